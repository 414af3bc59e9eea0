/*
 * Shows one barrage item (text, image, sound, web link or video) inside a card, choosing which
 * content panel is visible from the item's type. newInstance packs the item into arguments, and
 * initData2 reads them back and calls showContent. showContent sends web and video items through
 * loadWebLink, which drives the shared WebView. A WebChromeClient installed in initData2 registers
 * a JavaScript bridge once, after the first full page load, choosing the teacher or student side
 * by isTeacher. The same client swaps the WebView for a full-screen container when the page asks
 * for a custom view, while event-bus subscribers react to page selection and stop requests and
 * setTitle resizes the card.
 */
package com.beldavex.live.ui.live.barrage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.orhanobut.logger.Logger;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.MyBean.BarrageDataBean;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.ui.live.SoundView;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.ViewPaddingUtils;
import com.beldavex.live.widget.HomeWebViewClient;
import com.beldavex.live.widget.MyWebViewForHome;

import com.bumptech.glide.Priority;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * The overridden methods below (getRootView, refresh, setTitle, setSelectedIndex, setVisible,
 * sendData) are this fragment's side of BarrageHost, called by whatever hosts the barrage cards.
 */
public class BarrageListFragment extends BaseSimpleFragment implements BarrageHost {

    /**
     * Log tag for the bridge, lifecycle and animation messages.
     */
    private static final String TAG = "BarrageCardFragment";
    /**
     * Handler name the page calls into; registerTeacherBridge and registerStudentBridge both
     * register under it, so it must match the page script.
     */
    private static final String JS_CALL_HANDLER = "webCall";
    /**
     * Handler name on the page side that sendData and registerStudentBridge push data to.
     */
    private static final String JS_CALLBACK_HANDLER = "webCallback";
    @BindView(R.id.rl_barragedata_pic_content)
    RelativeLayout mRlBarragedataPicContent;
    @BindView(R.id.tv_barragedata_weblink)
    TextView mTvBarragedataWeblink;
    @BindView(R.id.iv_barragedata_popPic)
    PhotoView mIvBarragedataPopPic;
    @BindView(R.id.iv_barragedata_sound)
    SoundView mIvBarragedataSound;
    @BindView(R.id.rl_barragedata_sound_content)
    RelativeLayout mRlBarragedataSoundContent;
    @BindView(R.id.webview_link)
    MyWebViewForHome mWebviewLink;
    @BindView(R.id.rl_barragedata_weblink_content)
    RelativeLayout mRlBarragedataWeblinkContent;
    @BindView(R.id.rl_barragedata_content)
    RelativeLayout mRlBarragedataContent;
    @BindView(R.id.tv_popup_closee)
    TextView mTvPopupClosee;
    @BindView(R.id.rl_barragedata_text_content)
    RelativeLayout mRlBarragedataTextContent;
    @BindView(R.id.tv_barragedata_textSize1)
    TextView mTvBarragedataTextSize1;
    @BindView(R.id.tv_barragedata_textSize2)
    TextView mTvBarragedataTextSize2;
    @BindView(R.id.tv_barragedata_textSize3)
    TextView mTvBarragedataTextSize3;
    @BindView(R.id.realCardView)
    CardView mRealCardView;
    @BindView(R.id.cardView)
    RelativeLayout mCardView;
    @BindView(R.id.videoContainer)
    FrameLayout mVideoContainer;
    /**
     * Read from the arguments in initData2; decides which bridge is registered, whether the sound
     * icon gets a click listener and whether sendData forwards anything.
     */
    private boolean isTeacher;
    /**
     * Last payload received through sendData with its quotes unescaped; stays empty until then,
     * and registerStudentBridge replays it so data that arrived before the bridge existed still
     * reaches the page.
     */
    private String webCallbackData = "";

