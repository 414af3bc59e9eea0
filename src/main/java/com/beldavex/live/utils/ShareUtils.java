/*
 * Requests share text and a link from the server, fills in the topic's user data and the UI
 * language, and hands the result to ShareSDK's OnekeyShare for one platform. Entry comes through
 * shareByType with the platform constants, through share with the clicked popup button's view id,
 * or through the WeChat chooser popup; the platform branches lead to fetchShareInfoAndShare, whose
 * success callback calls shareToPlatform. One static ProgressDialog is shared by all calls:
 * shareToPlatform shows it, and the share callbacks or a 3-second timer dismiss it. The popup
 * helpers place the share panel at the bottom of the screen, and showLiveSharePopup wires four of
 * its buttons to share.
 */
package com.beldavex.live.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.widget.WechatPopup;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiClient;
import callback.ApiCallback;

public class ShareUtils {
    // 0新浪微博 1微信 2微信朋友圈 3qq 4qq空间 5facebook 6twitter 7google
    public static final int WECHAT = 1;
    /**
     * These values are used as indexes into platformNames in fetchShareInfoAndShare, so
     * renumbering one changes which platform it shares to.
     */
    public static final int WECHAT_MOMENTS = 2;
    public static final int QQ = 3;
    public static final int SINA = 0;
    public static final int QQ_ZONE = 4;
    public static final int FACEBOOK = 5;
    public static final int GOOGLE = 7;
    public static final int TWITTER = 6;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;

    private static final String TAG = "ShareUtils";
    private static boolean sharing;
    /**
     * One dialog reused across shares; null means showProgress must create a new one.
     */
    private static ProgressDialog progressDialog;

    /**
     * 根据分享类型如：新浪，微信，qq请求分享地址
     */
    public static void shareByType(final Activity mainActivity, int shareType, final UserBean topicBean, final String title) {
        ShareUtils.sharing = true;
        // WECHAT opens the chat-or-Moments chooser instead of sharing directly, and values outside
        // the listed cases return without doing anything.
        switch (shareType) {
            case SINA:
                fetchShareInfoAndShare(mainActivity, SINA, topicBean, title, null);
                break;
            case WECHAT:
                AppLogger.logDebug("=showSharePopWindow=", "微信分享");
                showWechatPopup(mainActivity, topicBean, title);
                break;
            case WECHAT_MOMENTS:
                break;
            case QQ:
                AppLogger.logDebug("=showSharePopWindow=", "qq分享");
                fetchShareInfoAndShare(mainActivity, QQ, topicBean, title, null);
                break;
            case QQ_ZONE:
                break;
            case FACEBOOK:
                AppLogger.logDebug("=showSharePopWindow=", "Facebook分享");
                fetchShareInfoAndShare(mainActivity, FACEBOOK, topicBean, title, null);
                break;
            case GOOGLE:
                fetchShareInfoAndShare(mainActivity, GOOGLE, topicBean, title, null);
                break;
            case TWITTER:
                AppLogger.logDebug("=showSharePopWindow=", "Twitter分享");
                fetchShareInfoAndShare(mainActivity, TWITTER, topicBean, title, null);
                break;
            default:
                return;

        }
    }

