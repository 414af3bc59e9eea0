/*
 * Runs the app's social sharing on top of the ShareSDK one-key share. A share starts in one of
 * three ways: from a share type constant (shareByType), from the id of a clicked button in the
 * pop_view_share layout (share with an int), or from the button listeners of the popups built
 * here. shareWithAddress then fetches the share texts from the server, localises them and hands
 * them to shareViaOneKey, which fills the per-platform parameters and opens the share UI. Static
 * fields carry state between these steps: mLoadUrl holds the link that is shared, currentShareType
 * can swap in the live title, and progressDialog is the one loading dialog used by every share.
 */
package com.beldavex.live.now.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import api.ApiClient;
import callback.ApiCallback;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.AnalyticsUtils;
import com.beldavex.live.utils.LanguageUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.LiveUtils;
import com.beldavex.live.utils.LogUtils;
import com.beldavex.live.widget.WechatPopup;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享类
 */

public class ShareUtils {
    /**
     * 新浪微博
     */
    public static final int TYPE_SINA_WEIBO = 0;
    /**
     * 微信好友
     */
    public static final int TYPE_WECHAT = 1;
    /**
     * 微信朋友圈
     */
    public static final int TYPE_WECHAT_MOMENTS = 2;
    /**
     * QQ
     */
    public static final int TYPE_QQ = 3;
    /**
     * QQ空间
     */
    public static final int TYPE_QZONE = 4;
    /**
     * Facebook
     */
    public static final int TYPE_FACEBOOK = 5;
    /**
     * Twitter
     */
    public static final int TYPE_TWITTER = 6;
    /**
     * 谷歌
     */
    public static final int TYPE_GOOGLE = 7;
    /**
     * No case in shareByType handles 8 or 9, so passing either there starts nothing; index 8 of
     * shareChannels in shareWithAddress is an empty platform name.
     */
    public static final int TYPE_EXTRA_8 = 8;
    public static final int TYPE_EXTRA_9 = 9;
    /**
     * Set by showLiveSharePopupWithType and reset to -1 when that popup is dismissed. While it is
     * 0, shareWithAddress discards the server title and description and uses the live title it was
     * given for both.
     */
    public static int currentShareType=-1;

    private final static String LOG_TAG = "ShareUtils";
    /**
     * 分享中的标志
     */
    private static boolean mIsSharing;
    /**
     * The single loading dialog reused across shares. showLoadingDialog creates it lazily, and it
     * goes back to null only when dismissLoadingDialog finds it showing.
     */
    private static ProgressDialog progressDialog;
    /**
     * The link that shareWithAddress passes to the platform. Only share(Activity, int, ...)
     * assigns it, so the other entry points reuse whatever value the last such call left, or null
     * if none has run yet.
     */
    private static String mLoadUrl;



    /**
     * 按类型分享
     */
    public static void shareByType(Activity activity, int shareTo, UserBean bean, String liveTytle) {
        mIsSharing = true;

        // Type 0 sends index 0, which maps to an empty platform name in shareWithAddress. WeChat
        // opens a chooser popup instead of sharing at once. Types with no case here, such as
        // TYPE_WECHAT_MOMENTS and TYPE_QZONE, start nothing.
        switch (shareTo) {
            case ShareUtils.TYPE_SINA_WEIBO:
                shareWithAddress(activity, 0,bean,liveTytle, null);
                break;
            case ShareUtils.TYPE_WECHAT:
                LogUtils.logDebug("=showSharePopWindow=", "微信分享");
                showWechatPopup(activity, bean, liveTytle);
                break;
            case ShareUtils.TYPE_QQ:
                LogUtils.logDebug("=showSharePopWindow=", "qq分享");
                shareWithAddress(activity, TYPE_QQ,bean,liveTytle, null);
                break;
            case ShareUtils.TYPE_FACEBOOK:
                LogUtils.logDebug("=showSharePopWindow=", "Facebook分享");
                shareWithAddress(activity, TYPE_FACEBOOK,bean,liveTytle, null);
                break;
            case ShareUtils.TYPE_TWITTER:
                LogUtils.logDebug("=showSharePopWindow=", "Twitter分享");
                shareWithAddress(activity, TYPE_TWITTER,bean,liveTytle, null);
                break;
            case ShareUtils.TYPE_GOOGLE:
                shareWithAddress(activity, TYPE_GOOGLE,bean,liveTytle, null);
                break;
        }
    }