    /**
     * Frame animation currently on the sound icon; setVisible stops the old one before replacing
     * it.
     */
    private AnimationDrawable soundAnimation;
    /**
     * Prefix added to relative sound, video and picture paths.
     */
    private String uploadBaseUrl = "http://upload.example";
    /**
     * Full player URL built by showContent for a video item and reused by onFragmentSelected when
     * this page becomes the selected one.
     */
    private String videoUrl;
    private View customView;
    /**
     * Set in onShowCustomView and used by onHideCustomView and onStopPlayOrRecord; the anonymous
     * chrome client declares a field of the same name, so it reaches this one through
     * BarrageListFragment.this.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * The single item this card shows, taken from the "_data" argument.
     */
    private BarrageDataBean.DataBean.InfoBean.ContentBean                                        barrageContent;
    /**
     * The whole barrage payload; initData2 reads its end-live flag to decide whether the close
     * button shows.
     */
    private BarrageDataBean                                        displayData;
    /**
     * True after expandCard and false after collapseCard; sendImgDrawRequest reads it to ask for
     * the opposite state.
     */
    private boolean isExpanded;
    /**
     * True from onShowCustomView until onHideCustomView or onStopPlayOrRecord leaves full screen.
     */
    private boolean inFullScreen;
    private boolean isEnabled = true;
    /**
     * This card's page index; -1 until initData2 reads the argument. It is compared with selection
     * events and gates video loading.
     */
    private int barragePosition = -1;
    /**
     * Cleared on the first progress-100 callback so the bridge is registered only once per
     * fragment.
     */
    private boolean isFirstLoad = true;
    /**
     * Set by onFragmentSelected; loadWebLink uses it to decide whether a video page loads its URL.
     */
    private boolean isVideoSelected;