    /**
     * 根据分享类型如：新浪，微信，qq请求分享地址
     */
    public static void share(Activity mainActivity, int shareType,final UserBean topicBean, String title, boolean sharing) {
        ShareUtils.sharing = sharing;
        // Switches on view ids from the pop_view_share layout rather than the constants, so popup
        // listeners can pass the clicked view's getId() straight through.
        switch (shareType) {
            case R.id.ll_live_shar_sina:
                fetchShareInfoAndShare(mainActivity, SINA, topicBean, title, null);
                break;
            case R.id.ll_live_shar_wechat:
                AppLogger.logDebug("=showSharePopWindow=", "微信分享-01");
                showWechatPopup(mainActivity, topicBean, title);
                // The WeChat event is logged as soon as the chooser is shown, before the user
                // picks chat or Moments.
                AnalyticsUtils.onEvent("event_video_player_share_by_wechat");
                break;
            case R.id.ll_live_shar_qq:
                AppLogger.logDebug("=showSharePopWindow=", "qq分享-01");
                fetchShareInfoAndShare(mainActivity, QQ, topicBean, title, null);
                AnalyticsUtils.onEvent("event_video_player_share_by_qq");
                break;
            case R.id.ll_live_shar_qqzone:
                fetchShareInfoAndShare(mainActivity, QQ_ZONE, topicBean, title, null);
                break;
            case R.id.ll_live_shar_facebook:
                AppLogger.logDebug("=showSharePopWindow=", "Facebook分享-01");
                fetchShareInfoAndShare(mainActivity, FACEBOOK, topicBean, title, null);
                AnalyticsUtils.onEvent("event_video_player_share_by_facebook");

                break;
            case R.id.ll_live_shar_gg:
                fetchShareInfoAndShare(mainActivity, GOOGLE, topicBean, title, null);
                break;
            case R.id.ll_live_shar_tw:
                AppLogger.logDebug("=showSharePopWindow=", "Twitter分享-01");
                fetchShareInfoAndShare(mainActivity, TWITTER, topicBean, title, null);
                AnalyticsUtils.onEvent("event_video_player_share_by_twitter");
                break;
            default:
                return;

        }
    }

    /**
     * 如要用到分享
     */
    public static void showWechatPopup(final Activity activity, final UserBean bean, final String subject) {

        final WechatPopup wechatPopup = new WechatPopup(activity);
        // Each choice starts its own server request; the close button does nothing further.
        wechatPopup.setClickListener(new WechatPopup.WechatClickListener() {
            @Override
            public void onWechatClick() {
                fetchShareInfoAndShare(activity, WECHAT, bean, subject, null);
            }

            @Override
            public void onWechatFriendClick() {
                fetchShareInfoAndShare(activity, WECHAT_MOMENTS, bean, subject, null);
            }

            @Override
            public void onCloseClick() {
            }
        });
        wechatPopup.showPopupWindow();

    }

