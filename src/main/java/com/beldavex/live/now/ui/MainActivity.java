/*
 * Main screen with three bottom tabs (home, learning and account), each hosting a fragment loaded
 * once into one container and switched by show and hide. Setup registers on the event bus, loads
 * the fragments, selects home, prepares live opening, fetches app config, sets a bold font on the
 * tab labels and starts an automatic update check. Each resume refreshes a stored school flag and
 * the teacher status, and the teacher result is copied into StartLiveActivity. Event bus messages
 * open the live screen or the learning tab, and back press exits the app once setup has run.
 */
package com.beldavex.live.now.ui;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import api.ApiClient;
import callback.ApiCallback;
import app.classtype.HomeFragment2;
import app.ui.learn.LearnCoursesFragment;

import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.ConfigBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.now.base.BaseOpenLiveActivity1;
import com.beldavex.live.now.ui.mine.MineFragment;
import com.beldavex.live.ui.live.StartLiveActivity;
import com.beldavex.live.utils.AnalyticsUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.PrefsUtils2;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.UpdateManager;
import com.beldavex.live.widget.FirstLoginDialog;
import com.beldavex.live.widget.TypefaceTextView;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseOpenLiveActivity1 implements View.OnClickListener {

    private static final String TAG = "MainActivity";

    public static final String KEY_SCHOOL_LIST = "school_list";
    public static final String KEY_SCHOOL_LOGO_URL = "school_logo_url";
    public static final String KEY_SCHOOL_IS_PLATFORM = "school_is_platform";
    public static final String KEY_NO_LOGIN = "no_login";

    //底部导航栏
    private LinearLayout homeTab, learnTab, mineTab;
    private TypefaceTextView homeTabText, learnTabText, accountTabText;
    private boolean isBookTeacher;
    private FirstLoginDialog menuWidget;
    private HomeFragment2 homeFragment;
    private LearnCoursesFragment learnFragment;
    private MineFragment mineFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        AppLogger.logObject("MainActivity", "initDataAndEvent");
        // 注册eventbus
        EventBusUtils.register(this);
        homeTab = (LinearLayout) findViewById(R.id.ll_main_home);
        learnTab = (LinearLayout) findViewById(R.id.ll_main_learn);
        mineTab = (LinearLayout) findViewById(R.id.ll_main_mine);
        homeTabText = (TypefaceTextView) findViewById(R.id.tv_home);
        learnTabText = (TypefaceTextView) findViewById(R.id.tv_learn);
        accountTabText = (TypefaceTextView) findViewById(R.id.tv_account);
        homeTab.setOnClickListener(this);
        learnTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        homeFragment = new HomeFragment2();
        learnFragment = new LearnCoursesFragment();
        mineFragment = new MineFragment();
        // All three fragments are loaded into the content container at once, with index 0, the
        // home fragment, shown first. Later tab clicks only show and hide them.
        loadMultiRootFragment(R.id.fl_main_content, 0, homeFragment, learnFragment,
                mineFragment);
        showHomeTab();
        initOpenLive();
        //设置退出标志
        canExit = true;
        loadConfig();
        //设置字体
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/yahei_bold.ttf");
        homeTabText.setTypeface(font);
        learnTabText.setTypeface(font);
        accountTabText.setTypeface(font);
        checkUpdate();
    }

    protected long lastBackPressTime = 0L;
    protected boolean canExit = false;




    @Override
    public void onClick(View v) {
        // The analytics event is sent even when showLearnTab redirects to login.
        if (v == homeTab) {
            showHomeTab();
            AnalyticsUtils.onEvent("event_home");
        } else if (v == learnTab) {
            showLearnTab();
            AnalyticsUtils.onEvent("event_study");
        } else if (v == mineTab) {
            showMineTab();
            AnalyticsUtils.onEvent("event_me");
        }
    }

    private void showHomeTab() {
        // The null check rebuilds a fragment only if the field was cleared, since initViews
        // already creates all three.
        if (homeFragment == null) {
            homeFragment = new HomeFragment2();
        }
        selectTab(homeTab);
        showHideFragment((ISupportFragment) homeFragment);
    }

    private void showLearnTab() {
        //判断登录
        if (!App.getInstance().isLoggedIn()) {
            // Without login the user is sent to the login screen and the tab selection stays
            // unchanged.
            Navigator.goLogin(this);
            return;
        }
        if (learnFragment == null) {
            learnFragment = new LearnCoursesFragment();
        }
        selectTab(learnTab);
        showHideFragment((ISupportFragment) learnFragment);
    }

    private void showMineTab() {
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        selectTab(mineTab);
        showHideFragment((ISupportFragment) mineFragment);

    }

    //选中底部标签
    private void selectTab(LinearLayout tabLayout) {
        // Exactly one tab is marked selected, and a layout that is none of the three changes
        // nothing.
        if (tabLayout == homeTab) {
            homeTab.setSelected(true);
            learnTab.setSelected(false);
            mineTab.setSelected(false);
        } else if (tabLayout == learnTab) {
            homeTab.setSelected(false);
            learnTab.setSelected(true);
            mineTab.setSelected(false);
        } else if (tabLayout == mineTab) {
            homeTab.setSelected(false);
            learnTab.setSelected(false);
            mineTab.setSelected(true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGotoStartLive(Event.GotoStartLive event) {
        // The teacher flag from the last loadTeacherStatus reply is copied to StartLiveActivity
        // before openLive. It stays false until a reply arrives.
        if (event.goLive) {
            Logger.d((Object) "去开播");
            StartLiveActivity.isBookTeacher = isBookTeacher;
            openLive();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoLearnFragment(Event.GoLearFgt event) {
        // This goes through showLearnTab, so the login check still applies.
        if (event.mGoToLearnFgt) {
            showLearnTab();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so school and teacher data follow a login or user change made
        // on another screen.
        refreshSchool();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //更新学校信息
    public void refreshSchool() {

        // Stores "0" under isChangePlatfrom when the user's school is empty or "-1", and "1" for
        // any other school or when no user object is found. For example, school "-1" gives "0" and
        // school "25" gives "1". Nothing is stored when not logged in.
        if (UiUtils.isLogin()) {
            UserBean user = App.getInstance().getLoginUser();
            if (user != null) {
                String school = user.getUsers_school();
                if (TextUtils.isEmpty(school)) {
                    PrefsUtils2.put(this, "isChangePlatfrom", "0");
                    Logger.d((Object) "切换学校0");
                } else if (school.equals("-1")) {//非学校
                    PrefsUtils2.put(this, "isChangePlatfrom", "0");
                    Logger.d((Object) "切换学校1");
                } else {
                    PrefsUtils2.put(this, "isChangePlatfrom", "1");
                    Logger.d((Object) "切换学校0");
                }
            } else {
                PrefsUtils2.put(this, "isChangePlatfrom", "1");
            }
            loadSchoolLogo();
        }
        // This is called whether or not the user is logged in, because loadTeacherStatus does its
        // own login check.
        loadTeacherStatus();
    }

    private void loadSchoolLogo() {
        // A null uid is sent as an empty string, and the callback ignores the result.
        String uid = App.getInstance().getUid() == null ? "" : App.getInstance().getUid();
        LanguageRequester.request(this, uid, new LanguageRequester.LanguageCallback() {
            @Override
            public void onResult(boolean success) {
            }
        });
    }


    //老师认证状态
    private void loadTeacherStatus() {
        if (!App.getInstance().isLoggedIn()) {
            return;
        }
        // On success, the info object's is_book_teacher value sets both this activity's flag and
        // StartLiveActivity's. A missing field is caught and both keep their previous values, and
        // onError leaves them unchanged as well.
        ApiClient.getInstance().getTeacherStatus(App.getInstance().getUidOrDefault(),
                this, new ApiCallback(this) {
                    @Override
                    public void onObjectResult(JSONObject result) {
                        super.onObjectResult(result);
                        try {
                            JSONObject info = result.getJSONObject("info");
                            MainActivity.this.isBookTeacher = info.getBoolean("is_book_teacher");
                            StartLiveActivity.isBookTeacher = MainActivity.this.isBookTeacher;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errcode, String errmsg, String raw) {
                    }
                });
    }

    private void loadConfig() {
        ApiClient.getInstance().getConfig(this, new ApiCallback(this) {
            @Override
            public void onArrayResult(JSONArray result) {
                super.onArrayResult(result);
                try {
                    // Only the first array element is used: it is serialized back to a string and
                    // parsed by Gson into ConfigBean. An empty array throws JSONException at index
                    // 0, which is caught, so the app config is left as it was.
                    String public_msg = result.getJSONObject(0).toString();
                    ConfigBean configBean = SimpleActivity.gson.fromJson(public_msg, ConfigBean.class);
                    // 配置信息处理
                    App.getInstance().setConfig(configBean);
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(int errcode, String errmsg, String raw) {

            }
        });
    }


    //检查并执行软件自我更新
    private void checkUpdate() {
        // A new UpdateManager in MODE_AUTO is created on each call.
        new UpdateManager(this, UpdateManager.MODE_AUTO).checkUpdate();
    }

    @Override
    public void onBackPressedSupport() {
        // canExit is true once initViews has run, so back finishes this activity and then calls
        // exitApp(true). Before that, the default handling applies.
        if (canExit) {
            finish();
            UiUtils.exitApp(true);
        } else {
            super.onBackPressedSupport();
        }
    }
}