    /**
     * Stores every value under the argument keys that initData2 reads back, so the keys in both
     * places must stay in step; both beans go in through putSerializable.
     */
    public static BarrageListFragment newInstance(boolean isTeacher, BarrageDataBean.DataBean.InfoBean.ContentBean param,
                                                  int position, BarrageDataBean param3) {
        BarrageListFragment fragment = new BarrageListFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_teacher", isTeacher);
        args.putSerializable("_data", param);
        args.putInt("_position", position);
        args.putSerializable("_displayFrame", param3);
        fragment.setArguments(args);
        return fragment;
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarrageHybird(LiveDialogEvent.LiveBarrageHybird event) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoundClick(LiveDialogEvent.LiveSoundClick soundClick) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebLink(LiveDialogEvent.LiveWebLink webLinkEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebFull(LiveDialogEvent.WebFull full) {

    }

    /**
     * Only video items react: the page whose position matches the event loads videoUrl, and every
     * other video page calls loadWebLink with an empty URL. For example, with video pages 0, 1 and
     * 2 and an event for 1, page 1 plays while page 2 loads a blank page. Needs barrageContent,
     * which initData2 sets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentSelected(LiveDialogEvent.LiveBarrageListFragmentSelected event) {
        if ("_video".equals(barrageContent.getType())) {
            if (event.position == barragePosition) {
                isVideoSelected = true;
                loadWebLink(videoUrl, "web_video");
            } else {
                isVideoSelected = false;
                loadWebLink("", "web_video");
            }
        } else {
            isVideoSelected = false;
        }

    }

    /**
     * Requests portrait orientation whatever the current orientation is; called when entering and
     * when leaving full-screen video.
     */
    private void forcePortrait() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Switches on the item's type string; a type matching no case leaves the panels as the layout
     * declares them. The _weblink and _video cases leave panel visibility to loadWebLink.
     */
    private void showContent(BarrageDataBean.DataBean.InfoBean.ContentBean item, int position) {

        switch (item.getType()) {
            case "_txt": {
                mRlBarragedataPicContent.setVisibility(View.GONE);
                mRlBarragedataTextContent.setVisibility(View.GONE);
                mRlBarragedataSoundContent.setVisibility(View.GONE);
                mRlBarragedataWeblinkContent.setVisibility(View.VISIBLE);
                // In language mode 2 the HTML is rendered into the TextView with the language font
                // and the WebView is hidden; otherwise the same HTML goes into the WebView. In
                // both cases a viewport header is prepended so the content fits the device width
                // with zooming off.
                if (LanguageRequester.getLanguageMode() == 2) {
                    LanguageRequester.applyFont(mTvBarragedataWeblink);
                    mTvBarragedataWeblink.setText(Html.fromHtml("<header><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, " +
                            "minimum-scale=1.0, user-scalable=no'></header>" + item.getContent()));
                    mWebviewLink.setVisibility(View.GONE);
                } else {
                    // Loaded as inline HTML with no base URL, so the item content is treated as an
                    // HTML fragment, not as an address.
                    mWebviewLink.loadDataWithBaseURL(null, "<header><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, " +
                            "minimum-scale=1.0, user-scalable=no'></header>" + item.getContent(), "text/html", "utf-8", null);
                }

                AppLogger.logObject("ddd", "开场弹幕");
            }
            break;
            case "_img": {
                mRlBarragedataPicContent.setVisibility(View.VISIBLE);
                mRlBarragedataTextContent.setVisibility(View.GONE);
                mRlBarragedataSoundContent.setVisibility(View.GONE);
                mRlBarragedataWeblinkContent.setVisibility(View.GONE);
                // loadPicture turns a leading-slash path into a full URL and substitutes a
                // placeholder string for an empty one.
                loadPicture(item.getPath());
                if (displayData != null) {
                    String title = displayData.getData().getInfo().getTitle();
                    String titleEn = displayData.getData().getInfo().getTitleEn();
                    if (title.contains("标题") || titleEn.contains("Title")) {
                    }
                }
            }
            break;
            case "_sound": {
                mRlBarragedataPicContent.setVisibility(View.GONE);
                mRlBarragedataTextContent.setVisibility(View.GONE);
                mRlBarragedataSoundContent.setVisibility(View.VISIBLE);
                mRlBarragedataWeblinkContent.setVisibility(View.GONE);

                //将相对路径追加基础路径组成物理路劲
                if (!TextUtils.isEmpty(item.getPath()) && !item.getPath().contains("upload.example") && !item.getPath().substring(0, 4).equals("http")) {
                    item.setPath(uploadBaseUrl + item.getPath());
                }
                AppLogger.logObject("item.imagePath", item.getPath());

                // Only a teacher's sound icon gets a listener; students see the icon but tapping
                // it does nothing.
                setSoundClickListener(isTeacher, position, item.getPath());
            }
            break;
            case "_weblink": {
                loadWebLink(item.getContent(), "web_link");
            }
            break;
            case "_video": {
                // When BarrageListPopupFragment is showing, no extra parameter is added; otherwise
                // "&muted=true" is appended so the player starts muted.
                String autoPlay;
                if(BarrageListPopupFragment.isShowing){
                    autoPlay = "";
                }else{
                    autoPlay = "&muted=true";
                }
                String videoPath = item.getPath();
                if (!TextUtils.isEmpty(videoPath)) {

                    // Absolute paths are wrapped as the src parameter of the player page, followed
                    // by the mute flag and showid. Relative paths get the upload base, "?showid="
                    // and the flag. For example, "/v.mp4" with showid 7 and no popup becomes
                    // uploadBaseUrl + "/v.mp4?showid=7&muted=true". An empty path is passed
                    // through unchanged.
                    if (videoPath.contains("upload.example") || videoPath.substring(0, 4).equals("http")) {
                        videoPath = "http://www.example/Book/Index/video?src=" + videoPath + autoPlay + "&showid=" + VideoPlayerActivity.currentShowId;
                    } else {
                        videoPath = uploadBaseUrl + videoPath + "?showid=" + VideoPlayerActivity.currentShowId + autoPlay;
                    }
                }
                AppLogger.logObject("item.imagePath", videoPath);
                videoUrl = videoPath;

                loadWebLink(videoUrl, "web_video");
            }
            break;
        }
    }

    /**
     * Shows the web-link panel and puts the URL in the link text, which on tap posts a LiveWebLink
     * event carrying that URL. Video URLs load only under the selection rule below and then fix
     * the content height; any other URL loads with a plain HomeWebViewClient.
     */
    private void loadWebLink(String url, String type) {
        AppLogger.logDebug(getClass().getName() + "==", "url=" + url);
        mRlBarragedataPicContent.setVisibility(View.GONE);
        mRlBarragedataTextContent.setVisibility(View.GONE);
        mRlBarragedataSoundContent.setVisibility(View.GONE);
        mRlBarragedataWeblinkContent.setVisibility(View.VISIBLE);
        mTvBarragedataWeblink.setText(url);
        // The listener captures this call's url, so each call replaces the previous target.
        mTvBarragedataWeblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusUtils.post(new LiveDialogEvent.LiveWebLink(url));
            }
        });