    /**
     * Asks the server for share settings and, on success, builds the link and localized text from
     * the first JSON object before calling shareToPlatform with the same callback; request errors
     * only show a toast.
     */
    public static void fetchShareInfoAndShare(final Context context, final int shareType, final UserBean topicBean, final String title, final PlatformActionListener callback) {

        ApiClient.getInstance().requestShareInfo(context, new ApiCallback(context) {

            // Both error overloads run the base handler first, then show the same share-address
            // error toast.
            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                UiUtils.showToastById(R.string.share_address_error);
            }

            @Override
            public void onError(int errorCode, String errorMsg, String url) {
                super.onError(errorCode, errorMsg, url);
                UiUtils.showToastById(R.string.share_address_error);
            }

            @Override
            public void onSuccess(JSONArray array) {
                super.onSuccess(array);
                try {
                    // Only the first element is read; an empty array throws JSONException and
                    // lands in the catch below.
                    JSONObject jsonObject = array.getJSONObject(0);
                    AppLogger.logDebug(TAG, "jsonObject:" + jsonObject.toString());
                    // getString throws JSONException when a key is missing, which also ends the
                    // share with no toast.
                    String share_url = jsonObject.getString("record_share_url");
                    // Appends the topic's ids as query parameters: a link ending in "?id=5"
                    // becomes "?id=5&uid=7&classId=2&topicId=9" for uid 7, class 2 and topic 9;
                    // the leading "&" means the server's link must already carry a query string.
                    share_url += "&uid=" + topicBean.getUid() + "&classId=" + topicBean.getClassId() + "&topicId=" + topicBean.getTopicId();
                    String des;
                    String titleStr;
                    // Indexed by shareType, so entry n matches the constant with value n;
                    // positions 0, 4, 7 and 8 hold an empty string.
                    String[] platformNames = new String[]{
                            "",
                            Wechat.NAME,
                            WechatMoments.NAME,
                            cn.sharesdk.tencent.qq.QQ.NAME,
                            "",
                            Facebook.NAME,
                            Twitter.NAME,
                            "",
                            ""
                    };
                    String language = LanguageUtils.getLanguage(context);
                    // Only "zh" reads the Chinese keys share_title and share_des; "en" and every
                    // other language read the _en keys.
                    switch (language) {
                        case "zh": {
                            // Every "[name]" is replaced by the user's nickname, so "[name] is
                            // live" becomes "Host123 is live" for nickname Host123.
                            titleStr = jsonObject.getString("share_title").replace("[name]", topicBean.getUser_nicename());
                            des = jsonObject.getString("share_des").replace("[name]", topicBean.getUser_nicename());
                            break;
                        }
                        case "en": {
                            titleStr = jsonObject.getString("share_title_en").replace("[name]", topicBean.getUser_nicename());
                            des = jsonObject.getString("share_des_en").replace("[name]", topicBean.getUser_nicename());
                            break;
                        }
                        default: {
                            titleStr = jsonObject.getString("share_title_en").replace("[name]", topicBean.getUser_nicename());
                            des = jsonObject.getString("share_des_en").replace("[name]", topicBean.getUser_nicename());
                            break;
                        }

                    }
                    // shareType must lie in 0..8 to index platformNames.
                    shareToPlatform(context, platformNames[shareType], titleStr, des, topicBean, share_url, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the non-cancelable progress dialog, then opens OnekeyShare for the one named platform;
     * the content callback fills the parameters for that platform and the result listener closes
     * the dialog.
     */
    public static void shareToPlatform(final Context context, String platform, final String title, final String des, final UserBean bean, final String share_url, PlatformActionListener callback) {
        // The user cannot cancel it by back or outside touch; showProgress's 3-second timer still
        // dismisses it if no share callback arrives.
        showProgress(context, UiUtils.getStringById(R.string.comin), false);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // With a platform set, OnekeyShare shares straight to it instead of showing its platform
        // grid.
        oks.setPlatform(platform);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                AppLogger.logDebug(this.getClass().getName() + "==", "shareUrl = " + share_url + "--des=" + des + "--title=" + title);
                // Parameters are chosen by platform name; a platform matching none of the four
                // checks keeps OnekeyShare's defaults.
                if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                    // WeChat and Moments are sent as a webpage card built from the link,
                    // description, avatar thumbnail and title.
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setUrl(share_url);
                    paramsToShare.setText(des);
                    paramsToShare.setImageUrl(bean.getAvatar_thumb());
                    paramsToShare.setTitle(title);

                }
                if (cn.sharesdk.tencent.qq.QQ.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(title);
                    // QQ gets the link both as its title URL and as its url.
                    paramsToShare.setTitleUrl(share_url);
                    paramsToShare.setText(des);
                    paramsToShare.setUrl(share_url);
                    paramsToShare.setImageUrl(bean.getAvatar_thumb());
                }
                // Facebook and Twitter get the same four fields as WeChat but keep the default
                // share type.
                if (Facebook.NAME.equals(platform.getName())) {
                    paramsToShare.setUrl(share_url);
                    paramsToShare.setText(des);
                    paramsToShare.setImageUrl(bean.getAvatar_thumb());
                    paramsToShare.setTitle(title);
                }
                if (Twitter.NAME.equals(platform.getName())) {
                    paramsToShare.setUrl(share_url);
                    paramsToShare.setText(des);
                    paramsToShare.setImageUrl(bean.getAvatar_thumb());
                    paramsToShare.setTitle(title);
                }
            }
        });
        // Complete, error and cancel all just close the progress dialog; the outcome is not
        // reported further.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ShareUtils.dismissProgress();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ShareUtils.dismissProgress();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ShareUtils.dismissProgress();
            }
        });

        AppLogger.logDebug("=showSharePopWindow=", "启动分享");
        // Called after both callbacks are attached so they apply to this share.
        oks.show(context);
    }

    /**
     * Shows the share panel along the bottom of the screen without attaching any click handlers,
     * unlike showLiveSharePopup.
     */
    public static void showSharePopup(Context context, View view) {
        AppLogger.logDebug("=showSharePopWindow=", "分享弹框");
        View view_pop = LayoutInflater.from(context).inflate(R.layout.pop_view_share, null);
        PopupWindow window_pop = new PopupWindow(view_pop, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view_pop.measure(0, 0);
        // A background drawable together with outside touch lets a tap outside the panel dismiss
        // it.
        window_pop.setBackgroundDrawable(new BitmapDrawable());
        window_pop.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The anchor view only supplies the window; the panel is always placed at bottom center.
        window_pop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Shows the same share panel and attaches one listener each to the Facebook, Twitter, QQ and
     * WeChat buttons.
     */
    public static void showLiveSharePopup(final Activity activity, View view, final LiveJson live) {
        AppLogger.logDebug("=showSharePopWindow=", "分享弹框");
        View view_pop = LayoutInflater.from(activity).inflate(R.layout.pop_view_share, null);
        PopupWindow window_pop = new PopupWindow(view_pop, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view_pop.measure(0, 0);
        window_pop.setBackgroundDrawable(new BitmapDrawable());
        window_pop.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        window_pop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Each listener applies one rule: nothing happens without a live; a replay (is_live not
        // "1") is shared regardless of login with the flag true; a running live is shared only
        // when a user is logged in, with the flag false. share then matches the clicked view's id.
        view_pop.findViewById(R.id.ll_live_shar_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean user = App.getInstance().getLoginUser();
                if (live == null)
                    return;
                // is_live must be non-null, since equals is called on it.
                boolean isLive = live.is_live.equals("1");
                Logger.d("view_getid" + v.getId());
                if (!isLive && live != null) {
                    // The bean passed on supplies the uid, class and topic ids and nickname that
                    // fetchShareInfoAndShare puts into the link and text.
                    share(activity, v.getId(), LiveUtils.toUserBean(live), live.subject, true);
                } else if (isLive && user != null && live != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(live), live.subject, false);
                }
            }
        });
        view_pop.findViewById(R.id.ll_live_shar_tw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean user = App.getInstance().getLoginUser();
                if (live == null)
                    return;
                boolean isLive = live.is_live.equals("1");
                Logger.d("view_getid" + v.getId());
                if (!isLive && live != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(live), live.subject, true);
                } else if (isLive && user != null && live != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(live), live.subject, false);
                }

            }
        });
        view_pop.findViewById(R.id.ll_live_shar_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean user = App.getInstance().getLoginUser();
                if (live == null)
                    return;
                boolean isLive = live.is_live.equals("1");
                Logger.d("view_getid" + v.getId());
                if (!isLive && live != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(live), live.subject, true);
                } else if (isLive && user != null && live != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(live), live.subject, false);
                }
            }
        });
        view_pop.findViewById(R.id.ll_live_shar_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean user = App.getInstance().getLoginUser();
                if (live == null)
                    return;
                boolean isLive = live.is_live.equals("1");
                Logger.d("view_getid" + v.getId());
                if (!isLive && live != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(live), live.subject, true);
                } else if (isLive && user != null && live != null) {
                    share(activity, v.getId(), LiveUtils.toUserBean(live), live.subject, false);
                }
            }
        });

    }

    /**
     * Reuses the shared dialog when one exists, otherwise creates it with the given context; each
     * call updates its message and cancel behaviour and shows it. Any exception is printed and
     * swallowed.
     */
    public static void showProgress(Context context, String msg, boolean cancelable) {
        try {
            // The dialog keeps the context it was created with until dismissProgress clears it.
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(context, msg);
            }
            if (progressDialog != null) {
                progressDialog.setCancelable(cancelable);
                progressDialog.setCanceledOnTouchOutside(cancelable);
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
            // A new Timer per call schedules dismissProgress after 3000 ms, so the dialog closes
            // even when no share callback arrives.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    dismissProgress();
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dismisses and drops the shared dialog only while it is showing; a dialog that exists but is
     * hidden keeps its reference and is reused by showProgress.
     */
    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Forwards its arguments unchanged to shareByType.
     */
    public static void openSubjectPage(final Activity mainActivity, int shareType, final UserBean topicBean, final String title) {
        shareByType(mainActivity, shareType, topicBean, title);
    }
}
