/*
 * Hosts the home screen: a scrolling page with an embedded player web view and a feature web page,
 * plus bottom, left and right sliding panels whose open state decides which header views
 * (separator, school logo, Q icon) and floating bars are shown and how faded they are. Setup runs
 * once from initViews. Each onResume then re-reads login state, reloads school data, consumes any
 * pending view link and restarts a five-minute message poll. Other screens steer it mainly through
 * plain String events on the EventBus, handled in onMessageEvent. Listeners and handlers
 * coordinate through shared fields such as hasSchool, isPlaying, pendingMenuTag and the "1"/"0"
 * tags on the floating bars.
 */
package com.beldavex.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.AppConfig;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.base.BaseOpenLiveActivity;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.BackBean;
import com.beldavex.live.bean.ConfigBean;
import com.beldavex.live.bean.MyBean.CooperationSchoolBean;
import com.beldavex.live.bean.MyBean.HomeCloseBean;
import com.beldavex.live.bean.MyBean.ListCooperationSchoolBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.fragment.CooperationFragment;
import com.beldavex.live.ui.fragment.HomeFragment;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.LoginUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.PrefsUtils2;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.UpdateManager;
import com.beldavex.live.widget.AspectRelativeLayoutView;
import com.beldavex.live.widget.FirstLoginDialog;
import com.beldavex.live.widget.HomeWebSwitchLayout;
import com.beldavex.live.widget.HomeWebViewClient;
import com.beldavex.live.widget.LoadUrlImageView;
import com.beldavex.live.widget.MyWebViewForHome;
import com.beldavex.live.widget.NoScrollWebView;
import com.beldavex.live.widget.QMenuLayout;
import com.beldavex.live.widget.ScrollBaseView;
import com.beldavex.live.widget.slide.SlideBottomLayout;
import com.beldavex.live.widget.slide.SlideLeftLayout;
import com.beldavex.live.widget.slide.SlideRightLayout;