    /**
     * Maps a clicked button id from pop_view_share to a type index for shareWithAddress. For
     * example, R.id.ll_live_shar_tw gives 6, which shareChannels turns into Twitter.NAME. It also
     * stores isSharing and loadUrl in the static fields, and loadUrl becomes the shared link once
     * the address request returns. An id with no case still sets those fields but starts no share.
     */
    public static void share(Activity activity, int shareTo, UserBean bean, String liveTytle, boolean isSharing, String loadUrl) {
        mIsSharing = isSharing;
        mLoadUrl = loadUrl;
        switch (shareTo) {
            case R.id.ll_live_shar_sina:
                shareWithAddress(activity, 0,bean,liveTytle, null);

                break;
            case R.id.ll_live_shar_wechat:
                shareWithAddress(activity, 1,bean,liveTytle, null);
                LogUtils.logDebug("=showSharePopWindow=", "微信分享-01");
                showWechatPopup(activity, bean, liveTytle);
                // The analytics events fire right after the asynchronous request is started, so
                // they count taps, not completed shares.
                AnalyticsUtils.onEvent("event_share_by_wechat");
                break;
            case R.id.ll_live_shar_qq:
                LogUtils.logDebug("=showSharePopWindow=", "qq分享-01");
                shareWithAddress(activity, 3,bean,liveTytle, null);
                AnalyticsUtils.onEvent("event_share_by_qq");
                break;
            case R.id.ll_live_shar_qqzone:
                shareWithAddress(activity, 4,bean,liveTytle, null);
                break;
            case R.id.ll_live_shar_facebook:
                LogUtils.logDebug("=showSharePopWindow=", "Facebook分享-01");
                shareWithAddress(activity, 5,bean,liveTytle, null);
                AnalyticsUtils.onEvent("event_share_by_facebook");
                break;
            case R.id.ll_live_shar_tw:
                LogUtils.logDebug("=showSharePopWindow=", "Twitter分享-01");
                shareWithAddress(activity, 6,bean,liveTytle, null);
                AnalyticsUtils.onEvent("event_share_by_twitter");

                break;
            case R.id.ll_live_shar_gg:
                shareWithAddress(activity, 7,bean,liveTytle, null);
                break;
            // The moments button uses index 2, the same value as TYPE_WECHAT_MOMENTS, so it
            // reaches WechatMoments.NAME in shareChannels.
            case R.id.ll_live_shar_pyq:
                shareWithAddress(activity, 2,bean,liveTytle, null);
                break;
        }
    }

    /**
     * 显示微信弹出分享View
     */
    public static void showWechatPopup(final Activity activity, final UserBean bean, final String liveTytle) {
        // The chooser offers the two WeChat targets, and each choice starts its own address
        // request. Closing the chooser starts nothing.
        WechatPopup wechatPopup = new WechatPopup(activity);
        wechatPopup.setClickListener(new WechatPopup.WechatClickListener() {
            @Override
            public void onWechatClick() {
                shareWithAddress(activity, TYPE_WECHAT,bean,liveTytle, null);
            }

            @Override
            public void onWechatFriendClick() {
                shareWithAddress(activity, TYPE_WECHAT_MOMENTS,bean,liveTytle, null);
            }

            @Override
            public void onCloseClick() {

            }
        });
        wechatPopup.showPopupWindow();
    }