        if (type.equals("web_video")) {
            // Unselected videos after the first one stay unloaded
            if (!isVideoSelected &&
                    barragePosition > 0) {
                mWebviewLink.loadUrl("");
            } else {

                mWebviewLink.loadUrl(url);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // Lets the page start media playback without a user tap.
                    mWebviewLink.getSettings().setMediaPlaybackRequiresUserGesture(false);
                }
                mWebviewLink.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                mWebviewLink.setWebViewClient(new HomeWebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        Logger.d("声音");
                    }
                });
            }
            // Video cards always end with the fixed dp_200 content height, whatever expandCard or
            // collapseCard set earlier.
            resetContentLayout();
        } else {
            mWebviewLink.setWebViewClient(new HomeWebViewClient() {
            });

            mWebviewLink.loadUrl(url);
        }



        AppLogger.logObject("webview_height", ViewPaddingUtils.getViewHeight(mRlBarragedataWeblinkContent));
    }


    /**
     * Teacher side of the bridge: each page call arrives as an object whose string form has every
     * double quote escaped before it is posted as a LiveBarrageHybird event; e.g. {"a":1} becomes
     * {\"a\":1}. The response callback is never invoked, so the page gets no reply.
     */
    public void registerTeacherBridge() {

        if (isTeacher) {

            mWebviewLink.registerHandler(JS_CALL_HANDLER, new WVJBWebView.WVJBHandler<Object, Object>() {
                @Override
                public void handler(Object data, WVJBWebView.WVJBResponseCallback<Object> callback) {

                    String json = data.toString().replace("\"", "\\\"");
                    LiveDialogEvent.LiveBarrageHybird hybirdEvent = new LiveDialogEvent.LiveBarrageHybird();
                    hybirdEvent.barrageHybirdData = json;
                    EventBusUtils.post(hybirdEvent);
                }

            });

        }
    }

    /**
     * Student side: registers a handler that only logs, then immediately pushes webCallbackData
     * through webCallback so a payload delivered by sendData before the page finished loading is
     * not lost. If nothing has arrived yet, an empty string is sent.
     */
    public void registerStudentBridge() {

        if (!isTeacher && mWebviewLink != null) {
            mWebviewLink.registerHandler(JS_CALL_HANDLER, new WVJBWebView.WVJBHandler<Object, Object>() {
                @Override
                public void handler(Object data, WVJBWebView.WVJBResponseCallback<Object> callback) {
                    AppLogger.logObject(TAG, "app调用网页成功" + data.toString());
                }
            });

            mWebviewLink.callHandler(JS_CALLBACK_HANDLER, webCallbackData, new WVJBWebView.WVJBResponseCallback<Object>() {
                @Override
                public void onResult(Object data) {
                    AppLogger.logObject(TAG, "app调用网页成功" + data);
                }
            });
        }
    }

    /**
     * Undoes the teacher-side escaping, turning \" back into "; e.g. {\"a\":1} becomes {"a":1}.
     * The value is stored even when the WebView is null so registerStudentBridge can replay it.
     * Teachers ignore incoming data.
     */
    @Override
    public void sendData(String data) {
        if (!isTeacher) {
            webCallbackData = data.replace("\\\"", "\"");
            if (mWebviewLink != null) {
                mWebviewLink.callHandler(JS_CALLBACK_HANDLER, webCallbackData, new WVJBWebView.WVJBResponseCallback<Object>() {
                    @Override
                    public void onResult(Object data) {
                        AppLogger.logObject(TAG, "app调用网页成功" + data);
                    }
                });
            }
        }
    }

    /**
     * Replaces the content layout params with full width and a dp_200 height in FrameLayout
     * params; any exception is printed and otherwise ignored.
     */
    private void resetContentLayout() {

        try {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UiUtils.getDimenPixelOffset(R.dimen.dp_200));
            mRlBarragedataContent.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The card root that the host shows, hides or animates.
     */
    @Override
    public View getRootView() {
        return mCardView;
    }

    /**
     * Makes the card visible again after setCardVisible(false) or an external hide.
     */
    @Override
    public void refresh() {
        mCardView.setVisibility(View.VISIBLE);
        if (barrageContent != null) {
            if ("_img".equals(barrageContent.getType())) {
                if (!isExpanded) {
                }
            }
        }

    }

    /**
     * "0" expands and "1" collapses; any other code is ignored. These are the same codes
     * sendImgDrawRequest posts.
     */
    @Override
    public void setTitle(String code) {
        switch (code) {
            case "0":
                expandCard();
                break;
            case "1":
                collapseCard();
                break;
            default:
                break;
        }
    }

    /**
     * Registers with the event bus before anything else so the subscribers below are live, then
     * rebuilds state from the arguments and shows the item. Assumes the arguments from newInstance
     * are present and that displayData is not null.
     */
    @Override
    protected void initData2() {
        AppLogger.logDebug(TAG, "显示BarrageListFragment");
        EventBusUtils.register(this);
        Bundle arguments = getArguments();
        displayData = (BarrageDataBean) arguments.getSerializable("_displayFrame");
        isTeacher = arguments.getBoolean("is_teacher");
        barrageContent = (BarrageDataBean.DataBean.InfoBean.ContentBean) arguments.getSerializable("_data");
        barragePosition = arguments.getInt("_position");
        showContent(barrageContent, barragePosition);

        if (displayData.isEndLive()) {
            mTvPopupClosee.setVisibility(View.VISIBLE);
        } else {
            mTvPopupClosee.setVisibility(View.GONE);
        }
        // The close button posts a dismiss event with CLOSE_LIVE; it is only visible when the
        // payload marks the live as ended.
        mTvPopupClosee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtils.post(new LiveDialogEvent.LiveDiaDissmiss(true,
                        LiveDialogEvent.LiveDiaDissmiss.CLOSE_LIVE));
            }
        });

        mWebviewLink.setWebChromeClient(new WebChromeClient() {

            private CustomViewCallback customViewCallback;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                AppLogger.logDebug(TAG, "newProgress:" + newProgress);
                // Register the JS bridge once, shortly after the first full page load
                if (newProgress == 100) {
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        // The bridge is registered 1000 ms after the first 100% progress; later
                        // loads reach 100 again but skip this because isFirstLoad is already
                        // false.
                        UiUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppLogger.logObject(TAG, "网页加载完成");
                                if (isTeacher) {
                                    AppLogger.logObject(TAG, "进入教师");
                                    registerTeacherBridge();
                                } else {
                                    AppLogger.logObject(TAG, "进入学生");
                                    registerStudentBridge();
                                }
                            }
                        }, 1000);
                    }
                }

            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {

                inFullScreen = true;
                forcePortrait();
                mWebviewLink.setVisibility(View.GONE);
                mRealCardView.setVisibility(View.GONE);
                mVideoContainer.setVisibility(View.VISIBLE);
                mVideoContainer.addView(view);
                EventBusUtils.post(new LiveDialogEvent.WebFull(true));
                BarrageListFragment.this.customViewCallback = callback;
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {

                inFullScreen = false;
                forcePortrait();
                if (BarrageListFragment.this.customViewCallback != null) {
                    BarrageListFragment.this.customViewCallback.onCustomViewHidden();
                }
                mWebviewLink.setVisibility(View.VISIBLE);
                mRealCardView.setVisibility(View.VISIBLE);

                mVideoContainer.removeAllViews();
                EventBusUtils.post(new LiveDialogEvent.WebFull(false));
                mVideoContainer.setVisibility(View.GONE);
                super.onHideCustomView();
            }
        });

    }

    /**
     * Makes the card background transparent with no shadow and animates the content to two thirds
     * of the screen height; e.g. 1920 px gives 1920 * 2 / 3 = 1280 px, multiplied first so integer
     * division loses little.
     */
    private void expandCard() {
        mRealCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        mRealCardView.setCardElevation(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(mCardView);
        }
        ViewGroup.LayoutParams layoutParams = mRlBarragedataContent.getLayoutParams();
        layoutParams.height = UiUtils.getScreenHeight() * 2 / 3;
        mRlBarragedataContent.setLayoutParams(layoutParams);

        isExpanded = true;
    }

    /**
     * Restores the card background colour and animates the content height back to 140 dp converted
     * to pixels.
     */
    private void collapseCard() {
        mRealCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.back_color));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(mCardView);
        }
        ViewGroup.LayoutParams layoutParams = mRlBarragedataContent.getLayoutParams();
        layoutParams.height = UiUtils.dpToPx(140);
        mRlBarragedataContent.setLayoutParams(layoutParams);

        isExpanded = false;
    }

    /**
     * Shows exactly one of the three text views for a matching font value and fills it with the
     * content; each size accepts two spellings, and an unknown value changes nothing.
     */
    private void applyFontSize(BarrageDataBean.DataBean.InfoBean.ContentBean item) {
        switch (item.getFont()) {
            case "_big":
            case "大": {
                mTvBarragedataTextSize1.setVisibility(View.VISIBLE);
                mTvBarragedataTextSize2.setVisibility(View.GONE);
                mTvBarragedataTextSize3.setVisibility(View.GONE);
                mTvBarragedataTextSize1.setText(item.getContent());
            }
            break;
            case "_middle":
            case "中": {
                mTvBarragedataTextSize1.setVisibility(View.GONE);
                mTvBarragedataTextSize2.setVisibility(View.VISIBLE);
                mTvBarragedataTextSize3.setVisibility(View.GONE);
                mTvBarragedataTextSize2.setText(item.getContent());
            }
            break;
            case "_small":
            case "小": {
                mTvBarragedataTextSize1.setVisibility(View.GONE);
                mTvBarragedataTextSize2.setVisibility(View.GONE);
                mTvBarragedataTextSize3.setVisibility(View.VISIBLE);
                mTvBarragedataTextSize3.setText(item.getContent());
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void setSelectedIndex(int index) {

    }

    /**
     * true stops any running animation, sets the animated sound drawable and starts it; false
     * stops it and shows a still frame. The drawable is cast to AnimationDrawable, and any
     * exception is printed and swallowed.
     */
    @Override
    public void setVisible(boolean isVisible) {
        try {
            if (isVisible) {
                AppLogger.logDebug(TAG, "做动画");
                if (soundAnimation != null) {
                    soundAnimation.stop();
                }
                mIvBarragedataSound.setImageResource(R.drawable.barrage_sound_anime);
                soundAnimation = (AnimationDrawable) mIvBarragedataSound.getDrawable();
                soundAnimation.start();
            } else {
                AppLogger.logDebug(TAG, "不做动画");
                if (soundAnimation != null) {
                    soundAnimation.stop();
                }
                mIvBarragedataSound.setImageResource(R.drawable.barrage_sound_an3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the card keeps its space in the layout while hidden.
     */
    public void setCardVisible(boolean isVisible) {
        mCardView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * A leading slash marks a relative path and gets uploadBaseUrl; an empty or null url becomes
     * the string "error", so Glide gets a value that cannot load and the default picture stays.
     * Loads at high priority with no animation, keeping the source data in the disk cache.
     */
    public void loadPicture(String url) {

        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("/")) {
                url = uploadBaseUrl + url;
            }
        } else {
            url = "error";
        }

        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.default_pic)
                .priority(Priority.HIGH)
                .dontAnimate()
                .into(mIvBarragedataPopPic);
    }

    /**
     * Teacher only: posts a LiveSoundClick with this card's position and sound URL. The isTeacher
     * parameter shadows the field.
     */
    public void setSoundClickListener(boolean isTeacher, int position, String soundUrl) {
        if (isTeacher) {
            mIvBarragedataSound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusUtils.post(new LiveDialogEvent.LiveSoundClick(position, soundUrl));
                }
            });
        }
    }

    /**
     * The same teardown as onHideCustomView, triggered from outside when play or record must stop;
     * it runs only while in full screen and does not call the chrome client's super.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopPlayOrRecord(LiveDialogEvent.BarrageStopPlayOrRecord event) {
        if (inFullScreen) {
            inFullScreen = false;
            forcePortrait();
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            mWebviewLink.setVisibility(View.VISIBLE);
            mRealCardView.setVisibility(View.VISIBLE);
            mVideoContainer.removeAllViews();
            EventBusUtils.post(new LiveDialogEvent.WebFull(false));
            mVideoContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_barrage_list;
    }

    /**
     * Tapping the picture does not resize the card directly; it asks for a resize through the
     * event bus.
     */
    @OnClick(R.id.iv_barragedata_popPic)
    public void onViewClicked() {
        sendImgDrawRequest();
    }

    /**
     * Posts "1" (collapse) when expanded and "0" (expand) otherwise; the card changes size only
     * when those codes come back through setTitle.
     */
    private void sendImgDrawRequest(){
        if (isExpanded) {//发送缩小指令
            EventBusUtils.post(new LiveDialogEvent.LiveBarrageImgDraw("1"));
        } else {//发送放大指令
            EventBusUtils.post(new LiveDialogEvent.LiveBarrageImgDraw("0"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The WebView is destroyed before the base class's onDestroyView runs.
     */
    @Override
    public void onDestroyView() {
        UiUtils.destroyWebView(mWebviewLink);
        super.onDestroyView();
    }


}
