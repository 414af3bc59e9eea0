/*
 * Builds the side menu screen: it reads the school logo data and a cooperation school list from
 * the launching Intent, shows the matching logo and version text, and on every resume switches the
 * menu rows between a logged-in set and a logged-out set. Clicks arrive in onViewClicked, which
 * opens other screens, posts EventBus messages or logs out, and the school actions end by
 * finishing the screen. The useDefaultSchool flag is set by startLive and by the school picker
 * callback, and it decides which events a logo tap posts. The picker popup is built once on first
 * use and released in onDestroy.
 */
package com.beldavex.live.ui.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import api.ApiClient;
import callback.ApiCallback;

import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.BaseOpenLiveActivity;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.MyBean.ListCooperationSchoolBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.SchoolListBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.live.classInfo.SchoolMenuPopupWindow;
import com.beldavex.live.utils.PrefsUtils2;
import com.beldavex.live.utils.AppUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.LoginUtils;
import com.beldavex.live.widget.LoadUrlImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class MenuActivity extends BaseOpenLiveActivity {


    /**
     * Filled from the layout ids named in each annotation by MenuActivity_ViewBinding; the toolbar
     * is the anchor for the school picker popup.
     */
    @BindView(R.id.tv_q_menu_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.liv_q_menu_school)
    LoadUrlImageView mLoadUrlImageView;

    @BindView(R.id.rl_q_menu_login)
    RelativeLayout mLoginLayout;
    @BindView(R.id.iv_q_menu_login)
    ImageView mLoginImage;
    @BindView(R.id.tv_q_menu_login)
    TextView mLogin;
    @BindView(R.id.rl_q_menu_account)
    RelativeLayout mAccountLayout;
    @BindView(R.id.rl_q_log_out)
    RelativeLayout mLogOutLayout;
    @BindView(R.id.rl_q_menu_open_class)
    RelativeLayout mOpenClassLayout;
    @BindView(R.id.rl_q_menu_open_course)
    RelativeLayout mOpenCourseLayout;
    @BindView(R.id.rl_q_menu_message)
    RelativeLayout mMessageLayout;
    @BindView(R.id.pb_q_menu)
    ProgressBar mProgressBar;
    /**
     * Login state and user are read again in each onResume; onViewClicked relies on isLoggedIn for
     * the account and open-class rows.
     */
    private boolean isLoggedIn;
    private UserBean user;
    /**
     * Created on first use in showSchoolMenu and kept for the activity's life; released and nulled
     * in onDestroy.
     */
    private SchoolMenuPopupWindow schoolMenuPopup;
    /**
     * True when the bundled logo is shown (no school, an empty platform flag, or school "0"); a
     * logo tap then posts OPEN_BOTTOM_TAG and TAG_JUMP instead of OPEN_SCHOOL_TAG.
     */
    private boolean useDefaultSchool;
    @BindView(R.id.tv_version_code)
    TextView tv_version_code;
    /**
     * Serializable "school_list" extra; its entries fill the picker popup only once, when the
     * popup is first created.
     */
    private ListCooperationSchoolBean cooperationSchools;
    @BindView(R.id.rl_q_menu_select_school)
    RelativeLayout rl_select_school;

    /**
     * getStringExtra returns null for a missing extra and replaces these empty defaults, so later
     * checks use TextUtils.isEmpty, which treats null and "" alike.
     */
    private String schoolLogoUrl = "";
    private String schoolIsPlatform = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_q_menu;
    }

    @Override
    protected void initViews() {
        schoolLogoUrl = getIntent().getStringExtra("school_logo_url");
        schoolIsPlatform = getIntent().getStringExtra("school_is_platform");
        cooperationSchools = (ListCooperationSchoolBean) getIntent().getSerializableExtra("school_list");
        // startLive runs once here, so the logo and school selector reflect the state at creation,
        // while row visibility is refreshed on each resume.
        startLive();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume so that coming back from the login or account screen shows
        // the matching rows.
        isLoggedIn = UiUtils.isLogin();
        user = App.getInstance().getLoginUser();
        initView();
    }

    private void initView() {
        if (isLoggedIn) {
            // Order matters: updateMenuVisibility(true) makes the open-class row visible for
            // everyone, and the teacher check below then hides it again for non-teachers.
            updateMenuVisibility(true);

            // This branch relies on getLoginUser() returning a user whenever isLoggedIn is true.
            if (user.isTeacher()) {
                if (!UiUtils.isViewVisible(mOpenClassLayout)) {
                    mOpenClassLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (UiUtils.isViewVisible(mOpenClassLayout)) {
                    mOpenClassLayout.setVisibility(View.GONE);
                }
            }
        } else {
            updateMenuVisibility(false);
        }
    }

    /**
     * Switches six rows between two fixed sets: logged in shows account, open class, log out, open
     * course and message and hides login; logged out is the exact reverse. A view is changed only
     * when its current state differs.
     */
    private void updateMenuVisibility(boolean isLogin) {
        if (isLogin) {
            if (!UiUtils.isViewVisible(mAccountLayout)) {
                mAccountLayout.setVisibility(View.VISIBLE);
            }
            if (!UiUtils.isViewVisible(mOpenClassLayout)) {
                mOpenClassLayout.setVisibility(View.VISIBLE);
            }
            if (!UiUtils.isViewVisible(mLogOutLayout)) {
                mLogOutLayout.setVisibility(View.VISIBLE);
            }

            if (UiUtils.isViewVisible(mLoginLayout)) {
                mLoginLayout.setVisibility(View.GONE);
            }
            if (!UiUtils.isViewVisible(mOpenCourseLayout)) {
                mOpenCourseLayout.setVisibility(View.VISIBLE);
            }
            if (!UiUtils.isViewVisible(mMessageLayout)) {
                mMessageLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (UiUtils.isViewVisible(mAccountLayout)) {
                mAccountLayout.setVisibility(View.GONE);
            }
            if (UiUtils.isViewVisible(mOpenClassLayout)) {
                mOpenClassLayout.setVisibility(View.GONE);
            }
            if (UiUtils.isViewVisible(mLogOutLayout)) {
                mLogOutLayout.setVisibility(View.GONE);
            }

            if (!UiUtils.isViewVisible(mLoginLayout)) {
                mLoginLayout.setVisibility(View.VISIBLE);
            }
            if (UiUtils.isViewVisible(mOpenCourseLayout)) {
                mOpenCourseLayout.setVisibility(View.GONE);
            }
            if (UiUtils.isViewVisible(mMessageLayout)) {
                mMessageLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Picks the logo and the selector row. Logged out: App.schoolList that is null or has school
     * "0" gives the bundled logo, otherwise its logo URL. Logged in: the Intent extras decide; an
     * empty platform flag shows the bundled logo and the selector, "0" shows the bundled logo, and
     * any other value such as "3" loads schoolLogoUrl. Login state comes from App directly, not
     * from isLoggedIn.
     */
    private void startLive() {
        if (!App.getInstance().isLoggedIn()){
            SchoolListBean schoolList = App.schoolList;
            if (schoolList == null) {
                useDefaultSchool = true;
                mLoadUrlImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.q_school_logo));
            }else {
                if (!schoolList.school.equals("0")){
                    useDefaultSchool = false;
                    mLoadUrlImageView.setImageLoadUrl(schoolList.logo);
                }else {
                    mLoadUrlImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.q_school_logo));
                    useDefaultSchool = true;
                }
            }
        }else {
            if (!TextUtils.isEmpty(schoolIsPlatform)){
                if (schoolIsPlatform.equals("0")){
                    useDefaultSchool = true;
                    mLoadUrlImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.q_school_logo));
                }else {
                    useDefaultSchool = false;
                    mLoadUrlImageView.setImageLoadUrl(schoolLogoUrl);
                }
                // Stored preference, "1" when unset: "0" hides the school selector, "1" shows it,
                // and any other value leaves the row as the layout set it.
                String platformChangeFlag = PrefsUtils2.getString(MenuActivity.this, "isChangePlatfrom", "1");
                if (platformChangeFlag.equals("0")) {
                    rl_select_school.setVisibility(View.GONE);
                } else if (platformChangeFlag.equals("1")) {
                    rl_select_school.setVisibility(View.VISIBLE);
                }
            }else {
                useDefaultSchool = true;
                rl_select_school.setVisibility(View.VISIBLE);
                mLoadUrlImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.q_school_logo));
            }
        }

        tv_version_code.setText("Version: " + AppUtils.getVersionName());
    }

    /**
     * Loads the data of the selected school.
     */
    private void createLive() {
        // The spinner shows before the request and is hidden in each of the three callbacks, so it
        // clears on success, on a data error and on a network failure.
        showProgress();
        ApiClient.getInstance()
                .getSelectedSchool(App.getInstance().getUid(),
                        App.getInstance().getToken(),
                        activity,
                        new ApiCallback(activity) {
                            @Override
                            public void onSuccess(JSONArray result) {
                                super.onSuccess(result);
                                hideProgress();
                                AppLogger.logDebug(getClass().getName() + "==", "获取选中的学校数据:" + result);
                                try {
                                    // Expects the first array element to hold a JSON list of
                                    // SchoolListBean; an empty array or bad JSON throws, and the
                                    // catch only logs it, so the screen shows no error.
                                    List<SchoolListBean> schoolListBeans = SimpleActivity.gson.fromJson(result.get(0).toString(), new TypeToken<List<SchoolListBean>>() {
                                    }.getType());
                                    schoolListBeans.size();
                                } catch (Exception e) {
                                    AppLogger.logDebug(getClass().getName() + "==", "获取选中的学校数据 异常e:" + e.toString());
                                }
                            }

                            @Override
                            public void onDataError(int errorCode, String message, String result) {
                                super.onDataError(errorCode, message, result);
                                AppLogger.logDebug(getClass().getName() + "==", "获取选中的学校数据 onDataError:" + errorCode);
                                hideProgress();
                            }

                            @Override
                            public void onNetFailing(String info) {
                                super.onNetFailing(info);
                                AppLogger.logDebug(getClass().getName() + "==", "获取选中的学校数据 onNetFailing:" + info);
                                hideProgress();
                            }
                        });

    }

    /**
     * Both progress helpers change visibility only when it differs, so repeated calls have no
     * further effect.
     */
    private void showProgress() {
        if (!UiUtils.isViewVisible(mProgressBar)) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (UiUtils.isViewVisible(mProgressBar)) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_q_back_q,
            R.id.rl_q_menu_login,
            R.id.rl_q_menu_account,
            R.id.rl_q_menu_open_class,
            R.id.rl_q_menu_open_course,
            R.id.rl_q_menu_message,
            R.id.rl_q_log_out,
            R.id.liv_q_menu_school,
            R.id.iv_q_back,
            R.id.rl_q_menu_help,
            R.id.rl_q_menu_select_school
    })
    public void onViewClicked(View view) {
        // Each case handles one id; a case is reachable only if its id is also listed in the
        // OnClick annotation and bound with a listener.
        switch (view.getId()) {
            // A logo tap acts on the school already chosen: the default school posts the
            // bottom-tab and jump events, any other school posts the school event, and then the
            // menu closes.
            case R.id.liv_q_menu_school:
                if (useDefaultSchool) {
                    EventBus.getDefault().post(MessageBean.OPEN_BOTTOM_TAG);
                    EventBus.getDefault().post(MessageBean.TAG_JUMP);
                } else {
                    EventBusUtils.post(MessageBean.OPEN_SCHOOL_TAG);
                }
                finish();
                break;
            case R.id.iv_q_back_q:
            case R.id.iv_q_back:
                finish();
                break;
            case R.id.rl_q_menu_help:
                // Opens App.appHelpUrl in a web view titled with the help string; the menu stays
                // open underneath.
                String uri = App.appHelpUrl;
                Navigator.showWebViewActivity(activity, uri, getString(R.string.main_menu_help), false, false);
                break;
            case R.id.rl_q_menu_select_school:
                // 选择学校
                showSchoolMenu();
                break;
            case R.id.rl_q_menu_login:
                Navigator.showLoginActivity(this);
                break;
            case R.id.rl_q_menu_account:
                // When logged out this falls back to the login screen, though the row is hidden in
                // that state.
                if (isLoggedIn)
                    Navigator.showAccountActivity(this);
                else
                    Navigator.showLoginActivity(this);
                break;
            case R.id.rl_q_menu_open_class:
                // Does nothing when logged out; otherwise the check is handed to checkCanLive.
                if (isLoggedIn)
                    checkCanLive();
                break;
            case R.id.rl_q_menu_open_course:
                Navigator.showOpenCourseActivity(this);
                break;
            case R.id.rl_q_menu_message:
                Navigator.showMessageActivity(this);
                break;
            case R.id.rl_q_log_out:
                // Logs out, posts closeVisitorLogin and finishes; control then runs into default,
                // which only breaks.
                LoginUtils.logout(activity);

                EventBusUtils.post(new Event.closeVisitorLogin());

                finish();
            default:
                break;
        }
    }

    /**
     * Builds the popup once with the cooperation schools, then sets a new result listener on every
     * call and shows the popup anchored to the toolbar.
     */
    private void showSchoolMenu() {
        if (schoolMenuPopup == null) {
            schoolMenuPopup = new SchoolMenuPopupWindow(this);
            schoolMenuPopup.setSchoolList(cooperationSchools.getList());
        }
        schoolMenuPopup.setOnResultListener(new SchoolMenuPopupWindow.OnResultListener() {
            @Override
            public void onResult(boolean result) {
                // After a pick, the school id comes from App.schoolList when logged out or from
                // the user's school when logged in. Empty or "0" counts as the default school: for
                // example "0" posts OPEN_BOTTOM_TAG and TAG_JUMP and sets useDefaultSchool to
                // true, while "12" posts OPEN_SCHOOL_TAG and sets it to false.
                String school = "";
                if (!UiUtils.isLogin()) {
                    school = App.schoolList.school;
                } else {
                    school = App.getInstance().getUsersSchool();
                }
                if (!TextUtils.isEmpty(school)) {
                    if (school.equals("0")) {
                        EventBus.getDefault().post(MessageBean.OPEN_BOTTOM_TAG);
                        EventBus.getDefault().post(MessageBean.TAG_JUMP);
                        useDefaultSchool = true;
                    } else {
                        EventBusUtils.post(MessageBean.OPEN_SCHOOL_TAG);
                        useDefaultSchool = false;
                    }
                } else {
                    EventBus.getDefault().post(MessageBean.OPEN_BOTTOM_TAG);
                    EventBus.getDefault().post(MessageBean.TAG_JUMP);
                    useDefaultSchool = true;
                }
                // CHANGE_MENU is posted for every result, after the school event, and then the
                // menu closes.
                EventBus.getDefault().post(MessageBean.CHANGE_MENU);
                finish();


            }
        });
        schoolMenuPopup.showPopupWindow(mToolbar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A showing popup is dismissed before its own cleanup runs; nulling the field lets a later
        // showSchoolMenu call build a fresh one.
        if (schoolMenuPopup != null) {
            if (schoolMenuPopup.isShowing()) {
                schoolMenuPopup.dismiss();
            }
            schoolMenuPopup.onDestroy();
            schoolMenuPopup = null;
        }
    }

}