    /**
     * 获取分享地址
     */
    public static void shareWithAddress(final Context context, final int address, final UserBean bean, final String liveTytle, final PlatformActionListener platformActionListener) {

        // Every share first asks the server for its texts, and the platform UI opens only from
        // onSuccess. A failed request therefore ends with a toast and no share sheet.
        ApiClient.getInstance().requestShareAddress(context, new ApiCallback(context) {

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
                UiUtils.showToastById(R.string.share_address_error);
            }

            @Override
            public void onError(int errorCode, String errorMessage, String rowErrorData) {
                super.onError(errorCode, errorMessage, rowErrorData);
                UiUtils.showToastById(R.string.share_address_error);
            }

            @Override
            public void onSuccess(JSONArray infoJsonArray) {
                super.onSuccess(infoJsonArray);
                try {
                    // Only the first element of the returned array is read. An empty array makes
                    // getJSONObject throw JSONException, which the catch below prints, and the
                    // share is dropped without any message to the user.
                    JSONObject jsonObject = infoJsonArray.getJSONObject(0);
                    LogUtils.logDebug(LOG_TAG, "jsonObject:" + jsonObject.toString());
                    // Without a bean these values stay "0", so the query parameters still carry
                    // values and "[name]" in the texts is replaced with "0".
                    String name="0"  ;
                    String uid ="0" ;
                    String classid ="0" ;
                    String topicId ="0" ;
                    if(bean!=null){
                        name=   bean.getUser_nicename()  ;
                        uid =bean.getUid() ;
                        classid =bean.getClassId() ;
                        topicId =bean.getTopicId() ;
                    }
                    Logger.d("111111name"+name+"uid"+uid+"classid"
                    +classid+"topicId"+topicId);

                    // Appends the user ids as query parameters: with uid 12, classId 3 and topicId
                    // 4 the tail is "&uid=12&classId=3&topicId=4". This value goes only to the
                    // debug log; the link actually shared comes from mLoadUrl.
                    String shareUrl = jsonObject.getString("record_share_url")+"&uid="+uid+"&classId="+classid+"&topicId="+topicId;
                    String shareTitle ="";
                    String shareDes = "";
                    // 按分享类型索引的平台名
                    String[] shareChannels = {"", Wechat.NAME, WechatMoments.NAME, QQ.NAME, "", Facebook.NAME,
                            Twitter.NAME, "", ""};

                    // Only the language code "zh" reads the Chinese keys; "en" and every other
                    // code fall through to the _en keys. getString throws when a key is absent,
                    // which ends in the catch and cancels the share. Each "[name]" in the text
                    // becomes the nickname, so "[name] is live" with nickname X gives "X is live".
                    switch (LanguageUtils.getLanguage(context)) {
                        case "zh":
                            shareTitle = jsonObject.getString("share_title").replace("[name]",name);
                            shareDes = jsonObject.getString("share_des").replace("[name]",name);

                            break;
                        case "en":
                        default:
                            shareTitle = jsonObject.getString("share_title_en").replace("[name]",name);
                            shareDes = jsonObject.getString("share_des_en").replace("[name]",name);
                            break;
                    }
                    // A value of 0 comes only through showLiveSharePopupWithType. It overrides
                    // both the title and the description with liveTytle, even if liveTytle is
                    // null.
                    if(currentShareType==0){
                        shareTitle=liveTytle;
                        shareDes=liveTytle;
                    }
                    Logger.d("shareUrl==================" + shareUrl);
                    Logger.d("mLoadUrl==================" + mLoadUrl);
                    String share_Url = mLoadUrl;
                    // The address indexes shareChannels: 1 and 2 are the two WeChat targets, 3 is
                    // QQ, 5 is Facebook and 6 is Twitter, while 0, 4, 7 and 8 give an empty
                    // platform name. The array has nine entries, so the address has to stay
                    // between 0 and 8.
                    shareViaOneKey(context, shareChannels[address], shareTitle, shareDes,bean, share_Url, platformActionListener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 一键分享
     */
    public static void shareViaOneKey(final Context context, String platform, String shareTitle, final String shareDes,final UserBean bean, final String shareUrl, final PlatformActionListener platformActionListener) {
        // The loading dialog goes up before the share sheet. It is closed by whichever comes
        // first: a platform callback below or the three-second timer started in showLoadingDialog.
        showLoadingDialog(context, UiUtils.getStringById(R.string.comin), false);

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(platform);

        // The thumbnail of the bean's avatar becomes the share image. With no bean the image URL
        // is an empty string.
        final String imageUrl = bean!=null? bean.getAvatar_thumb():"";
        final String afterUrl = shareUrl;
        // This callback runs at share time for the chosen platform and fills its parameters. A
        // platform name outside these four branches gets no parameters from it.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams params) {
                LogUtils.logDebug(getClass().getName() + "==", "shareUrl = " + shareUrl + "--des="+shareDes+"--title="+shareTitle);
                // Both WeChat targets are shared as a web page, with link, text, image and title
                // all set.
                if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                    //微信链接分享
                    params.setShareType(Platform.SHARE_WEBPAGE);
                    params.setUrl(afterUrl);
                    params.setText(shareDes);
                    params.setImageUrl(imageUrl);
                    params.setTitle(shareTitle);
                }
                // QQ receives the link twice, once as the title link and once as the page URL.
                if (QQ.NAME.equals(platform.getName())) {
                    //QQ链接分享
                    params.setTitle(shareTitle);
                    params.setTitleUrl(afterUrl);
                    params.setText(shareDes);
                    params.setUrl(afterUrl);
                    params.setImageUrl(imageUrl);
                }
                if (Facebook.NAME.equals(platform.getName())) {
                    //Facebook链接分享
                    params.setUrl(afterUrl);
                    params.setText(shareDes);
                    params.setImageUrl(imageUrl);
                    params.setTitle(shareTitle);
                }
                if (Twitter.NAME.equals(platform.getName())) {
                    //Twitter链接分享
                    params.setUrl(afterUrl);
                    params.setText(shareDes);
                    params.setImageUrl(imageUrl);
                    params.setTitle(shareTitle);
                }
            }
        });
        // Each outcome only closes the loading dialog and writes a log line. No result is passed
        // back to the caller.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                dismissLoadingDialog();
                Logger.d("ShareUtilsthrowable");

            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                dismissLoadingDialog();
                Logger.d("ShareUtilsthrowable"+throwable.toString());

            }

            @Override
            public void onCancel(Platform platform, int i) {
                //取消分享
                dismissLoadingDialog();
                Logger.d("ShareUtilsthrowable");
            }
        });

        LogUtils.logDebug("=showSharePopWindow=", "启动分享");
        oks.show(context);
    }


    /**
     * Shares ready-made text with no server request. Only titleParam reaches the platform title,
     * and every branch blanks the text; shareTitle and shareDes appear only in the debug log. The
     * link is shareUrl, and as in shareViaOneKey the loading dialog closes on any outcome or after
     * three seconds.
     */
    public static void share(final Context context, String platform, final String titleParam, final String shareTitle,
                                       final String shareDes, final UserBean bean, final String shareUrl) {
        showLoadingDialog(context, UiUtils.getStringById(R.string.comin), false);

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(platform);

        final String imageUrl = bean!=null? bean.getAvatar_thumb():"";
        final String afterUrl = shareUrl;
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams params) {
                LogUtils.logDebug(getClass().getName() + "==", "shareUrl = " + shareUrl + "--des="+shareDes+"--title="+shareTitle);
                // Unlike in shareViaOneKey, the text here is an empty string for every platform,
                // and the title comes from titleParam, not shareTitle.
                if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                    //微信链接分享
                    params.setShareType(Platform.SHARE_WEBPAGE);
                    params.setUrl(afterUrl);
                    params.setImageUrl(imageUrl);
                    params.setText("");
                    params.setTitle(titleParam);
                }
                if (QQ.NAME.equals(platform.getName())) {
                    //QQ链接分享
                    params.setTitleUrl(afterUrl);
                    params.setUrl(afterUrl);
                    params.setImageUrl(imageUrl);
                    params.setText("");
                    params.setTitle(titleParam);
                }
                if (Facebook.NAME.equals(platform.getName())) {
                    //Facebook链接分享
                    params.setUrl(afterUrl);
                    params.setImageUrl(imageUrl);
                    params.setText("");
                    params.setTitle(titleParam);
                }
                if (Twitter.NAME.equals(platform.getName())) {
                    //Twitter链接分享
                    params.setUrl(afterUrl);
                    params.setImageUrl(imageUrl);
                    params.setText("");
                    params.setTitle(titleParam);
                }
            }
        });
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                dismissLoadingDialog();
                Logger.d("ShareUtilsthrowable");

            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                dismissLoadingDialog();
                Logger.d("ShareUtilsthrowable"+throwable.toString());

            }

            @Override
            public void onCancel(Platform platform, int i) {
                //取消分享
                dismissLoadingDialog();
                Logger.d("ShareUtilsthrowable");
            }
        });

        LogUtils.logDebug("=showSharePopWindow=", "启动分享");
        oks.show(context);
    }

    /**
     * 显示分享弹出框
     */
    public static void showSharePopup(final Context context, View anchorView) {
        LogUtils.logDebug("=showSharePopWindow=", "分享弹框");
        // The layout is inflated with a null parent, so its root layout params are dropped and the
        // popup's own MATCH_PARENT by WRAP_CONTENT size applies.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_view_share, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A background drawable is set together with setOutsideTouchable so that a touch outside
        // the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        //获取view在屏幕的坐标：第一个参数保存x坐标，第二个参数保存y坐标
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // anchorView only supplies the window; the popup sits at the bottom centre of that window
        // with no offset. This method adds no click listeners to the buttons.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Shows the same popup as showSharePopup, with its Facebook, Twitter, QQ and WeChat buttons
     * wired to share(Activity, int, ...). Each button passes its own id, so that method's switch
     * picks the platform. The listeners do not dismiss the popup after a tap.
     */
    public static void showLiveSharePopup(final Activity activity, final View anchorView, final LiveJson liveJson, final String shareUrl) {
        LogUtils.logDebug("=showSharePopWindow=", "分享弹框");
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_view_share, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        //获取view在屏幕的坐标：第一个参数保存x坐标，第二个参数保存y坐标
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        view.findViewById(R.id.ll_live_shar_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null liveJson turns the tap into a no-op. A recording (is_live not "1") is
                // shared with isSharing true whether or not anyone is logged in. A live stream is
                // shared with isSharing false, and only when a user is logged in; otherwise the
                // tap is ignored.
                UserBean userBean = App.getInstance().getLoginUser();
                if (liveJson == null) return;
                boolean isLiveVideo = liveJson.is_live.equals("1");
                Logger.d("view_getid" + v.getId());
                if (!isLiveVideo && liveJson != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(liveJson),liveJson.subject, true, shareUrl);

                } else if (isLiveVideo && userBean != null && liveJson != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(liveJson),liveJson.subject, false, shareUrl);
                }
            }
        });
        view.findViewById(R.id.ll_live_shar_tw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = App.getInstance().getLoginUser();
                if (liveJson == null) return;
                boolean isLiveVideo = liveJson.is_live.equals("1");
                Logger.d("view_getid" + v.getId());
                if (!isLiveVideo && liveJson != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(liveJson),liveJson.subject, true, shareUrl);

                } else if (isLiveVideo && userBean != null && liveJson != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(liveJson),liveJson.subject, false, shareUrl);
                }
            }
        });
        view.findViewById(R.id.ll_live_shar_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = App.getInstance().getLoginUser();
                if (liveJson == null) return;
                boolean isLiveVideo = liveJson.is_live.equals("1");
                Logger.d("view_getid" + v.getId());
                if (!isLiveVideo && liveJson != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(liveJson),liveJson.subject, true, shareUrl);

                } else if (isLiveVideo && userBean != null && liveJson != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(liveJson),liveJson.subject, false, shareUrl);
                }
            }
        });
        view.findViewById(R.id.ll_live_shar_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = App.getInstance().getLoginUser();
                if (liveJson == null) return;
                boolean isLiveVideo = liveJson.is_live.equals("1");

                Logger.d("view_getid" + v.getId());
                if (!isLiveVideo && liveJson != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(liveJson),liveJson.subject, true, shareUrl);
                } else if (isLiveVideo && userBean != null && liveJson != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(liveJson),liveJson.subject, false, shareUrl);
                }
            }
        });
    }
    /**
     * A variant of showLiveSharePopup that also works without a live. In that case the logged-in
     * user is the bean and name is the title. encounterShares stays in currentShareType until the
     * popup closes, so passing 0 makes shareWithAddress use the given title for both title and
     * description.
     */
    public static void showLiveSharePopupWithType(final Activity activity, final View anchorView, final LiveJson liveJson, final String shareUrl,final String name,int encounterShares) {
        currentShareType=encounterShares;
        LogUtils.logDebug("=showSharePopWindow=", "分享弹框");
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_view_share, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        //获取view在屏幕的坐标：第一个参数保存x坐标，第二个参数保存y坐标
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Resets currentShareType when the popup closes, so the title override does not carry over
        // to shares started from other screens.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                currentShareType=-1;
            }
        });



        view.findViewById(R.id.ll_live_shar_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = App.getInstance().getLoginUser();
                // With no liveJson, name is the title; with one, the live is shared as in
                // showLiveSharePopup.
                if (liveJson == null) {
                    // userBean can be null here when no one is logged in. shareWithAddress then
                    // falls back to "0" for the name and the ids.
                    share(activity, v.getId(), userBean,name, true, shareUrl);
                    return;
                }
                // Comparing from the literal treats a null is_live as not live instead of
                // throwing.
                boolean isLiveVideo = "1".equals(liveJson.is_live);
                Logger.d("view_getid" + v.getId());
                if (!isLiveVideo) {
                    share(activity, v.getId(), LiveUtils.toUserBean(liveJson), liveJson.subject, true, shareUrl);
                } else if (userBean != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(liveJson), liveJson.subject, false, shareUrl);
                }
            }
        });
        view.findViewById(R.id.ll_live_shar_tw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = App.getInstance().getLoginUser();
                if (liveJson == null) {
                    share(activity, v.getId(), userBean,name, true, shareUrl);
                    return;
                }
                boolean isLiveVideo = "1".equals(liveJson.is_live);
                Logger.d("view_getid" + v.getId());
                if (!isLiveVideo) {
                    share(activity, v.getId(), LiveUtils.toUserBean(liveJson), liveJson.subject, true, shareUrl);
                } else if (userBean != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(liveJson), liveJson.subject, false, shareUrl);
                }
            }
        });
        view.findViewById(R.id.ll_live_shar_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = App.getInstance().getLoginUser();
                if (liveJson == null) {
                    share(activity, v.getId(), userBean,name, true, shareUrl);
                    return;
                }
                boolean isLiveVideo = "1".equals(liveJson.is_live);
                Logger.d("view_getid" + v.getId());
                if (!isLiveVideo) {
                    share(activity, v.getId(), LiveUtils.toUserBean(liveJson), liveJson.subject, true, shareUrl);
                } else if (userBean != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(liveJson), liveJson.subject, false, shareUrl);
                }
            }
        });
        view.findViewById(R.id.ll_live_shar_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = App.getInstance().getLoginUser();
                if (liveJson == null) {
                    share(activity, v.getId(), userBean,name, true, shareUrl);
                    return;
                }
                boolean isLiveVideo = "1".equals(liveJson.is_live);

                Logger.d("view_getid" + v.getId());
                if (!isLiveVideo) {
                    share(activity, v.getId(), LiveUtils.toUserBean(liveJson), liveJson.subject, true, shareUrl);
                } else if (userBean != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(liveJson), liveJson.subject, false, shareUrl);
                }
            }
        });
    }


    //分享弹框弹出和监听分享
    public static void showSharePopupAndShare(final Context context, View anchorView,final String title,final String subTitle,final String desc,final String openDesc) {
        // Popup for sharing fixed texts. Each button calls share(Context, String, ...) with its
        // platform name and then closes the popup. The arguments map as title to titleParam,
        // subTitle to shareTitle, desc to shareDes and openDesc to the shared link.
        LogUtils.logDebug("=showSharePopWindow=", "分享弹框");
        View view = LayoutInflater.from(context).inflate(R.layout.pop_view_share, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        //获取view在屏幕的坐标：第一个参数保存x坐标，第二个参数保存y坐标
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });



        view.findViewById(R.id.ll_live_shar_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = App.getInstance().getLoginUser();

                share(context,Facebook.NAME,title,subTitle,desc,userBean,openDesc);
                // Closing the popup after the call does not stop the share, which runs on its own
                // with the loading dialog and the OnekeyShare UI.
                popupWindow.dismiss();

            }
        });
        view.findViewById(R.id.ll_live_shar_tw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = App.getInstance().getLoginUser();
                share(context,Twitter.NAME,title,subTitle,desc,userBean,openDesc);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.ll_live_shar_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = App.getInstance().getLoginUser();

                share(context,QQ.NAME,title,subTitle,desc,userBean,openDesc);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.ll_live_shar_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = App.getInstance().getLoginUser();

                share(context,Wechat.NAME,title,subTitle,desc,userBean,openDesc);
                popupWindow.dismiss();
            }
        });
    }




    /**
     * 显示ProgressDialog
     *
     * @param context                显示上下文
     * @param msg                    显示消息
     * @param touchOutsideCancelable 点击空白是否可取消DIALOG
     */
    public static void showLoadingDialog(final Context context, String msg, boolean touchOutsideCancelable) {
        // An existing dialog is reused, and the message and cancel flags are applied again on each
        // call. Any exception while creating, showing or scheduling is printed and swallowed
        // below, so callers always go on to open the share UI.
        try {
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(context, msg);
            }
            if (progressDialog != null) {
                progressDialog.setCancelable(touchOutsideCancelable);
                progressDialog.setCanceledOnTouchOutside(touchOutsideCancelable);
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
            // Each call starts its own Timer, which calls dismissLoadingDialog after 3000 ms
            // however far the share has got.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消ProgressDialog
     */
    public static void dismissLoadingDialog() {
        //退出DIALOG显示
        if (progressDialog != null && progressDialog.isShowing()) {
            // Clearing the field makes the next showLoadingDialog build a new dialog for its own
            // context. A dialog that exists but is not showing is kept and reused instead.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
