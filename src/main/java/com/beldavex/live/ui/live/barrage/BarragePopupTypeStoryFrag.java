/*
 * Shows a story as two pagers built from the same content list: a card-style normal pager with a
 * scaling transformer, and a full-screen pager. Both are kept on the same page, and a WebView
 * drawing board (mWvImgDraw) can show an enlarged story image over them. initData2 reads the
 * arguments, then builds the views, the pagers and the web bridge, and finally replays any stored
 * web command. The teacher side broadcasts each change (page switch, show or hide, image opened,
 * red title line) as a LivePageSelected event carrying pageMode, currentPage and a JSON command in
 * hybridData. Incoming commands arrive through onBarrageCardShown and onBarrageCard and are
 * mirrored here; pageMode "1" means the normal pager is visible and "0" the full pager.
 */
package com.beldavex.live.ui.live.barrage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.viewanimator.AnimationListener;
import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.LiveBarrageWebJsBean;
import com.beldavex.live.bean.MyBean.expand.AudioStoryRecorderBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.ToastUtils;
import com.beldavex.live.utils.ViewAnimUtils;
import com.beldavex.live.widget.NoScrollViewPager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class BarragePopupTypeStoryFrag extends BaseBarragePopupFragment {

    /**
     * Argument keys used by the factory methods and read back in bindAnimatorStop; the other keys
     * are written inline as string literals.
     */
    private static final String KEY_STORY_ACTION = "Switch_story_action";
    private static final String KEY_STORY_DATAS = "Switch_story_datas";
    private static final String KEY_PASSAGE_HYBIRD_DATA = "Switch_passage_hybirdData";
    private static final String TAG_PICTURE_STORY = "图画故事";
    @BindView(R.id.iv_popup_hide)
    ImageView mIvPopupHide;
    @BindView(R.id.iv_popup_show)
    ImageView mIvPopupShow;
    @BindView(R.id.iv_popup_refresh)
    ImageView mIvPopupRefresh;
    @BindView(R.id.iv_popup_hide_top)
    ImageView mIvPopupHideTop;
    @BindView(R.id.iv_popup_show_top)
    ImageView mIvPopupShowTop;
    @BindView(R.id.iv_popup_close)
    ImageView mIvPopupClose;
    @BindView(R.id.fragment_all_content)
    RelativeLayout mFragmentAllContent;
    @BindView(R.id.normal_viewPager)
    NoScrollViewPager mNormalViewPager;
    @BindView(R.id.rl_popVp_content)
    RelativeLayout mRlPopVpContent;
    @BindView(R.id.full_viewPager)
    NoScrollViewPager mFullViewPager;
    @BindView(R.id.rl_show_hide_content_top)
    RelativeLayout mRlShowHideContentTop;
    @BindView(R.id.ll_show_hide_content)
    LinearLayout mLlShowHideContent;
    @BindView(R.id.rl_close_content)
    RelativeLayout mRlCloseContent;
    @BindView(R.id.rl_animator_content)
    RelativeLayout mRlAnimatorContent;
    /**
     * Both adapters are filled from the same contents list, so index i names the same story entry
     * in either pager.
     */
    protected BarragePagerAdapter normalAdapter;
    protected BarragePagerAdapter fullAdapter;
    /**
     * Page transformer for the normal pager; setupNormalPager decides whether its scaling is
     * turned on at once or only after the content animation.
     */
    protected ShadowTransformer normalController;
    /**
     * Page and hide flag stored by onBarrageCardShown when showFlag is false; setupPagers applies
     * them for a student whose storyFlag is still false.
     */
    protected int pendingPage;
    protected String pendingFlag;
    /**
     * Last showFlag received; true means a page load was applied at once instead of being
     * deferred.
     */
    protected boolean storyFlag;
    /**
     * Page both pagers currently sit on; updated by the page listeners and by
     * onBarrageOpen/onBarrageClose, and sent with every broadcast.
     */
    protected int currentPage = 0;
    /**
     * Page targeted by loadPage, onBarrageTick and incoming LivePageSelected events;
     * refreshCurrentItem refreshes this page.
     */
    protected int selectedPage = 0;
    private AudioStoryRecorderBean storyBean;
    private List<AudioStoryRecorderBean.ContentBean> contents;
    /**
     * "1" shows the normal pager and "0" the full pager; other values, such as "82", leave both
     * visibilities as they are.
     */
    private String pageMode = "1";
    /**
     * JSON web command that goes out with each LivePageSelected event; an empty string means no
     * overlay command.
     */
    private String hybridData = "";
    /**
     * Base URL for the drawing board, taken from the Switch_URL argument or rewritten in
     * onBarrageCard; onShowDataReset builds its URLs from it.
     */
    private String storyUrl = "";

    public BarragePopupTypeStoryFrag() {
    }

    /**
     * Factory for a fragment that restores page state: the action is stored under both
     * Switch_Action and KEY_STORY_ACTION, and no Switch_URL is written, so storyUrl falls back to
     * "".
     */
    public static BarragePopupTypeStoryFrag newInstance(String resId, String dataType,
                                                        boolean isTeacher, AudioStoryRecorderBean storyBean, String action,
                                                        boolean showFlag, String pageIndex, String flag, String pageTitle,
                                                        String pageSubtitle, String pageStyle, String hybridData) {
        BarragePopupTypeStoryFrag fragment = new BarragePopupTypeStoryFrag();
        Bundle args = new Bundle();
        args.putString("Switch_Action", action);
        args.putString("Switch_ResId", resId);
        args.putString("Switch_DataType", dataType);
        args.putBoolean("Switch_IsTeacher", isTeacher);
        args.putSerializable(KEY_STORY_DATAS, storyBean);
        args.putString(KEY_STORY_ACTION, action);
        args.putBoolean("Switch_vp_stuVpShow", showFlag);
        args.putString("Switch_vp_pager", pageIndex);
        args.putString("Switch_vp_isHide", flag);
        args.putString(KEY_PASSAGE_HYBIRD_DATA, hybridData);
        args.putString("Switch_TitleCn", pageTitle);
        args.putString("Switch_TitleEn", pageSubtitle);
        args.putString("Switch_TitleStyle", pageStyle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory without page state or hybrid data; here the page URL goes into Switch_URL, so it
     * becomes storyUrl.
     */
    public static BarragePopupTypeStoryFrag newInstance(String action, String resId, String dataType,
                                                        boolean isTeacher, AudioStoryRecorderBean storyBean,
                                                        String pageTitle, String pageSubtitle, String pageUrl, String pageStyle) {
        BarragePopupTypeStoryFrag fragment = new BarragePopupTypeStoryFrag();
        Bundle args = new Bundle();
        args.putString("Switch_ResId", resId);
        args.putString("Switch_DataType", dataType);
        args.putString(KEY_STORY_ACTION, action);
        args.putBoolean("Switch_IsTeacher", isTeacher);
        args.putSerializable(KEY_STORY_DATAS, storyBean);
        args.putString("Switch_TitleCn", pageTitle);
        args.putString("Switch_TitleEn", pageSubtitle);
        args.putString("Switch_URL", pageUrl);
        args.putString("Switch_TitleStyle", pageStyle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_barrage_popup_story;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Starts the entry animation; setupNormalPager may attach an onStop listener to
        // contentAnimator to finish scaling for a single page.
        startContentAnimation();
    }

    @Override
    public void animateCloseContent(boolean show) {
        if (show) {
            mRlCloseContent.setVisibility(View.VISIBLE);
            ViewAnimUtils.animateFadeSlide(mRlCloseContent, mRlCloseContent.getTop(), show);
        } else {
            ViewAnimUtils.animateFadeSlide(mRlCloseContent, mRlCloseContent.getTop(), show);
            ViewAnimUtils.animateFadeSlideEdge(mLlShowHideContent, mLlShowHideContent.getTop(), show)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            mRlCloseContent.setVisibility(View.GONE);
                            mLlShowHideContent.setVisibility(View.GONE);
                            EventBusUtils.post(new LiveDialogEvent.PopupGraffitiClick());
                        }
                    });
        }
    }

    @Override
    protected void initData2() {
        // Order matters: the arguments must be read first because setupViews needs contents and
        // pageMode; setupViews may set pendingPage, which setupPagers consumes; the web handler is
        // registered before handleWebData loads a page into the WebView.
        super.initData2();
        // 读取传入参数
        bindAnimatorStop();
        // 设置View
        setupViews();
        // 初始化ViewPager
        setupPagers();

        initPopupWindow();

        isBottomButtonEnabled();
    }

    /**
     * Replays the stored hybridData. For a student that is the passed argument; for a teacher it
     * is "", so drawing mode is switched off.
     */
    private void isBottomButtonEnabled() {
        handleWebData(hybridData);
    }


    /**
     * 初始化底部webView
     **/
    private void initPopupWindow() {
        // Receives JSON from the web page. It stores a copy with every quote escaped, so
        // {"op":"x"} becomes {\"op\":\"x\"}; receivers strip the backslashes again in
        // onBarrageCardShown. Only a teacher whose message has a non-empty jsdata.type broadcasts
        // it, and parse failures are printed and dropped.
        mWvImgDraw.registerHandler("webCall", new WVJBWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<Object> function) {
                AppLogger.logObject("图画故事", "网页调用app：" + data);
                try {
                    String imgRec = data.toString();
                    String temp = imgRec.replace("\"", "\\\"");
                    LiveBarrageWebJsBean webData = gson.fromJson(imgRec, LiveBarrageWebJsBean.class);
                    if (isTeacher && !TextUtils.isEmpty(webData.jsdata.type)) {
                        hybridData = temp;
                        //老师修改数据（画图，切换底部按钮）就发送点击的指令
                        EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, currentPage, dataType, "0", extraInfo, hybridData, "", false));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Reveals the WebView only once loading passes 90 percent; the null check covers a
        // progress callback that arrives after the view reference is cleared.
        mWvImgDraw.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress > 90) {
                    if (null != mWvImgDraw) {
                        mWvImgDraw.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 读取传入参数
     */
    private void bindAnimatorStop() {
        // The arguments must carry a story bean; its content list drives page counts and image
        // lookups for the rest of this fragment.
        storyBean = (AudioStoryRecorderBean) getArguments().getSerializable(KEY_STORY_DATAS);
        contents = storyBean.content;
        pageMode = getArguments().getString(KEY_STORY_ACTION, "1");
        pageTitle = getArguments().getString("Switch_TitleCn");
        pageSubtitle = getArguments().getString("Switch_TitleEn");
        storyUrl = getArguments().getString("Switch_URL", "");
        pageUrl = getArguments().getString("Switch_TitleStyle");

        // Only students restore the passed hybrid data; a teacher starts with "" and builds
        // commands through its own actions.
        if (!isTeacher) {
            hybridData = getArguments().getString(KEY_PASSAGE_HYBIRD_DATA);
        }
    }

    /**
     * 设置View
     */
    private void setupViews() {
        // Teachers see the hide, close, refresh and show-data controls. Students get an INVISIBLE
        // close bar, which still holds its layout space.
        isLoaded = true;

        mLlShowHideContent.setVisibility(View.GONE);

        if (isTeacher) {
            mIvPopupHideTop.setVisibility(View.VISIBLE);
            mIvPopupShowTop.setVisibility(View.GONE);
            mRlCloseContent.setVisibility(View.VISIBLE);
            mIvPopupClose.setVisibility(View.VISIBLE);
            mIvPopupRefresh.setVisibility(View.VISIBLE);
            mIvShowData.setVisibility(View.VISIBLE);
            mRlShowHideContentTop.setVisibility(View.INVISIBLE);
        } else {
            mRlCloseContent.setVisibility(View.INVISIBLE);
        }

        mNormalViewPager.setScroll(true);
        mFullViewPager.setScroll(true);

        // A student replays the argument page state through onBarrageCardShown with an empty
        // imgRec. That takes the non-"op" branch, which hides the popup and leaves drawing mode,
        // and then applies pageMode and the page index.
        if (isTeacher) {
            updateViewPagerVisibility();
        } else {
            boolean showFlag = getArguments().getBoolean("Switch_vp_stuVpShow");
            String pageIndex = getArguments().getString("Switch_vp_pager");
            String flag = getArguments().getString("Switch_vp_isHide");
            onBarrageCardShown(pageMode, showFlag, pageIndex, flag, "");
        }

        // The page count is passed as text; five entries give "5".
        setBarrageTitle(dataType, contents.size() + "", pageTitle, pageSubtitle, pageUrl);
    }

    private void updateViewPagerVisibility() {
        // Only "1" and "0" are handled; any other mode leaves both pagers as they are.
        switch (pageMode) {
            case "1":
                mNormalViewPager.setVisibility(View.VISIBLE);
                mFullViewPager.setVisibility(View.INVISIBLE);
                mIvShowData.setVisibility(View.VISIBLE);
                break;
            case "0":
                mNormalViewPager.setVisibility(View.INVISIBLE);
                mFullViewPager.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setupPagers() {
        setupNormalPager();
        setupFullPager();

        // A student whose showFlag was false at setup gets the page stored by onBarrageCardShown
        // now that the adapters exist.
        if (!isTeacher && !storyFlag) {
            loadPage(pendingPage, pendingFlag);
        }
    }

    private void setupNormalPager() {
        normalAdapter = new BarragePagerAdapter(dataType, getChildFragmentManager());
        normalAdapter.addStoryFragments(isTeacher, contents, storyBean.title);
        normalController = new ShadowTransformer(mNormalViewPager, normalAdapter);
        // With a single page, scaling is turned on and onAnimationStopped runs only when
        // contentAnimator stops. With more pages, scaling starts at once and onAnimationStopped is
        // not called here.
        if (normalAdapter.getCount() == 1) {
            contentAnimator.onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    normalController.setScaled(true);
                    onAnimationStopped();
                }
            });
        } else normalController.setScaled(true);
        mNormalViewPager.setAdapter(normalAdapter);
        mNormalViewPager.setPageTransformer(true, normalController);
        // Mirrors the selection to the full pager. It broadcasts only when the normal pager is the
        // active mode, so the mirrored selection on the other pager, whose listener checks "0",
        // does not send a second event.
        mNormalViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                mFullViewPager.setCurrentItem(position);
                if ("1".equals(pageMode)) {
                    // A page change clears any overlay command, so receivers switch pages without
                    // reopening an image.
                    hybridData = "";
                    EventBusUtils.post(new LiveDialogEvent.LivePageSelected("1", resId, urlId, position, dataType, "0", extraInfo, hybridData, "", false));//切换页面也要刷选择的页码
                    EventBusUtils.post(new LiveDialogEvent.BarrageStopPlayOrRecord());//切换的时候都要停止录音
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                //点击获拖动页码数字布局同步消失
                hideTitleContent(false);
            }
        });
    }

    /**
     * Counterpart of the normal pager without a transformer; it mirrors selections back and
     * broadcasts only in mode "0".
     */
    private void setupFullPager() {
        fullAdapter = new BarragePagerAdapter(dataType, getChildFragmentManager());
        fullAdapter.addStoryFullFragments(isTeacher, contents, storyBean.title);
        mFullViewPager.setAdapter(fullAdapter);
        mFullViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                mNormalViewPager.setCurrentItem(i);
                if ("0".equals(pageMode)) {
                    hybridData = "";
                    EventBusUtils.post(new LiveDialogEvent.LivePageSelected("0", resId, urlId, i, dataType, "0", extraInfo, hybridData, "", false));//切换页面也要刷选择的页码
                    EventBusUtils.post(new LiveDialogEvent.BarrageStopPlayOrRecord());//切换的时候都要停止录音
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                //点击获拖动页码数字布局同步消失
                hideTitleContent(false);
            }
        });
    }

    @Override
    public void onBarrageCardShown(String action_code, boolean showFlag, String pageIndex, String flag, String imgRec) {

        if (action_code.equals("82")) {
            hidePopupWindow();
            setDrawingMode(false);
        } else {

            if (imgRec.contains("op")) {
                // Removing every backslash undoes the quote escaping done by the webCall handler
                // before the JSON is parsed.
                imgRec = imgRec.replaceAll("\\\\", "");//过滤掉多余的\
                LiveBarrageWebJsBean webData = gson.fromJson(imgRec, LiveBarrageWebJsBean.class);
                if ("redTitleLine".equals(webData.op)) {
                    hideTitleContent(true);
                } else {
                    hideTitleContent(false);
                }
                if ("big_image".equals(webData.op)) {
                    showPopupWindow(webData.imageurl);
                    return;
                } else {
                    if ("show_image".equals(webData.op)) {
                        hidePopupWindow();
                        // Flag "1" means hidden: the board is hidden without reloading; any other
                        // flag shows the board and loads the image through onBarrageCard.
                        if ("1".equals(flag)) {
                            updateImgDrawVisibility(true);
                        } else {
                            updateImgDrawVisibility(false);
                            onBarrageCard(action_code, pageIndex, flag, imgRec, webData.imageurl);
                        }
                        return;
                    } else if (isImgDrawVisible) {//画板可见时
                        if ("1".equals(flag)) {
                            updateImgDrawVisibility(true);
                        } else {
                            updateImgDrawVisibility(false);
                        }
                        return;
                    }
                }
            } else {
                hidePopupWindow();
                setDrawingMode(false);
            }
        }

        pageMode = action_code;
        updateViewPagerVisibility();
        storyFlag = showFlag;

        // A non-numeric pageIndex leaves the current page untouched, although the mode change
        // above still applies.
        if (ToastUtils.isNumeric(pageIndex)) {
            int page = Integer.parseInt(pageIndex);
            if (!showFlag) {
                pendingPage = page;
                pendingFlag = flag;
            } else {
                loadPage(page, flag);
            }
        }
    }

    @Override
    public void onBarrageCard(String action_code, String pageIndex, String flag, String imgRec, String freeUrl) {

        pageMode = action_code;
        updateViewPagerVisibility();

        if (!isDrawing) {
            setDrawingMode(true);
            String urlString;
            if (isTeacher) {
                urlString = "isTeacher=" + ("1");
            } else {
                urlString = "isTeacher=" + ("0");
            }
            EventBusUtils.post(new LiveDialogEvent.BarragePriceShow(false));//点击切换，都直接不显示语音评测得分

            String encode = null;
            try {
                encode = URLEncoder.encode(freeUrl, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            storyUrl = freeUrl;

            // Default board URL: the encoded image URL appended to App.teacherTestUrl, followed by
            // the teacher flag.
            String drawUrl = App.teacherTestUrl + encode + "&" + urlString;

            // For story URLs on one particular course host, the text after "view/" becomes an id
            // parameter with "?" turned into "&". For example, ".../view/12?p=3" yields
            // "playReadImgStory?id=12&p=3", and the board URL is rebuilt around it.
            if (storyUrl.contains("course.liveclass.example") && !TextUtils.isEmpty(storyUrl)) {
                String[] urlSplit = storyUrl.split("view/");
                if (urlSplit.length > 1) {
                    urlSplit[1] = urlSplit[1].replace("?", "&");
                    storyUrl = App.teacherTestUrl.replace("/index.php?a=test&m=Teacher&url=", "");
                    storyUrl = storyUrl + "/Book/BookRes/playReadImgStory?id=" + urlSplit[1];
                    drawUrl = App.teacherTestUrl.replace("url=", "") + urlString + "&url=" + storyUrl;
                }

            }

            AppLogger.logObject("tuya", "showGraffiti=====" + drawUrl);
            mWvImgDraw.loadUrl(drawUrl);
        }

        countChars(imgRec);
    }

    @Override
    public void onBarrageVisibility(boolean visible) {
        // Any visibility change closes the page-number title layout.
        hideTitleContent(false);
    }

    public void loadPage(int page, final String top) {//处理数据加载问题
        // Moves both pagers together. Flag "0" shows the page view and any other value hides it.
        mNormalViewPager.setCurrentItem(page);
        mFullViewPager.setCurrentItem(page);
        selectedPage = page;

        try {
            if ("0".equals(top)) {
                normalAdapter.getView(page).setVisibility(View.VISIBLE);
                fullAdapter.getView(page).setVisibility(View.VISIBLE);
            } else {
                normalAdapter.getView(page).setVisibility(View.INVISIBLE);
                fullAdapter.getView(page).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            final int finalPage = page;
            ToastUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if ("0".equals(top)) {
                            normalAdapter.getView(finalPage).setVisibility(View.VISIBLE);
                            fullAdapter.getView(finalPage).setVisibility(View.VISIBLE);
                        } else {
                            normalAdapter.getView(finalPage).setVisibility(View.INVISIBLE);
                            fullAdapter.getView(finalPage).setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1500L);
        }
    }

    private void updatePageVisibility(int page, String top) {
        switch (pageMode) {
            case "1":
                mNormalViewPager.setVisibility(View.VISIBLE);
                mFullViewPager.setVisibility(View.INVISIBLE);
                if ("0".equals(top)) {
                    normalAdapter.getView(page).setVisibility(View.VISIBLE);
                } else {
                    normalAdapter.getView(page).setVisibility(View.INVISIBLE);
                }
                break;
            case "0":
                mNormalViewPager.setVisibility(View.INVISIBLE);
                mFullViewPager.setVisibility(View.VISIBLE);
                if ("0".equals(top)) {
                    fullAdapter.getView(page).setVisibility(View.VISIBLE);
                } else {
                    fullAdapter.getView(page).setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @OnClick({R.id.iv_popup_hide_top, R.id.iv_popup_show_top, R.id.iv_popup_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_popup_refresh:
                onBarrageShow();
                break;
            case R.id.iv_popup_hide_top:
                onBarrageTick();
                break;
            case R.id.iv_popup_show_top:
                onBarrageHide();
                break;
        }
        //刷新时点击获拖动页码数字布局同步消失
        hideTitleContent(false);
    }

    @Override
    protected void onPopupShown() {
        super.onPopupShown();
        onBarrageTick();
        hideTitleContent(false);
    }

    @Override
    protected void onFollowShown() {
        super.onFollowShown();
        onBarrageHide();
        hideTitleContent(false);
    }


    @Override
    protected void updateImgDrawVisibility(boolean flag) {
        super.updateImgDrawVisibility(flag);
        sendPageSelected(flag ? "1" : "0", true);
    }

    @Override
    protected void onShowDataReset() {
        super.onShowDataReset();
        Logger.d((Object) (getClass().getSimpleName() + "onDrawDataClick"));
        hideTitleContent(false);
        setDrawingMode(true);
        String urlString;
        if (isTeacher) {
            urlString = "isTeacher=" + ("1");
        } else {
            urlString = "isTeacher=" + ("0");
        }
        UserBean user = App.getInstance().getLoginUser();
        // Built from storyUrl plus the user name, user id and the entry's own index; it travels
        // inside the JSON command, while the board itself loads drawUrl.
        String freeUrl = storyUrl + "&app=true&username=" + user.getUser_nicename() + "&userid=" + user.getUid() + "&show=true&index=" + contents.get(currentPage).index + LanguageRequester.bookParam;
        try {
            URLEncoder.encode(freeUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 点击切换，都直接不显示语音评测得分
        EventBusUtils.post(new LiveDialogEvent.BarragePriceShow(false));

        String drawUrl = App.teacherTestUrl.replace("url=", "") + urlString + "&url=" + storyUrl + "&index=" + currentPage + "&app=true";
        mWvImgDraw.loadUrl(drawUrl);

        AppLogger.logObject("tuya", "showGraffiti=====" + drawUrl + "111" + currentPage);

        //老师修改数据就发送点击的指令
        hybridData = "{\"op\":\"show_image\",\"imageurl\":\"" + freeUrl + "\"}";

        EventBusUtils.post(new LiveDialogEvent.LivePageSelected(pageMode, resId, urlId, currentPage, dataType, "0", extraInfo, hybridData, "", false));
    }

    /**
     * The sixth event field is the hide flag: onBarrageTick sends "1" after hiding the page, and
     * onBarrageShow sends "0" after showing it.
     */
    private void sendPageSelected(String action_code, boolean showFlag) {
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected(pageMode, resId, urlId, currentPage, dataType, action_code, extraInfo, hybridData, "", showFlag));
    }

    @Override
    protected void onImgDrawToggled(boolean toggled) {
        // The pager area is shown only while the board toggle is on and is removed from layout
        // otherwise.
        mRlPopVpContent.setVisibility(toggled ? View.VISIBLE : View.GONE);
    }

    private void countChars(String json) {
        // Passes the JSON to the page's webCallback handler; empty input is skipped, and the
        // page's reply is only logged.
        if (!TextUtils.isEmpty(json)) {
            mWvImgDraw.callHandler("webCallback", json, new WVJBWebView.WVJBResponseCallback<String>() {
                @Override
                public void onResult(String imgResponseBack) {
                    AppLogger.logObject("图画故事", "app调用网页成功" + imgResponseBack);
                }
            });
        }
    }

    /**
     * 有图片时显示大图
     *
     * @param imgUrl
     */
    public void showImage(String imgUrl) {
        try {
            setDrawingMode(true);
            String urlString = "&isTeacher=" + ("1");
            String encode = URLEncoder.encode(imgUrl, "utf-8");
            String drawUrl = App.teacherTestUrl + encode + urlString;
            mWvImgDraw.loadUrl(drawUrl);
            AppLogger.logObject("tuya", "showGraffiti=====" + drawUrl);
            hybridData = "{\"op\":\"show_image\",\"imageurl\":\"" + imgUrl + "\"}";
            EventBusUtils.post(new LiveDialogEvent.BarragePriceShow(false));
            //老师修改数据就发送点击的指令
            EventBusUtils.post(new LiveDialogEvent.LivePageSelected(pageMode, resId, urlId, currentPage, dataType, "0", extraInfo, hybridData, "", true));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析web数据
     *
     * @param webData
     */
    public void handleWebData(String webData) {
        // Empty data turns drawing mode off. Only a show_image op loads the board, from a fixed
        // base URL with the encoded image URL, and then forwards the JSON; other ops and data
        // without "op" are ignored. Parse errors are logged.
        try {
            if (TextUtils.isEmpty(webData)) {
                setDrawingMode(false);
            } else {
                if (webData.contains("op")) {
                    webData = webData.replaceAll("\\\\", "");//过滤掉多余的\
                    LiveBarrageWebJsBean webData2 = gson.fromJson(webData, LiveBarrageWebJsBean.class);
                    if ("show_image".equals(webData2.op)) {
                        setDrawingMode(true);
                        String urlString;
                        if (isTeacher) {
                            urlString = "&isTeacher=" + ("1");
                        } else {
                            urlString = "&isTeacher=" + ("0");
                        }
                        String encodeImageUrl = URLEncoder.encode(webData2.imageurl, "utf-8");
                        String drawUrl = "http://test.liveclass.example/index.php?a=test&m=Teacher&url=" + encodeImageUrl + urlString;
                        mWvImgDraw.loadUrl(drawUrl);
                        countChars(webData);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logObject("图画故事", "数据解析问题：" + e.toString());
        }
    }

    @Override
    protected void showBarragePrice(boolean bool) {
        // Showing the score closes the board and broadcasts an empty command, so receivers drop
        // any open image.
        super.showBarragePrice(bool);
        setDrawingMode(false);
        hybridData = "";
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected(pageMode, resId, urlId, currentPage, dataType, "0", extraInfo, hybridData, "", false));
    }

    @Override
    public void onBarrageTag(String flag) {
        refreshCurrentItem(flag);

        mIvPopupHideTop.setVisibility(View.VISIBLE);
        mIvPopupShowTop.setVisibility(View.GONE);
    }

    @Override
    public void onBarrageClick(String action_code) {
        refreshCurrentItem(action_code);
    }

    /**
     * The argument is not read; errors such as a missing fragment at selectedPage are printed and
     * skipped.
     */
    private void refreshCurrentItem(String action_code) {
        try {
            normalAdapter.getFragmentAt(selectedPage).refresh();
            fullAdapter.getFragmentAt(selectedPage).refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBarrageSync() {
        mFullViewPager.setVisibility(View.INVISIBLE);
        mNormalViewPager.setVisibility(View.VISIBLE);
        pageMode = "1";
        if (isTeacher)
            sendPageSelected("0", true);
    }

    @Override
    public void onBarrageReady() {
        mFullViewPager.setVisibility(View.VISIBLE);
        mNormalViewPager.setVisibility(View.INVISIBLE);
        pageMode = "0";
        if (isTeacher)
            sendPageSelected("0", true);
    }

    @Override
    public void onBarrageOpen() {
        currentPage--;
        if (currentPage < 0)
            currentPage = 0;
        mNormalViewPager.setCurrentItem(currentPage);
        mFullViewPager.setCurrentItem(currentPage);
    }

    @Override
    public void onBarrageClose() {
        currentPage++;
        if (currentPage >= normalAdapter.getCount())
            currentPage = normalAdapter.getCount() - 1;
        mNormalViewPager.setCurrentItem(currentPage);
        mFullViewPager.setCurrentItem(currentPage);
    }

    @Override
    public void onBarrageShow() {
        startRefreshRotation();
        fullAdapter.getView(currentPage).setVisibility(View.VISIBLE);
        normalAdapter.getView(currentPage).setVisibility(View.VISIBLE);
        mIvPopupHideTop.setVisibility(View.VISIBLE);
        mIvPopupHide.setVisibility(View.VISIBLE);
        mIvPopupShowTop.setVisibility(View.GONE);
        mIvPopupShow.setVisibility(View.GONE);
        sendPageSelected("0", true);
    }

    @Override
    public void onBarrageHide() {
        fullAdapter.getView(currentPage).setVisibility(View.VISIBLE);
        normalAdapter.getView(currentPage).setVisibility(View.VISIBLE);
        mIvPopupHideTop.setVisibility(View.VISIBLE);
        mIvPopupHide.setVisibility(View.VISIBLE);
        mIvPopupShowTop.setVisibility(View.GONE);
        mIvPopupShow.setVisibility(View.GONE);

        hybridData = "";
        sendPageSelected("0", true);
    }

    @Override
    public void onBarrageTick() {
        selectedPage = currentPage;
        fullAdapter.getView(currentPage).setVisibility(View.INVISIBLE);
        normalAdapter.getView(currentPage).setVisibility(View.INVISIBLE);
        mIvPopupHideTop.setVisibility(View.GONE);
        mIvPopupShowTop.setVisibility(View.VISIBLE);

        hybridData = "";
        sendPageSelected("1", true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivePageSelected(LiveDialogEvent.LivePageSelected event) {
        selectedPage = event.position;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStorySwitch(LiveDialogEvent.LiveStorySwitch event) {
        hideTitleContent(false);//切换图册的时候都隐藏
        String s = contents.get(currentPage).image;
        if (null != popupWindow && !popupWindow.isShowing()) {
            popupWindow.showPopupWindow();
            popupWindow.setGraffitiEnabled(isTeacher);
            popupWindow.loadPhoto(s);
            popupWindow.setListener(new PhotoPopupWindow.OnPhotoActionListener() {
                @Override
                public void onGraffitiClick() {
                    showImage(s);
                }

                @Override
                public void onCloseClick() {
                    hybridData = "";
                    EventBusUtils.post(new LiveDialogEvent.LivePageSelected(pageMode, resId, urlId, currentPage, dataType, "0", extraInfo, hybridData, "", true));
                }
            });
            // The big_image command makes receivers open the same image through showPopupWindow in
            // onBarrageCardShown.
            if (isTeacher) {
                //老师修改数据就发送点击的指令
                hybridData = "{\"op\":\"big_image\",\"imageurl\":\"" + s + "\"}";
                EventBusUtils.post(new LiveDialogEvent.LivePageSelected(pageMode, resId, urlId, currentPage, dataType, "0", extraInfo, hybridData, "", true));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickLine(LiveDialogEvent.ClickLine event) {//打开红色动画
        hideTitleContent(true);
        hybridData = "{\"op\":\"redTitleLine\",\"status\":\"open\"}";
        EventBusUtils.post(new LiveDialogEvent.LivePageSelected(pageMode, resId, urlId, currentPage, dataType, "0", extraInfo, hybridData, "", true));
    }


}
