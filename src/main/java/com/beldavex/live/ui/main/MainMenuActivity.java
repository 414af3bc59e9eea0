/*
 * Runs the side menu screen: it shows a school list, a login or open-class row, user and logout
 * rows, and links to help, login and the user center. The school list comes from one of two
 * sources. For a logged-in user, createLive fetches it from the server. For a guest, it is rebuilt
 * from the single school cached in App.schoolList. onResume refreshes the login state and user,
 * then calls initView to set row visibility, then createLive to refill the list. Tapping a school
 * posts OPEN_SCHOOL_TAG and closes the menu, but a logged-in user who picks a different school
 * first goes through setUserSchool and updates the stored user. createLive and showCachedSchools
 * use schoolAdapter, so initSchoolList must have run before onResume.
 */
package com.beldavex.live.ui.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import api.ApiClient;
import callback.ApiCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.MySchoolAdapter;
import com.beldavex.live.base.BaseOpenLiveActivity;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.SchoolListBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.LoginUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.ToastUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MainMenuActivity extends BaseOpenLiveActivity implements BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = "MainMenuActivity";
    @BindView(R.id.tv_menu_me)
    TextView menu;
    @BindView(R.id.rv_main_scroll)
    MyRecyclerView mRvMainScroll;
    @BindView(R.id.rl_menu_school)
    RelativeLayout mRlMenSchool;
    @BindView(R.id.rl_menu_out)
    RelativeLayout mRlMenOut;
    @BindView(R.id.iv_menu_login)
    ImageView mLoginImage;
    @BindView(R.id.tv_menu_login)
    TextView mLogin;
    @BindView(R.id.rl_menu_login)
    RelativeLayout mLoginLayout;
    @BindView(R.id.rl_menu_me)
    RelativeLayout mUserLayout;
    /**
     * Snapshot taken in onResume and read by onViewClicked, whereas createLive and onItemClick ask
     * App.getInstance().isLoggedIn() directly each time.
     */
    private boolean loggedIn;
    /**
     * The adapter holds this same list instance, so every refill clears and adds in place and then
     * calls notifyDataSetChanged rather than replacing the list.
     */
    private List<SchoolListBean> schoolList = new ArrayList<>();
    private UserBean user;
    private MySchoolAdapter schoolAdapter;
    /**
     * Fixed courses entry placed first in the guest list; the instance created here is replaced by
     * the one built in initSchoolList.
     */
    private SchoolListBean coursesSchool = new SchoolListBean();
    /**
     * Kept in a field because the asynchronous setUserSchool success callback reads it after
     * onItemClick has returned.
     */
    private SchoolListBean selectedSchool;
    SchoolListBean emptySchool = new SchoolListBean();

    @Override
    protected void initViews() {

        initSchoolList();
    }

    public void initSchoolList() {
        mRvMainScroll.setLayoutManager(new LinearLayoutManager(this.activity));
        // The adapter wraps schoolList itself, so later changes to that list only show after a
        // notify call.
        schoolAdapter = new MySchoolAdapter(schoolList);
        mRvMainScroll.setAdapter(schoolAdapter);
        schoolAdapter.setOnItemClickListener(this);
        // Courses entry with an empty school id, the same shape that createCoursesItem builds.
        coursesSchool = new SchoolListBean();
        coursesSchool.name = UiUtils.getStringById(R.string.abc_courses);
        coursesSchool.name_en = UiUtils.getStringById(R.string.abc_courses);
        coursesSchool.school = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that returning from the login or user center screens updates
        // the menu rows.
        loggedIn = UiUtils.isLogin();
        user = App.getInstance().getLoginUser();
        initView();
        createLive();
    }

    private void createLive() {
        // The school section is made visible up front; the server error paths and the parse
        // failure hide it again.
        if(!UiUtils.isViewVisible(mRlMenSchool)){
            mRlMenSchool.setVisibility(View.VISIBLE);
        }
        // Guests make no request and see the locally cached school instead.
        if (!App.getInstance().isLoggedIn()) {//未登录
            showCachedSchools();
            return;
        }
        showLoading(UiUtils.getStringById(R.string.brvah_loading), false);
        ApiClient.getInstance().getSchoolList(App.getInstance().getUid(), App.getInstance().getToken(), this.activity, new ApiCallback(this.activity) {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                hideLoading();
                AppLogger.logDebug(this.getClass().getName() + "==", "getClassLiveInfo:" + jsonArray);
                try {
                    // Clearing before parsing means that if parsing throws, the catch block
                    // notifies the adapter with an empty list.
                    if (!schoolList.isEmpty()) {
                        schoolList.clear();
                    }
                    // The school array is read from the first element of the response array,
                    // parsed as a raw List of SchoolListBean.
                    List list = SimpleActivity.gson.fromJson(jsonArray.get(0).toString(), new TypeToken<List<SchoolListBean>>() {
                    }.getType());
                    schoolAdapter.setEditMode(false);
                    // If there are 0 schools, the list becomes the courses and select-school
                    // placeholders. If there is exactly 1 school with an empty id, a select-school
                    // item is appended. Any other result is shown as returned with edit mode off.
                    int size = list.size();
                    //判断学校列表，有一条空school的，并且总数为1，则表示未选择学校
                    if (size > 0){

                        SchoolListBean schoolListBean = (SchoolListBean) list.get(0);
                            if (size == 1 && TextUtils.isEmpty(schoolListBean.school)){
                                schoolAdapter.setEditMode(true);
                                list.add(createSelectSchoolItem());
                            }
                    }else {
                        schoolAdapter.setEditMode(true);
                        list.add(createCoursesItem());//添加课程、选择学校
                        list.add(createSelectSchoolItem());
                    }
                    if(!UiUtils.isViewVisible(mRlMenSchool)){
                        mRlMenSchool.setVisibility(View.VISIBLE);
                    }
                    AppLogger.logDebug(this.getClass().getName() + "==", "mSizemSizemSizemSize= 333");
                    schoolList.addAll(list);
                    schoolAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    schoolAdapter.notifyDataSetChanged();
                    mRlMenSchool.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String message, String detail) {
                super.onError(code, message, detail);
                // Server-reported errors and transport failures both hide the section and dismiss
                // the loading dialog, and the list keeps its previous contents.
                mRlMenSchool.setVisibility(View.GONE);
                hideLoading();
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                mRlMenSchool.setVisibility(View.GONE);
                hideLoading();
            }
        });
    }

    /**
     * 显示缓存的学校
     */
    private void showCachedSchools() {

        // App.schoolList holds one SchoolListBean; a null bean or an empty school id both mean
        // that no school is cached.
        SchoolListBean cacheList = App.schoolList;
        if(!UiUtils.isViewVisible(mRlMenSchool)){
            mRlMenSchool.setVisibility(View.VISIBLE);
        }
        if (cacheList == null || TextUtils.isEmpty(cacheList.school)) {
            // No cached school: show the courses placeholder followed by the select-school
            // placeholder, in edit mode.
            if (!schoolList.isEmpty()) {
                schoolList.clear();
                schoolAdapter.notifyDataSetChanged();
            }
            schoolAdapter.setEditMode(true);
            schoolList.add(createCoursesItem());
            schoolList.add(createSelectSchoolItem());
            schoolAdapter.notifyDataSetChanged();
        } else {
            if (!schoolList.isEmpty()) {
                schoolList.clear();
            }
            schoolAdapter.setEditMode(false);
            // Cached school: courses entry at position 0 and the cached school at position 1.
            // onItemClick relies on position 0 being the courses entry in both guest layouts.
            schoolList.add(coursesSchool);
            schoolList.add(cacheList);
            schoolAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 创建 选择学校 按钮
     */
    private SchoolListBean createSelectSchoolItem() {
        // onItemClick recognises this item only by its name matching the select_school string, not
        // by its empty school id.
        SchoolListBean school = new SchoolListBean();
        school.name = UiUtils.getStringById(R.string.select_school);
        school.name_en = UiUtils.getStringById(R.string.select_school);
        school.school = "";
        return school;
    }

    /**
     * 创建 课程 按钮
     */
    private SchoolListBean createCoursesItem() {
        // Same contents as coursesSchool, but a fresh instance on each call.
        SchoolListBean school = new SchoolListBean();
        school.name = UiUtils.getStringById(R.string.abc_courses);
        school.name_en = UiUtils.getStringById(R.string.abc_courses);
        school.school = "";
        return school;
    }

    private void initView() {
        if (loggedIn) {
            setUserViewsVisible(true);
            // Teachers get the login row relabelled as open class; other logged-in users have that
            // row hidden.
            if (user.isTeacher()) {//如果是老师
                if(!UiUtils.isViewVisible(mLoginLayout)){
                    mLoginLayout.setVisibility(View.VISIBLE);
                }
                mLogin.setText(getString(R.string.open_class));
                mLoginImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home_go_live_menu));
            } else {
                //隐藏老师身份
                if(UiUtils.isViewVisible(mLoginLayout)){
                    mLoginLayout.setVisibility(View.GONE);
                }
            }
        } else {//没有登录
            // Guests see the login row labelled for signing in. Its visibility is not changed
            // here, so the row keeps whatever state it already had.
            setUserViewsVisible(false);
            mLogin.setText(getString(R.string.login));
            mLoginImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.menu_login));
        }

    }

    /**
     * 是否显示老师、学生 身份
     */
    private void setUserViewsVisible(boolean visible) {
        if (visible) {

            // Each view's visibility is only changed when it differs from the wanted state.
            if(!UiUtils.isViewVisible(mUserLayout)){
                mUserLayout.setVisibility(View.VISIBLE);
            }
            if(!UiUtils.isViewVisible(mRlMenOut)){
                mRlMenOut.setVisibility(View.VISIBLE);
            }
        } else {
            if(UiUtils.isViewVisible(mUserLayout)){
                mUserLayout.setVisibility(View.GONE);
            }
            if(UiUtils.isViewVisible(mRlMenOut)){
                mRlMenOut.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_menu;
    }

    @OnClick({R.id.iv_user_back, R.id.iv_user_back_q, R.id.rl_menu_me, R.id.rl_menu_school, R.id.rl_menu_help, R.id.rl_menu_login, R.id.rl_menu_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_back:
            case R.id.iv_user_back_q:
                finish();
                break;
            // Logs out, posts a closeVisitorLogin event to listeners, and then closes the menu.
            case R.id.rl_menu_out:
                LoginUtils.logout(this.activity);
                EventBusUtils.post(new Event.closeVisitorLogin());
                finish();
                break;
            case R.id.rl_menu_me://个人中心
                if (loggedIn) {
                    Navigator.openUserCenter(this);
                } else {
                    Navigator.openLogin(this);
                }
                break;
            case R.id.rl_menu_login:
                // The same row opens the class flow through checkCanLive when logged in, and the
                // login screen otherwise.
                if (loggedIn) {//已登录开课
                    checkCanLive();
                } else {
                    Navigator.openLogin(this);
                }
                break;
            case R.id.rl_menu_help://援助手册
                // Opens App.appHelpUrl in a web page titled with the help menu text.
                String url = App.appHelpUrl;
                Navigator.openWebPage(this.activity, url, getString(R.string.main_menu_help), false, false);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // selectedSchool is stored before any branch, because the server callback further down
        // uses it.
        selectedSchool = schoolList.get(position);
        String schoolName = selectedSchool.name;
        if (!App.getInstance().isLoggedIn()) {//未登录情况
            // Position 0 is the courses entry, so tapping it drops the cached guest school before
            // the menu closes.
            if (position == 0) {//选择第一个 课程时，清除缓存的学校
                App.schoolList = null;
            }
            // Every guest branch posts OPEN_SCHOOL_TAG and finishes. Only the branch for a
            // not-yet-selected school refreshes the adapter first.
            if (!getString(R.string.select_school).equals(schoolName)) {//选择非选择学校、
                // Compares the adapter's selected id against the tapped item's school id to detect
                // a repeat selection.
                if (schoolAdapter.getSelectedId().equals(selectedSchool.school)) {//如果选择的是已选学校
                    EventBusUtils.post(MessageBean.OPEN_SCHOOL_TAG);
                    finish();
                } else {
                    schoolAdapter.notifyDataSetChanged();
                    EventBusUtils.post(MessageBean.OPEN_SCHOOL_TAG);
                    finish();
                }
            } else {//选择学校 按钮
                EventBusUtils.post(MessageBean.OPEN_SCHOOL_TAG);
                finish();
            }
        } else {
            // Logged in: only a different real school triggers a server call. Repeat selections
            // and the select-school item close the menu at once.
            if (!getString(R.string.select_school).equals(schoolName)) {
                if (schoolAdapter.getSelectedId().equals(selectedSchool.school)) {//如果选择的是已选学校
                    EventBusUtils.post(MessageBean.OPEN_SCHOOL_TAG);
                    finish();
                } else {
                    showLoading(UiUtils.getStringById(R.string.brvah_loading), false);
                    // The menu closes only when this request succeeds; on error or failure the
                    // loading dialog is dismissed and the menu stays open.
                    ApiClient.getInstance().setUserSchool(App.getInstance().getUid(), App.getInstance().getToken(), schoolList.get(position).school, this.activity,new ApiCallback(activity) {
                        @Override
                        public void onSuccess(JSONArray jsonArray) {
                            super.onSuccess(jsonArray);
                            hideLoading();
                            //修改学校
                            UserBean user = App.getInstance().getLoginUser();
                            String school = selectedSchool.school;
                            user.setSchool_logo(selectedSchool.logo);
                            user.setSchool_name(selectedSchool.name);
                            user.setSchool_name_en(selectedSchool.name_en);
                            user.setUsers_school(school);
                            App.getInstance().updateUser(user);
                            ToastUtils.showShort(UiUtils.getStringById(R.string.welcome_to) + selectedSchool.name);
                            schoolAdapter.notifyDataSetChanged();
                            EventBusUtils.post(MessageBean.OPEN_SCHOOL_TAG);
                            finish();

                        }

                        @Override
                        public void onError(int code, String message, String detail) {
                            super.onError(code, message, detail);
                            hideLoading();
                        }

                        @Override
                        public void onFailure(String error) {
                            super.onFailure(error);
                            hideLoading();
                        }
                    });
                }
            } else {
                EventBusUtils.post(MessageBean.OPEN_SCHOOL_TAG);
                finish();
            }
        }
    }


}