import api.ApiClient;
import callback.ApiCallback;
import maintenance.MaintenanceNotifier;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class NewHomeActivity extends BaseOpenLiveActivity {
    private ImageView userIcon;                    // 用户头像按钮
    private AspectRelativeLayoutView phoneLayout;              // 电脑直播布局
    private TextView testVersionText; // 测试版标签
    private View versionLine;
    private LoadUrlImageView schoolLogoView; // 学校logo
    private ImageView qAbcIcon;
    /**
     * Plays the home video; the page reports play state back through the "webCall" handler
     * registered in initData, and the app drives it with "webCallback" calls carrying startplay or
     * pause ops.
     */
    private MyWebViewForHome playWebView;        // 电脑默认播放显示
    private ImageView messageIcon;  // 消息图标
    private LinearLayout messageLayout;  // 消息布局
    private QMenuLayout studentMenu;
    /**
     * switchLayout and imageSwitchLayout have mirrored click listeners in setupListeners; a tap on
     * either one sets the other's selection, so both bars always show the same choice.
     */
    private HomeWebSwitchLayout switchLayout;
    private RelativeLayout phoneLiveLayout;
    private RelativeLayout contentLayout;
    /**
     * Its isAtEnd state is checked throughout to choose between slideToEnd (expand) and
     * slideToStart; its height is switched between getSlideHeight(true) and getSlideHeight(false)
     * as the page scrolls and the side panels move.
     */
    private SlideBottomLayout bottomSlideLayout;
    private NoScrollWebView classSpecialityWeb;
    private SlideLeftLayout leftSlideLayout;
    private SlideRightLayout rightSlideLayout;
    private ImageView qIntroduceIcon; // Q 简介图片
    private HomeWebSwitchLayout imageSwitchLayout;
    private NoScrollWebView secondSpecialityWeb;
    private ImageView phoneOpenButton;


    // 手机顶部界面
    private void setupTestLabel() {
        // 设置 测试版 版本显示
        boolean isTestServer = PrefsUtils.getBoolean("is_test_server");
        // The label text is set every time so that onTestServerEvent only has to toggle
        // visibility; the flag comes from the persisted "is_test_server" preference.
        testVersionText.setText(getString(R.string.test_version, MessageBean.TEST_VERSION));
        testVersionText.setVisibility(isTestServer ? View.VISIBLE : View.GONE);
    }

    /**
     * Re-runs initData when the visitor login screen closes, so the test label, account sync, push
     * alias and the "webCall" bridge handler are refreshed for the account now in use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVisitorLoginClosed(Event.closeVisitorLogin event) {
        initData();
    }

    /**
     * Takes visibility from the event instead of preferences, then calls setupWebViews, which
     * installs fresh clients on playWebView and reloads the feature page from App.appTraitsUrl.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTestServerEvent(Event.TestServer event) {
        if (event.isTestServer) {
            testVersionText.setVisibility(View.VISIBLE);
        } else {
            testVersionText.setVisibility(View.GONE);
        }
        setupWebViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstLogin(Event.firstLogin event) {

    }

    private ImageView qHomeIcon; // Q
    /**
     * isPlaying holds the player page's last report through the bridge and gates the pause and
     * startplay calls; qAbcToggled flips on each Q-abc tap and picks which of two drawables the
     * icon shows.
     */
    private boolean isPlaying, qAbcToggled;

    private void loadLocalData() {

    }

    /**
     * Fetches the remote configuration and applies it in one pass: a possible first-login coin
     * dialog, the update check, AppConfig globals with three of them persisted, and the
     * maintenance notice. Errors reported through onDataError are ignored.
     */
    private void createLive() {
        ApiClient.getInstance().getConfig(this, new ApiCallback(this) {
            @Override
            public void onSuccess(JSONArray rootObjects) {
                super.onSuccess(rootObjects);
                AppLogger.logDebug(TAG, "getConfig:" + rootObjects.toString());
                try {
                    // Only the first object of the returned array is used; an empty array makes
                    // getJSONObject throw JSONException, which the outer catch prints, so nothing
                    // below is applied.
                    ConfigBean configBean = SimpleActivity.gson.fromJson(rootObjects.getJSONObject(0).toString(), ConfigBean.class);
                    UserBean userBean = App.getInstance().getUserBean();
                    // The dialog appears only when first_login is "1" and send_coin parses to a
                    // positive number. first_login is set to "0" and saved before showing, so
                    // later config loads skip this branch; a non-numeric send_coin is swallowed by
                    // the inner catch.
                    if ("1".equals(userBean.getFirst_login())) {
                        // 赠送金币
                        String sendCoin = configBean.send_coin;
                        try {
                            if (Integer.parseInt(sendCoin) > 0) {
                                userBean.setFirst_login("0");
                                App.getInstance().saveUserBean(userBean);
                                // Dismisses a dialog left from an earlier config load so only one
                                // is on screen.
                                if (firstLoginDialog != null) {
                                    firstLoginDialog.dismiss();
                                }
                                firstLoginDialog = new FirstLoginDialog(NewHomeActivity.this, sendCoin);
                                firstLoginDialog.setListener(new FirstLoginDialog.LoginDialogListener() {
                                    @Override
                                    public void onConfirm() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                firstLoginDialog.show();
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }

                    // Runs before the numeric fields below are parsed, so a malformed number there
                    // does not stop the update check.
                    checkAppUpdate(configBean.apk_ver, configBean.apk_url, configBean.new_ver_en, configBean.new_ver_ch);

                    AppConfig.nameVotes = configBean.name_votes;
                    AppConfig.nameCoin = configBean.name_coin;
                    // enter_tip_level, live_cha_switch and live_pri_switch must be numeric
                    // strings; Integer.parseInt throws NumberFormatException otherwise, and only
                    // JSONException is caught in this block.
                    AppConfig.retryCount = Integer.parseInt(configBean.enter_tip_level);
                    AppConfig.lastErrorCode = Integer.parseInt(configBean.live_cha_switch);
                    AppConfig.lastUpdateStatus = Integer.parseInt(configBean.live_pri_switch);
                    AppConfig.currentBookId = configBean.aboutus;
                    AppConfig.defaultMode = configBean.exchange_rate_rmb;
                    AppConfig.defaultTheme = configBean.exchange_rate_usd;

                    // Persists these values for later launches; isSaveConfig records that a config
                    // has been saved at least once.
                    PrefsUtils2.put(NewHomeActivity.this, "name_votes", AppConfig.nameVotes);
                    PrefsUtils2.put(NewHomeActivity.this, "name_coin", AppConfig.nameCoin);
                    PrefsUtils2.put(NewHomeActivity.this, "enter_tip_level", AppConfig.retryCount);
                    PrefsUtils2.put(NewHomeActivity.this, "isSaveConfig", true);
                    //是否开启维护界面 1 开启维护界面    0 不开启
                    int maintainSwitch = rootObjects.getJSONObject(0).getInt("maintain_switch");
                    if (maintainSwitch == 1) {
                        // 开启维护界面
                        String maintainTips = rootObjects.getJSONObject(0).getString("maintain_tips");
                        MaintenanceNotifier.show(NewHomeActivity.this, maintainTips);
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDataError(int errorCode, String moreInfo, String errorMessage) {
            }
        });
    }

    private UserBean currentUser;
    private static final String TAG = "MainActivity";
    /**
     * Refreshed from UiUtils.isLogin at the start of every onResume, before startLive branches on
     * it.
     */
    private boolean isLoggedIn;
    /**
     * Set to 1 by SHOW_SEARCH and -1 by HIDE_SEARCH in onMessageEvent.
     */
    private int searchState;
    /**
     * pendingMenuTag holds OPEN_SCHOOL_TAG after a school-menu request and suppresses one
     * bottom-panel expand; institutionLogo and currentSchoolId are handed to the
     * cooperation-school screen on the student-menu tap.
     */
    private String pendingMenuTag = "", institutionLogo = "", currentSchoolId = "";
    /**
     * Polls message state every 300000 ms (five minutes) while a real uid exists. All pending
     * callbacks are cleared first, so repeated calls from onResume never stack timers. Each tick
     * reschedules itself, and MessageCountCallback applies the result to messageIcon.
     */
    private void startPeriodicRefresh() {
        String uid = App.getInstance().getUid();
        // An empty uid or "0" counts as logged out; the poll chain ends because a queued tick
        // returns here without rescheduling.
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                startPeriodicRefresh();
            }
        }, 300000L);
        // The request goes out right after scheduling, so the first check happens on resume rather
        // than five minutes later.
        new ApiClient().getMessageState(App.getInstance().getUid(), App.getInstance().getToken(), this, new MessageCountCallback(activity));
    }

    /**
     * Acts only on an ACTION_VIEW intent with data, and consumes that data, so later onResume
     * calls find nothing. A class live opens only when method equals MessageBean.OPEN_LIVE and
     * both ClassId and DetailsId are non-empty; closeLiveAndEvent is posted first so any running
     * live screen is closed before the new one opens. Links delivered to the running activity
     * arrive through onNewIntent's setIntent.
     */
    private void handleViewIntent() {
        Uri data = null;
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            intent.setData(null); // 清空，防止重复回调
            data = uri;
        }
        if (data == null) {
            return;
        }
        String classId = data.getQueryParameter("ClassId");
        String detailId = data.getQueryParameter("DetailsId");
        String method = data.getQueryParameter("method");
        if (MessageBean.OPEN_LIVE.equals(method) && !TextUtils.isEmpty(classId)
                && !TextUtils.isEmpty(detailId)) {
            EventBusUtils.post(new Event.closeLiveAndEvent());
            openClassLive(classId, detailId);
        }
    }

    private HomeFragment homeFragment;
    /**
     * homeFragment is kept because the student-menu click and the bottom panel's onExpanded call
     * updateFirstHomeOverlay on it; CooperationFragment is the only root in fl_right_layout, shown
     * at index 0.
     */
    private void setupFragments() {
        homeFragment = HomeFragment.newInstance();
        loadRootFragment(R.id.fl_home_popup, homeFragment);

        loadMultiRootFragment(R.id.fl_right_layout, 0, new ISupportFragment[]{CooperationFragment.newInstance()});
    }

    /**
     * True when the current school id is anything other than "0"; showSchoolViews and
     * updateSlideAlpha use it to show the school logo instead of the Q icon.
     */
    private boolean hasSchool;
    /**
     * Works out the school id, hasSchool and the logo from App.schoolList when logged out, or from
     * the saved UserBean when logged in, then always calls loadCooperationSchool with that id (""
     * when no source supplied one). Example: a logged-in user with users_school "12" gives
     * hasSchool true and isChangePlatfrom "0"; "0" or null gives false and "1".
     */
    public void startLive() {
        String schoolId = "";
        if (!this.isLoggedIn) {
            if (App.schoolList != null) {
                schoolId = App.schoolList.school;
                String name = App.schoolList.name;
                // On the logged-out path an empty id sets hasSchool true; only an explicit "0"
                // clears it.
                if (TextUtils.isEmpty(schoolId)) {
                    hasSchool = true;
                } else {
                    hasSchool = !schoolId.equals("0");
                }
                AppLogger.logDebug(this.getClass().getName() + "==", "没有登录的，mUsersSchool = " + schoolId + ",,name=" + name);
                updateSchoolLogo(hasSchool, App.schoolList.logo);
            } else {
                hasSchool = false;
                AppLogger.logDebug(this.getClass().getName() + "==", "没有登录的，并且没有数据，默认显示q = " + bottomSlideLayout.isAtEnd());
                updateSchoolLogo(hasSchool, "");
            }
        } else {
            this.currentUser = App.getInstance().getUserBean();
            if (this.currentUser != null) {
                schoolId = this.currentUser.getUsers_school();
                String mSchoolName = this.currentUser.getSchool_name();
                if (schoolId != null) {
                    hasSchool = !schoolId.equals("0");
                } else {
                    hasSchool = false;
                }
                AppLogger.logDebug(this.getClass().getName() + "==", "mUsersSchool = " + schoolId + "--mSchoolName=" + mSchoolName);
                updateSchoolLogo(hasSchool, currentUser.getSchool_logo());
                if (schoolId == null || schoolId.equals("0")) {
                    PrefsUtils2.put(this, "isChangePlatfrom", "1"); //是平台用户
                } else {
                    PrefsUtils2.put(this, "isChangePlatfrom", "0");
                }
            } else {
                PrefsUtils2.put(this, "isChangePlatfrom", "1");//没有用户,显示q
                hasSchool = false;
                AppLogger.logDebug(this.getClass().getName() + "==", "没有数据，默认显示q = ");
                updateSchoolLogo(hasSchool, "");
            }
            // The language request is sent only on the logged-in path.
            loadUserSchool();
        }
        // 加载机构信息
        loadCooperationSchool(schoolId);
    }

    public static final String NO_LOGIN_EXTRA = "no_login";
    public static final String NOTIFY_GO = "notifyGo";
    /**
     * Sends the uid, or "" when there is none, to LanguageRequester; the callback ignores the
     * result.
     */
    private void loadUserSchool() {
        String userId = App.getInstance().getUid();
        if (userId == null) {
            userId = "";
        }
        LanguageRequester.request(this, userId, new LanguageRequester.LanguageCallback() {
            @Override
            public void onResult(boolean success) {
            }
        });
    }

    // 加载机构 展示机构所有版块课程详情
    private void loadCooperationSchool(final String schoolId) {
        // Stored before the request so the student-menu tap can pass it on even if the request
        // fails.
        this.currentSchoolId = schoolId;
        ApiClient.getInstance().getCooperationSchools(schoolId, this, new ApiCallback(activity) {
            @Override
            public void onDataError(int errorCode, String moreInfo, String errorMessage) {
                super.onDataError(errorCode, moreInfo, errorMessage);
                AppLogger.logDebug(TAG, "onDataError=" + errorCode);
            }

            @Override
            public void onNetFailing(String commonInfo) {
                super.onNetFailing(commonInfo);
                AppLogger.logDebug(TAG, "onNetFailing=" + commonInfo);
            }

            @Override
            public void onDataEmpty(String emptyInfo) {
                super.onDataEmpty(emptyInfo);
            }

            @Override
            public void onSuccess(JSONArray rootObjects) {
                super.onSuccess(rootObjects);
                AppLogger.logDebug(TAG, rootObjects.toString());
                List<CooperationSchoolBean> beans = null;
                try {
                    // The school list arrives as a nested array at index 0 and is parsed with Gson
                    // into CooperationSchoolBean items; a JSONException leaves beans null and the
                    // method returns.
                    JSONArray schoolsArray = rootObjects.getJSONArray(0);
                    beans = new Gson().fromJson(schoolsArray.toString(),
                            new TypeToken<List<CooperationSchoolBean>>() {
                            }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (beans == null) {
                    return;
                }

                // An empty list keeps the previous cooperationSchools contents rather than
                // clearing them.
                if (!beans.isEmpty()) {
                    cooperationSchools.setList(beans);
                }
                // Finds the first bean whose id equals schoolId, keeps its logo, and lets
                // is_change override the isChangePlatfrom value startLive wrote: "0" stores "0",
                // "1" or empty stores "1", and any other value leaves the earlier setting. With no
                // match institutionLogo keeps its previous value.
                for (int i = 0; i < beans.size(); i++) {
                    if (beans.get(i).getId().equals(schoolId)) {
                        institutionLogo = beans.get(i).getInstitutionLogo();
                        String isChange = beans.get(i).getIs_change();
                        if (!TextUtils.isEmpty(isChange)) {
                            if (isChange.equals("0")) {
                                PrefsUtils2.put(NewHomeActivity.this, "isChangePlatfrom", "0");
                            } else if (isChange.equals("1")) {
                                PrefsUtils2.put(NewHomeActivity.this, "isChangePlatfrom", "1"); //是平台用户
                            }
                        } else {
                            PrefsUtils2.put(NewHomeActivity.this, "isChangePlatfrom", "1"); //是平台用户
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * With a school, the logo URL is always loaded. Visibility changes only while some panel is
     * open (bottom at end, right opened or left open), because with every panel closed the header
     * views are kept hidden by hideSchoolViews. Without a school, the URL is cleared only under
     * that same condition.
     */
    private void updateSchoolLogo(boolean hasValidSchool, String schoolLogoUrl) {
        if (hasValidSchool) {
            schoolLogoView.setImageLoadUrl(schoolLogoUrl);
            if (bottomSlideLayout.isAtEnd() || rightSlideLayout.isOpened() || leftSlideLayout.isOpen()) {
                setSchoolViewsVisible(true);
            }
        } else {
            if (bottomSlideLayout.isAtEnd() || rightSlideLayout.isOpened() || leftSlideLayout.isOpen()) {
                schoolLogoView.setImageLoadUrl("");
                setSchoolViewsVisible(false);
            }
        }
    }

    /**
     * Clears the school state and restores the default Q-abc drawable; qAbcToggled is left as it
     * is, so the next tap chooses its drawable from the earlier toggle value.
     */
    private void resetQState() {
        lastSchoolTag = "";
        hasSchool = false;
        qAbcIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home_p_abc));
        if (bottomSlideLayout.isAtEnd() || rightSlideLayout.isOpened() || leftSlideLayout.isOpen()) {
            setSchoolViewsVisible(false);
        }
    }

    /**
     * Shows the separator, then exactly one of schoolLogoView (argument true) or qAbcIcon (false).
     * Alpha is reset to 1 only when a view is made visible, because the slide listeners may have
     * faded it.
     */
    private void setSchoolViewsVisible(boolean usePlatformLogo) {
        if (!UiUtils.isViewVisible(versionLine)) {
            versionLine.setVisibility(View.VISIBLE);
            versionLine.setAlpha(1f);
        }

        if (usePlatformLogo) {
            if (!UiUtils.isViewVisible(schoolLogoView)) {
                schoolLogoView.setVisibility(View.VISIBLE);
                schoolLogoView.setAlpha(1f);
            }
            if (UiUtils.isViewVisible(qAbcIcon)) {
                qAbcIcon.setVisibility(View.GONE);
            }
        } else {
            if (UiUtils.isViewVisible(schoolLogoView)) {
                schoolLogoView.setVisibility(View.GONE);
            }
            if (!UiUtils.isViewVisible(qAbcIcon)) {
                qAbcIcon.setVisibility(View.VISIBLE);
                qAbcIcon.setAlpha(1f);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private void logUserId() {
        String userId = String.valueOf(App.getInstance().getUid());
    }

    /**
     * 注册极光推送
     */
    private void registerPushAlias() {
        // The alias is the uid with "PUSH" appended; for uid 42 it is "42PUSH". The callback only
        // logs the result code and message.
        JPushInterface.setAlias(this, App.getInstance().getUid() + "PUSH", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                AppLogger.logDebug(TAG, "极光推送注册[" + i + "IS:-----" + s + "]");
            }
        });
    }

    /**
     * Only calls LoginUtils.syncAccount for this activity.
     */
    private void setupStatusBar() {
        LoginUtils.syncAccount(NewHomeActivity.this);
    }

    /**
     * 检测是否需要更新
     */
    private void checkAppUpdate(String newVerName, String downloadUrl, String enUpdate, String chUpdate) {
        // Skipped entirely on the test server. Otherwise the installed versionName is compared by
        // exact string equality with apk_ver: equal clears have_new_verson and posts
        // UpdateEvent(false); any difference, including a server value lower than the installed
        // one, shows the update prompt and posts UpdateEvent(true). Sticky posts let subscribers
        // that register later still receive the latest state.
        if (!PrefsUtils.getBoolean("is_test_server")) {
            UpdateManager u = new UpdateManager(this);
            if (String.valueOf(App.getInstance().getPackageInfo().versionName).equals(newVerName)) {
                PrefsUtils.putBoolean("have_new_verson", false);
                EventBusUtils.postSticky(new Event.UpdateEvent(false));
            } else {
                u.showUpdate(downloadUrl, enUpdate, chUpdate);
                PrefsUtils.putBoolean("have_new_verson", true);
                EventBusUtils.postSticky(new Event.UpdateEvent(true));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_home02;
    }

    /**
     * finish() is called after super.onCreate has already run, so the base setup happens for this
     * instance as well; any exception from it is caught and printed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // 被带到前台的重复启动直接关闭
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces getIntent() so handleViewIntent in the following onResume reads the new link.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Order matters. The bus is registered before anything posts, and handler exists before
     * onResume starts polling. Views are bound before initData uses playWebView, and fragments
     * load last.
     */
    @Override
    protected void initViews() {
        EventBusUtils.register(this);
        handler = new WeakHandler(this);
        // The "no_login" extra (NO_LOGIN_EXTRA) opens login on top while the home screen still
        // builds underneath.
        if(this.getIntent().hasExtra("no_login")){
            Navigator.openLogin(this);
        }
        initView();
        initData();
        createLive();
        startLocation();
        setupFragments();
    }

    /**
     * Binds every view by id before setupAnimations, setupWebViews and setupListeners run, since
     * all three dereference these fields.
     */
    private void initView() {
        testVersionText = (TextView) findViewById(R.id.tv_test);
        userIcon = (ImageView) findViewById(R.id.iv_go_user);
        phoneLiveLayout = (RelativeLayout) findViewById(R.id.rl_phone_live);
        studentMenu = (QMenuLayout) findViewById(R.id.rl_student);
        qHomeIcon = (ImageView) findViewById(R.id.iv_home_q);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content_home);
        qAbcIcon = (ImageView) findViewById(R.id.iv_home_q_abc);
        versionLine = findViewById(R.id.v_ver_line);
        schoolLogoView = (LoadUrlImageView) findViewById(R.id.iv_home_school);
        messageLayout = (LinearLayout) findViewById(R.id.ll_open_message);
        messageIcon = (ImageView) findViewById(R.id.iv_open_message);
        leftSlideLayout = (SlideLeftLayout) findViewById(R.id.sl_left);
        rightSlideLayout = (SlideRightLayout) findViewById(R.id.sl_right);
        playWebView = (MyWebViewForHome) findViewById(R.id.wv_home_play);
        scrollView = (ScrollBaseView) findViewById(R.id.sv_home_scroll);
        phoneLayout = (AspectRelativeLayoutView) findViewById(R.id.rl_phone);
        bottomSlideLayout = (SlideBottomLayout) findViewById(R.id.slide_layout);
        classSpecialityWeb = (NoScrollWebView) findViewById(R.id.web_class_speciality);
        phoneBottomLayout = (RelativeLayout) findViewById(R.id.rl_phone_bottom);
        switchBottomLayout = (RelativeLayout) findViewById(R.id.rl_switch_bottom);
        switchLayout = (HomeWebSwitchLayout) findViewById(R.id.sw_home_switch);
        imageSwitchLayout = (HomeWebSwitchLayout) findViewById(R.id.sw_home_image_switch);
        // Uses R.id.web_class_speciality, the same id as classSpecialityWeb, so the focusUp and
        // focusDown bridge calls go to the feature page view.
        secondSpecialityWeb = (NoScrollWebView) findViewById(R.id.web_class_speciality);
        qIntroduceIcon = (ImageView) findViewById(R.id.iv_q_introduce);
        phoneOpenButton = (ImageView) findViewById(R.id.iv_phone_open);
        // Starts with the no-new-message icon until MessageCountCallback reports otherwise.
        messageIcon.setImageResource(R.drawable.message_icons);
        setupAnimations();
        setupWebViews();
        setupListeners();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    private void initData() {
        loadLocalData();
        setupTestLabel();
        setupStatusBar();
        registerPushAlias();
        // 加载web视频
        final boolean isLoginIn1 = isLoggedIn;

        // Any payload whose text contains MessageBean.HOME_PLAY marks playback and hides the cover
        // layout phoneLiveLayout; any other payload marks it stopped and shows the cover again.
        // onPause and the bottom panel's onExpanded rely on this flag to decide whether to send
        // pause.
        playWebView.registerHandler("webCall", new WVJBWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<Object> callback) {
                AppLogger.logObject(TAG, "网页调用app：" + data);
                if (data.toString().contains(MessageBean.HOME_PLAY)) {
                    isPlaying = true;
                    if (phoneLiveLayout.isShown()) {
                        // 隐藏图片展示
                        phoneLiveLayout.setVisibility(View.GONE);
                    }
                } else {
                    isPlaying = false;
                    // 图片展示
                    if (!phoneLiveLayout.isShown()) {
                        phoneLiveLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Order matters: isLoggedIn must be refreshed before startLive branches on it,
     * handleViewIntent acts only on a link not yet consumed, and the poll restarts from scratch
     * each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isLoggedIn = UiUtils.isLogin();
        startLive();
        handleViewIntent();
        startPeriodicRefresh();
    }


    /**
     * Releases both web views before the base teardown, unregisters from the bus, drops references
     * to the player and animated layouts, and clears the handler so no queued poll runs after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        UiUtils.releaseWebView(playWebView);
        UiUtils.releaseWebView(classSpecialityWeb);
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (playWebView != null) {
            playWebView.removeAllViews();
            jsCallback = null;
            playWebView = null;
        }
        if (phoneLayout != null) {
            phoneLayout.clearAnimation();
            phoneLayout = null;
        }
        if (bottomSlideLayout != null) {
            bottomSlideLayout.clearAnimation();
            bottomSlideLayout = null;
        }
        if (leftSlideLayout != null) {
            leftSlideLayout.clearAnimation();
            leftSlideLayout = null;
        }
        if (rightSlideLayout != null) {
            rightSlideLayout.clearAnimation();
            rightSlideLayout = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Ignores other ids through the default branch. The school logo tap collapses the bottom panel
     * if it is at its end and then slides the right panel out.
     */
    @OnClick({R.id.iv_phone_open, R.id.rl_student, R.id.iv_open_right, R.id.iv_home_q_abc, R.id.iv_open_left,
            R.id.iv_home_school, R.id.iv_search_new, R.id.iv_go_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_phone_open:
                // 开启电脑直播
                if (!isPlaying) {
                    // The player page is loaded lazily on the first tap, and webPlayLoaded keeps
                    // it from loading again; on API 17 and up, playback without a user gesture is
                    // allowed. Every tap while not playing then sends startplay through the
                    // bridge.
                    if (!webPlayLoaded) {
                        playWebView.loadUrl(App.personalAppShowUrl);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            playWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                        }
                        webPlayLoaded = true;
                    }
                    playWebView.callHandler("webCallback", "{\"op\":\"startplay\"}", jsCallback);
                }
                break;
            case R.id.rl_student:
                // 跳转机构课程校园界面
                Navigator.openCooperationSchool(this, institutionLogo, currentSchoolId, cooperationSchools);
                // App.mode 1 means the first-home overlay is up; raising it to 2 and refreshing
                // the fragment ends that state, and later taps skip this branch.
                if (App.mode == 1) {
                    // 关闭首页提示界面
                    App.mode++;
                    homeFragment.updateFirstHomeOverlay();
                }
                break;
            case R.id.iv_home_school:
                if (bottomSlideLayout.isAtEnd()) {
                    bottomSlideLayout.slideToStart();
                }
                if (!rightSlideLayout.isOpened()) {
                    rightSlideLayout.slideOut();
                }
                break;
            case R.id.iv_home_q_abc:
                // Toggles between the default and the changed drawable; resetQState restores the
                // default image without touching this flag.
                if (qAbcToggled) {
                    qAbcIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home_p_abc));
                } else {
                    qAbcIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home_q_abc_change));
                }
                qAbcToggled = !qAbcToggled;
                break;
            // Expands the bottom panel if needed, then posts TAG_SEARCH as a plain String event,
            // which this activity's own onMessageEvent also receives.
            case R.id.iv_search_new:
                if (!bottomSlideLayout.isAtEnd()) {
                    bottomSlideLayout.slideToEnd();
                    AppLogger.logObject("open_bottom", "show---->");
                }
                EventBusUtils.post(MessageBean.TAG_SEARCH);
                break;

            case R.id.iv_open_right:
                if (!rightSlideLayout.isOpened()) {
                    rightSlideLayout.slideOut();
                }
                break;
            case R.id.iv_open_left:
                if (!leftSlideLayout.isOpen()) {
                    leftSlideLayout.slideOpen();
                }
                break;
            case R.id.iv_go_user:
                //跳转个人中心界面
                Navigator.openUserCenter(this);
                break;
            default:
                break;
        }
    }

    /**
     * Opens MessageActivity for a result with COURSE_REQUEST_CODE so onActivityResult can react to
     * COURSE_RESULT_CODE; logged-out users are sent to login instead.
     */
    private void openMessages() {
        if (isLoggedIn) {
            Intent intent = new Intent(this, MessageActivity.class);
            startActivityForResult(intent, MessageBean.COURSE_REQUEST_CODE);
            overridePendingTransition(R.anim.anim_top_enter, R.anim.anim_top_exit);
        } else {
            // 跳转登陆界面
            Navigator.openLogin(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only if the page last reported playing; isPlaying itself changes later, when the
        // page reports back through webCall.
        if (isPlaying) {
            // 暂停播放
            playWebView.callHandler("webCallback", "{\"op\":\"pause\"}", jsCallback);
        }
    }

    /**
     * Back first closes any open side panel; the right one is closed indirectly by posting
     * HomeCloseBean(CLOSE_RIGHT_BACK) for a subscriber to handle. With both panels closed and this
     * the only activity, the first press shows a toast and a second press within 2000 ms exits:
     * presses at t=0 and t=1500 exit, at t=0 and t=2500 just toast twice. With other activities in
     * the stack, default back handling applies.
     */
    @Override
    public void onBackPressedSupport() {
        if (!rightSlideLayout.isOpened() && !leftSlideLayout.isOpen()) {
            if (App.getInstance().getActivityCount() <= 1) {
                if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                    lastBackPressTime = System.currentTimeMillis();
                    UiUtils.showToast(UiUtils.getStringById(R.string.press_again_exit));
                } else {
                    finish();
                    UiUtils.exitApp(true);
                }
            } else {
                super.onBackPressedSupport();
            }
        } else {
            if (rightSlideLayout.isOpened()) {
                EventBus.getDefault().post(new HomeCloseBean(MessageBean.CLOSE_RIGHT_BACK));
            }
            if (leftSlideLayout.isOpen()) {
                leftSlideLayout.slideClose();
            }
        }
    }

    /**
     * 关闭Activity
     *
     * @param closeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseMainEvent(Event.CloseMainEvent closeEvent) {
        AppLogger.logDebug(TAG, "closeEvent:" + closeEvent.close);
        // Finishes only when the event's close flag is true.
        if (closeEvent.close) {
            finish();
        }
    }

    // 机构课程标签
    public static final String SCHOOL_LOGO_KEY = "school_logo_url";
    public static final String SCHOOL_PLATFORM_KEY = "school_is_platform";
    public static final String SCHOOL_LIST_KEY = "school_list";
    /**
     * Public static flags, so their values are shared across instances and outlive this activity.
     */
    public static boolean sSchoolShown = false;
    public static boolean sHomeShown;

    /**
     * The Chrome client hides the cover layout and enables the open button only at progress 100;
     * any lower progress disables the button, so a tap cannot send startplay before the page has
     * loaded. A second call replaces both clients and reloads the feature page, but playWebView is
     * not reloaded here.
     */
    private void setupWebViews() {
        playWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    // 隐藏图片显示
                    phoneLiveLayout.setVisibility(View.GONE);
                    phoneOpenButton.setEnabled(true);
                } else {
                    phoneOpenButton.setEnabled(false);
                }
            }
        });
        playWebView.setWebViewClient(new HomeWebViewClient());
        Log.d("HOME_PLAY_VIDEO_URL", App.personalAppShowUrl);

        classSpecialityWeb.loadUrl(App.appTraitsUrl);
    }

    /**
     * slideUpAnimator moves phoneLayout by +120 px and slideDownAnimator by -120 px, each over 200
     * ms with deceleration.
     */
    private ObjectAnimator slideUpAnimator, slideDownAnimator;
    /**
     * The intro animation is posted 100 ms later so layouts have been measured before heights and
     * tops are read.
     */
    private void setupAnimations() {
        Log.i(this.getClass().getName() + "==", "mToolbar.getHeight()=");
        phoneLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With both side panels closed, the bottom panel gets the bottom height; otherwise
                // it gets the fixed top height, revealed over 3000 ms.
                int height = !leftSlideLayout.isOpen() && !rightSlideLayout.isOpened()
                        ? getSlideHeight(true) : getSlideHeight(false);
                bottomSlideLayout.setVisibilityHeightWithDuration(height, 3000);
                AppLogger.logObject("open_bottom", "setVisibilityHeight---->");

                // The offset is the phone layout's top minus the user icon's top minus the common
                // margin; for example, tops of 400 and 40 with a 16 px margin give 344, so
                // phoneLayout rises 344 px over 3000 ms. A zero result falls back to 120.
                int offset = phoneLayout.getTop() - userIcon.getTop() -
                        UiUtils.getDimenPixelOffset(R.dimen.common_margin); // 计算在不同机型上的偏移量
                if (offset == 0) {
                    offset = 120;
                }
                ObjectAnimator animator = ObjectAnimator.ofFloat(phoneLayout, "translationY", 0, -offset);
                animator.setDuration(3000);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                });
                animator.start();
            }
        }, 100);

        slideUpAnimator = ObjectAnimator.ofFloat(phoneLayout, "translationY", 0, 120);
        slideUpAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        slideUpAnimator.setDuration(200);
        slideUpAnimator.setInterpolator(new DecelerateInterpolator());

        slideDownAnimator = ObjectAnimator.ofFloat(phoneLayout, "translationY", 0, -120);
        slideDownAnimator.setDuration(200);
        slideDownAnimator.setInterpolator(new DecelerateInterpolator());
        slideDownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
    }

    /**
     * Opens the user center unless the icon's tag is "q"; a null tag also opens it.
     */
    private void redirectIfNotQ(ImageView icon) {
        if (!("q".equals(icon.getTag()))) {
            Navigator.openUserCenter(this);
        }
    }

    /**
     * Zero means not yet computed; getSlideHeight fills these lazily.
     */
    private int topHeightCache, bottomHeightCache;
    /**
     * For true, the height is the content height minus phoneLayout's height plus dp_12, cached in
     * bottomHeightCache. Before phoneLayout is measured (height 0), dp_195 is returned without
     * caching, and a cache of 0 or dp_195 is recomputed. For example, content 1800, phone 600 and
     * dp_12 of 36 give 1236. For false, the sum of four fixed dimensions is computed once and
     * cached.
     */
    private int getSlideHeight(boolean isBottom) {
        if (isBottom) {
            int alphaHeight = phoneLayout.getHeight();
            if (alphaHeight != 0) {
                if (bottomHeightCache == 0 ||
                        bottomHeightCache == UiUtils.getDimenPixelOffset(R.dimen.dp_195)) {
                    bottomHeightCache = contentLayout.getMeasuredHeight() - alphaHeight
                            + UiUtils.getDimenPixelOffset(R.dimen.dp_12);
                }
            } else {
                return UiUtils.getDimenPixelOffset(R.dimen.dp_195);
            }
            return bottomHeightCache;
        } else {
            if (topHeightCache == 0) {
                topHeightCache = UiUtils.getDimenPixelOffset(R.dimen.home_top_title) +
                        UiUtils.getDimenPixelOffset(R.dimen.home_slide_bottom) +
                        UiUtils.getDimenPixelOffset(R.dimen.common_margin) +
                        UiUtils.getDimenPixelOffset(R.dimen.home_slide_bottom_fragment);
            }
            return topHeightCache;
        }
    }

    /**
     * Shared response callback for every callHandler in this class; it only logs the reply.
     * onDestroy sets it to null.
     */
    private WVJBWebView.WVJBResponseCallback<Object> jsCallback = new WVJBWebView.WVJBResponseCallback<Object>() {
        @Override
        public void onResult(Object data) {
            AppLogger.logObject(TAG, "app调用网页成功" + data);
            AppLogger.logObject("wvjsblog", "Java received response: " + data.toString());
        }
    };

    /**
     * Receives every String posted on the bus, including TAG_SEARCH from this class, and
     * dispatches on MessageBean constants; strings that match none are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String string) {
        AppLogger.logDebug(this.getClass().getName() + "==", "string=" + string);
        if (MessageBean.SHOW_SEARCH.equals(string)) {
            searchState = 1;
        } else if (MessageBean.HIDE_SEARCH.equals(string)) {
            searchState = -1;
        } else if (MessageBean.TAG_OPEN_MENU.equals(string)) {
            AppLogger.logDebug(this.getClass().getName() + "==","收到打开的信息=" + bottomSlideLayout.isAtEnd());
            // The bottom panel is expanded unless a school-menu request is pending, and a pending
            // OPEN_SCHOOL_TAG is consumed here. So OPEN_SCHOOL_TAG followed by TAG_OPEN_MENU gives
            // no expand and clears the tag, and a second TAG_OPEN_MENU then expands.
            if (!bottomSlideLayout.isAtEnd()) {
                if (TextUtils.isEmpty(pendingMenuTag)) {
                    bottomSlideLayout.slideToEnd();
                }
                AppLogger.logObject("open_bottom", "show---->");
            }

            if (pendingMenuTag.equals(MessageBean.OPEN_SCHOOL_TAG)) {
                pendingMenuTag = "";
            }
        } else if (MessageBean.CLOSE_LEFT.equals(string)) {
            if (leftSlideLayout.isOpen()) leftSlideLayout.slideClose();
        } else if (MessageBean.CLOSE_RIGHT.equals(string)) {
            if (rightSlideLayout.isOpened())
                rightSlideLayout.slideIn();
        } else if (MessageBean.CHANGE_SCHOOL.equals(string)) {
            // A school change re-runs startLive, which recomputes hasSchool and the logo and
            // reloads the cooperation list.
            startLive();
        } else if (MessageBean.OPEN_SCHOOL_TAG.equals(string)) {
            // Collapses the bottom panel, opens the right one and records the tag so the next
            // TAG_OPEN_MENU does not expand the bottom panel over it.
            if (bottomSlideLayout.isAtEnd()) {
                bottomSlideLayout.slideToStart();
            }
            if (!rightSlideLayout.isOpened()) {
                rightSlideLayout.slideOut();
            }
            // 待open bottom 完成再打开
            pendingMenuTag = string;
        } else if (MessageBean.RESET_Q_TAG.equals(string)) {
            // Closes the right panel and restores its alpha, which the bottom panel's onProgress
            // may have faded, before resetting the Q state.
            if (rightSlideLayout.isOpened()) {
                rightSlideLayout.slideIn();
                rightSlideLayout.setAlpha(1);
            }
            resetQState();
        } else if (MessageBean.OPEN_BOTTOM_TAG.equals(string)) {
            if (rightSlideLayout.isOpened()) {
                AppLogger.logDebug(this.getClass().getName() + "==", "收到Q指令 关闭右边菜单");
                rightSlideLayout.slideIn();
            }
            // The second isAtEnd check runs straight after slideToStart; whenever the panel no
            // longer reports being at its end, it is resized to the bottom height and expanded.
            if (bottomSlideLayout.isAtEnd()) {
                bottomSlideLayout.slideToStart();
            }
            if (!bottomSlideLayout.isAtEnd()) {
                bottomSlideLayout.setVisibilityHeight(getSlideHeight(true));
                bottomSlideLayout.slideToEnd();
                AppLogger.logObject("open_bottom",
                        "setVisibilityHeight---->");
            }
        }
    }

    /**
     * Wires the three slide panels, the message tap, the scroll view and both switch bars.
     * Bottom-panel progress fades the page content and gives the header the inverse fade, while
     * right-panel progress crossfades in the other direction.
     */
    private void setupListeners() {
        bottomSlideLayout.setSlideBottomListener(new SlideBottomLayout.SlideBottomListener() {
            // On expand, the first-home overlay state is advanced as on the student-menu tap, a
            // playing video is paused, and both floating bars are hidden. Their "1" tags are kept
            // so onCollapsed can bring them back.
            @Override
            public void onExpanded() {
                AppLogger.logDebug(getClass().getName() + "==","收到Q指令 底部菜单打开 open");
                if (App.mode == 1) {
                    // 关闭首页提示界面
                    App.mode++;
                    homeFragment.updateFirstHomeOverlay();
                }
                if (isPlaying) {
                    // 暂停播放
                    AppLogger.logDebug(getClass().getName() + "==","hide == 暂停播放");
                    playWebView.callHandler("webCallback", "{\"op\":\"pause\"}", jsCallback);
                }
                if (UiUtils.isViewVisible(phoneBottomLayout)) {
                    phoneBottomLayout.setVisibility(View.GONE);
                }
                if (UiUtils.isViewVisible(switchBottomLayout)) {
                    switchBottomLayout.setVisibility(View.GONE);
                }
            }

            // Restores the floating bars tagged "1", then shows the header views only if a side
            // panel is open.
            @Override
            public void onCollapsed() {
                restoreBottomVisibility();
                if (!rightSlideLayout.isOpened() && !leftSlideLayout.isOpen()) {
                    hideSchoolViews();
                } else {
                    showSchoolViews();
                }
            }

            // Content views take alpha directly, but only while both side panels are closed;
            // updateSlideAlpha gives the header 1 - alpha, and an open side panel takes alpha too.
            @Override
            public void onProgress(float alpha) {
                if (!leftSlideLayout.isOpen() && !rightSlideLayout.isOpened()) {
                    classSpecialityWeb.setAlpha((float) alpha);
                    phoneLayout.setAlpha((float) alpha);
                    qIntroduceIcon.setAlpha((float) alpha);
                    imageSwitchLayout.setAlpha((float) alpha);
                    applyBottomAlpha((float) alpha);
                }
                updateSlideAlpha((float) alpha);
                if (leftSlideLayout.isOpen()) {
                    leftSlideLayout.setAlpha((float) alpha);
                }
                if (rightSlideLayout.isOpened()) {
                    rightSlideLayout.setAlpha((float) alpha);
                }
            }
        });
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开消息界面
                openMessages();
            }
        });
        // onSlideHidden switches the bottom panel to the top height, shows the header views and
        // posts OPEN_SCHOOL_RIGHT. onSlideShown restores the bottom height and hides them, but
        // only while the bottom panel is not at its end.
        rightSlideLayout.setSlideRightListener(new SlideRightLayout.SlideRightListener() {
            @Override
            public void onSlideHidden() {
                bottomSlideLayout.setVisibilityHeight(getSlideHeight(false));
                showSchoolViews();
                AppLogger.logObject("open_bottom", "setVisibilityHeight---->");
                AppLogger.logDebug(getClass().getName() + "==","收到Q指令 右边菜单 open");
                EventBus.getDefault().post(MessageBean.OPEN_SCHOOL_RIGHT);
            }

            @Override
            public void onSlideShown() {
                if (!bottomSlideLayout.isAtEnd()) {
                    bottomSlideLayout.setVisibilityHeight(getSlideHeight(true));
                    AppLogger.logObject("open_bottom", "setVisibilityHeight---->");
                    hideSchoolViews();
                    AppLogger.logDebug(getClass().getName() + "==","收到Q指令 右边菜单 close");
                }

            }

            // Crossfade: content views get 1 - alpha and header views get alpha, so at 0.25 the
            // content is at 0.75 and the logo at 0.25. Skipped while the bottom panel is at its
            // end.
            @Override
            public void onSlideProgress(float alpha) {
                if (!bottomSlideLayout.isAtEnd()) {
                    classSpecialityWeb.setAlpha((float) (1 - alpha));
                    phoneLayout.setAlpha((float) (1 - alpha));
                    phoneBottomLayout.setAlpha((float) (1 - alpha));
                    switchBottomLayout.setAlpha((float) (1 - alpha));
                    qIntroduceIcon.setAlpha((float) (1 - alpha));
                    imageSwitchLayout.setAlpha((float) (1 - alpha));
                    versionLine.setAlpha((float) alpha);
                    schoolLogoView.setAlpha((float) alpha);
                    qAbcIcon.setAlpha((float) alpha);
                }
            }
        });

        // A background color of 0 is fully transparent, so whatever lies behind the feature page
        // shows through it.
        classSpecialityWeb.setBackgroundColor(0);
        // Ignored while the bottom panel is at its end. Each threshold compares the absolute
        // scrollY, and tags record state so that visibility and height change only when a
        // threshold is crossed.
        scrollView.setOnScrollListener(new ScrollBaseView.ScrollListener() {
            @Override
            public void onScroll(int scrollY, int oldScrollY) {
                if (bottomSlideLayout.isAtEnd()) {
                    return;
                }
                int tempValue = phoneLayout.getHeight();
                int tempBottomValue = phoneBottomLayout.getHeight();
                int halfValue = tempValue / 2;
                // Crossing half of phoneLayout's height switches the bottom panel to the top
                // height; with a 600 px layout the switch point is 300. The "1"/"0" tag prevents
                // resetting the height on every scroll event.
                if (Math.abs(scrollY) >= halfValue) {
                    if (bottomSlideLayout.getTag() != "1") {
                        bottomSlideLayout.setTag("1");
                        bottomSlideLayout.setVisibilityHeight(getSlideHeight(false));
                        AppLogger.logObject("open_bottom", "setVisibilityHeight---->");
                    }
                } else if (bottomSlideLayout.getTag() != "0") {
                    bottomSlideLayout.setTag("0");
                    bottomSlideLayout.setVisibilityHeight(getSlideHeight(true));
                    AppLogger.logObject("open_bottom", "setVisibilityHeight---->");
                }
                // The phone bar appears once scrolling reaches phoneLayout's height minus the
                // bar's height plus 50, for example 600 - 100 + 50 = 550. Its tag tells
                // restoreBottomVisibility whether it belongs on screen.
                if (Math.abs(scrollY) >= tempValue - tempBottomValue + 50) {
                    if (!UiUtils.isViewVisible(phoneBottomLayout)) {
                        phoneBottomLayout.setVisibility(View.VISIBLE);
                        phoneBottomLayout.setTag("1");
                    }
                } else {
                    if (UiUtils.isViewVisible(phoneBottomLayout)) {
                        phoneBottomLayout.setVisibility(View.GONE);
                        phoneBottomLayout.setTag("0");
                    }
                }

                // 滚动到切换栏位置的阈值
                scrollThreshold = tempValue + qIntroduceIcon.getHeight() + switchBottomLayout.getHeight()
                        + UiUtils.getDimenPixelOffset(R.dimen.common_margin)
                        + UiUtils.getDimenPixelOffset(R.dimen.common_margin)
                        - tempBottomValue + 30;
                // scrollThreshold, computed just above, adds the phone height, the intro icon
                // height, the switch bar height and two common margins, subtracts the phone bar
                // height and adds 30; for example 600 + 200 + 80 + 16 + 16 - 100 + 30 = 842. It is
                // kept so both switch bars can scroll to the same point.
                if (Math.abs(scrollY) >= scrollThreshold) {
                    if (!UiUtils.isViewVisible(switchBottomLayout)) {
                        switchBottomLayout.setVisibility(View.VISIBLE);
                        switchBottomLayout.setTag("1");
                    }
                } else {
                    if (UiUtils.isViewVisible(switchBottomLayout)) {
                        switchBottomLayout.setVisibility(View.GONE);
                        switchBottomLayout.setTag("0");
                    }
                }

                // Within 250 px of the feature page's height, both switch bars select their lower
                // choice; otherwise the upper one.
                if (Math.abs(scrollY) >= classSpecialityWeb.getHeight() - 250) {
                    switchLayout.setSelect(false);
                    imageSwitchLayout.setSelect(false);
                } else {
                    switchLayout.setSelect(true);
                    imageSwitchLayout.setSelect(true);
                }
            }

            @Override
            public void onSwipe(float diffX, float diffY) {
                int ss = scrollView.getScrollY();
            }


        });

        // Tapping the floating phone bar scrolls back to the top.
        phoneBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scrollView.getScrollY() != 0) {
                    scrollView.smoothScrollTo(0, 0);
                }
            }
        });

        // Up scrolls to scrollThreshold, which stays 0 until the first scroll event, and sends
        // focusUp to the page. Down posts fullScroll so it runs after the current layout pass, and
        // sends focusDown.
        switchLayout.setItemOnclickListener(new HomeWebSwitchLayout.ItemOnclickListener() {
            @Override
            public void onUpClick() {
                imageSwitchLayout.setSelect(true);
                if (scrollView.getScrollY() != scrollThreshold) {
                    scrollView.smoothScrollTo(0, scrollThreshold);
                }

                secondSpecialityWeb.callHandler("webCallback", "{\"op\":\"focusUp\"}", jsCallback);
            }

            @Override
            public void onDownClick() {
                imageSwitchLayout.setSelect(false);
                switchLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });

                secondSpecialityWeb.callHandler("webCallback", "{\"op\":\"focusDown\"}", jsCallback);
            }
        });

        // Mirrors switchLayout's listener with the roles swapped, so a tap on either bar leaves
        // both selected the same way.
        imageSwitchLayout.setItemOnclickListener(new HomeWebSwitchLayout.ItemOnclickListener() {
            @Override
            public void onUpClick() {
                switchLayout.setSelect(true);
                if (scrollView.getScrollY() != scrollThreshold) {
                    scrollView.smoothScrollTo(0, scrollThreshold);
                }

                secondSpecialityWeb.callHandler("webCallback", "{\"op\":\"focusUp\"}", jsCallback);
            }

            @Override
            public void onDownClick() {
                switchLayout.setSelect(false);
                switchLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
                secondSpecialityWeb.callHandler("webCallback", "{\"op\":\"focusDown\"}", jsCallback);
            }
        });
    }

    /**
     * Brings back the bars that the scroll state marks as shown and fades them by progress; at
     * exactly 0 they are set GONE so fully transparent bars do not stay laid out.
     */
    private void applyBottomAlpha(float progress) {
        restoreBottomVisibility();
        phoneBottomLayout.setAlpha(progress);
        switchBottomLayout.setAlpha(progress);
        if (progress == 0) {
            if (UiUtils.isViewVisible(phoneBottomLayout)) {
                phoneBottomLayout.setVisibility(View.GONE);
            }
            if (UiUtils.isViewVisible(switchBottomLayout)) {
                switchBottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Relies on the "1" tags written by the scroll listener as the record of which bars belong on
     * screen.
     */
    private void restoreBottomVisibility() {
        if ("1".equals(phoneBottomLayout.getTag()) && !UiUtils.isViewVisible(phoneBottomLayout)) {
            phoneBottomLayout.setVisibility(View.VISIBLE);
        }
        if ("1".equals(switchBottomLayout.getTag()) && !UiUtils.isViewVisible(switchBottomLayout)) {
            switchBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the separator plus either the logo (hasSchool) or the Q icon; it does not hide the
     * other of the two.
     */
    private void showSchoolViews() {
        if (!versionLine.isShown()) {
            versionLine.setVisibility(View.VISIBLE);
            versionLine.setAlpha(1f);
        }
        if (hasSchool && !UiUtils.isViewVisible(schoolLogoView)) {
            schoolLogoView.setVisibility(View.VISIBLE);
            schoolLogoView.setAlpha(1f);
        }
        if (!hasSchool && !UiUtils.isViewVisible(qAbcIcon)) {
            qAbcIcon.setVisibility(View.VISIBLE);
            qAbcIcon.setAlpha(1f);
        }
    }

    /**
     * Hides the separator, logo and Q icon; tags are not involved, so nothing here records their
     * state.
     */
    private void hideSchoolViews() {
        if (UiUtils.isViewVisible(versionLine)) {
            versionLine.setVisibility(View.GONE);
        }
        if (UiUtils.isViewVisible(schoolLogoView)) {
            schoolLogoView.setVisibility(View.GONE);
        }
        if (UiUtils.isViewVisible(qAbcIcon)) {
            qAbcIcon.setVisibility(View.GONE);
        }
    }

    /**
     * With a side panel open, the header stays shown. Otherwise progress 1 hides it, and any other
     * value shows it at alpha 1 - progress; 0.3 gives 0.7 on the separator and on the logo or Q
     * icon.
     */
    private void updateSlideAlpha(float progress) {
        if (rightSlideLayout.isOpened() || leftSlideLayout.isOpen()) {
            showSchoolViews();
        } else {
            if (progress == 1) {
                hideSchoolViews();
            } else {
                showSchoolViews();
            }
            versionLine.setAlpha((float) (1 - progress));
            if (hasSchool) {
                schoolLogoView.setAlpha((float) (1 - progress));
            } else {
                qAbcIcon.setAlpha((float) (1 - progress));
            }
        }
    }

    /**
     * Kept so a later config load can dismiss the previous dialog before showing another.
     */
    private FirstLoginDialog firstLoginDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(Event.UpdateEvent event) {
    }

    /**
     * Set on the first phone-open tap so the player page is loaded only once.
     */
    private boolean webPlayLoaded;
    private View contentBottomLine;
    private RelativeLayout switchBottomLayout;
    private RelativeLayout phoneBottomLayout;
    private ScrollBaseView scrollView;
    /**
     * Written by the scroll listener and read by both switch bars' Up clicks.
     */
    private int scrollThreshold;

    /**
     * Only the message screen's COURSE_RESULT_CODE reply is handled: it expands the bottom panel
     * and posts a BackBean with SHOW_ALL_TYPE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MessageBean.COURSE_REQUEST_CODE && resultCode == MessageBean.COURSE_RESULT_CODE) {
            setSlideBottomVisible(true);
            BackBean back = new BackBean(MessageBean.SHOW_ALL_TYPE);
            EventBus.getDefault().post(back);
        }
    }

    /**
     * Moves the panel only when it is not already in the requested state.
     */
    private void setSlideBottomVisible(boolean open) {
        if (open) {
            if (!bottomSlideLayout.isAtEnd()) {
                bottomSlideLayout.slideToEnd();
                AppLogger.logObject("open_bottom", "show---->");
            }
        } else {
            if (bottomSlideLayout.isAtEnd()) {
                bottomSlideLayout.slideToStart();
            }
        }
    }

    /**
     * Filled by loadCooperationSchool and passed to the cooperation-school screen on the
     * student-menu tap; it is empty until the first non-empty load.
     */
    private ListCooperationSchoolBean cooperationSchools = new ListCooperationSchoolBean();
    /**
     * Public, static and mutable, so any class can read or change it for all instances.
     */
    public static String SCHOOL_STATE = "0";
    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * toast.
     */
    private long lastBackPressTime = 0L;
    /**
     * Starts as "-1" and is set to "" by resetQState.
     */
    private String lastSchoolTag = "-1";
    private final String TYPE_Q = "q";
    private final String TYPE_SEARCH = "search";
    private final String FLAG_ONE = "1";
    private final String FLAG_ZERO = "0";
    private WeakHandler handler;

    /**
     * Keeps only a weak reference to the activity; handleMessage adds nothing beyond the base
     * class. In this class it is used for postDelayed runnables and for clearing them.
     */
    public static class WeakHandler extends Handler {
        private final WeakReference<NewHomeActivity> activityRef;

        public WeakHandler(NewHomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Shows the new-message icon only when has_new_msg is exactly "1"; a missing field or
     * malformed reply falls back to the plain icon. Error and network callbacks leave the icon
     * unchanged.
     */
    private class MessageCountCallback extends ApiCallback {
        public MessageCountCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(JSONArray rootObjects) {
            super.onSuccess(rootObjects);
            try {
                JSONObject rootObject = rootObjects.getJSONObject(0);
                if ("1".equals(rootObject.getString("has_new_msg"))) {
                    messageIcon.setImageResource(R.drawable.new_message_icons);
                } else {
                    messageIcon.setImageResource(R.drawable.message_icons);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                messageIcon.setImageResource(R.drawable.message_icons);
            }

        }

        @Override
        public void onDataError(int errorCode, String moreInfo, String errorMessage) {
            super.onDataError(errorCode, moreInfo, errorMessage);
        }

        @Override
        public void onNetFailing(String commonInfo) {
            super.onNetFailing(commonInfo);
        }
    }
}
