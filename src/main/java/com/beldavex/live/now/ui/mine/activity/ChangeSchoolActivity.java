/*
 * Lets the user pick which school the app shows, or fall back to the general courses entry.
 * initView copies the current school id, logo and cooperation-school list from static fields on
 * HomeFragment2. initData shows the current logo and fills the list, and every choice goes through
 * changeSchool. A guest's choice is stored only in App.schoolList. A logged-in user's choice is
 * sent to the server and, on success, written into the stored login user. Both paths also write
 * the "isChangePlatfrom" preference and close the screen.
 */
package com.beldavex.live.now.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.ChangeSchoolAdapter;
import com.beldavex.live.bean.MyBean.CooperationSchoolBean;
import com.beldavex.live.bean.MyBean.ListCooperationSchoolBean;
import com.beldavex.live.bean.MyBean.UpdateUserSchoolBean;
import com.beldavex.live.bean.SchoolListBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.now.base.BaseActivity;
import com.beldavex.live.now.util.ListUtil;
import com.beldavex.live.utils.PrefsUtils2;
import com.beldavex.live.utils.ToastUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.LogUtils;
import com.beldavex.live.widget.LoadUrlImageView;

import api.ApiClient;

import callback.ApiCallback;

import app.classtype.HomeFragment2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeSchoolActivity extends BaseActivity {


    /**
     * Log tag for the request callbacks below; it is the simple class name, so it is
     * "ChangeSchoolActivity".
     */
    public String tag = getClass().getSimpleName();
    private ImageView backButton;
    private LinearLayout topLayout;
    private LoadUrlImageView schoolImage;
    private RecyclerView recyclerView;
    private RelativeLayout selectSchoolLayout;
    private ChangeSchoolAdapter adapter;
    /**
     * Logo and id of the current school, read from HomeFragment2 in initView; an id of "0" means
     * no school, and the built-in logo is shown.
     */
    private String schoolLogoUrl = "";
    private String schoolId = "";
    private UserBean user;
    private boolean schoolChanged;
    private ListCooperationSchoolBean cooperationSchools;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_school;
    }

    @Override
    protected void initView() {
        // These are static fields shared with HomeFragment2, so this screen shows whatever that
        // fragment last stored; cooperationSchools may be null, which showDefaultProgress checks.
        schoolLogoUrl = HomeFragment2.schoolLogoUrl;
        schoolId = HomeFragment2.schoolId;
        cooperationSchools = HomeFragment2.cooperationSchools;
        backButton = findViewById(R.id.iv_back);
        schoolImage = findViewById(R.id.liv_school);
        recyclerView = findViewById(R.id.rv_list);
        topLayout = findViewById(R.id.ll_top_layout);
        selectSchoolLayout = findViewById(R.id.rl_select_school_q);
        backButton.setOnClickListener(this);
        selectSchoolLayout.setOnClickListener(this);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        adapter = new ChangeSchoolAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Of the click's parameters, schoolIntroductionVideo is not passed on. The school id,
        // background url, logo and both names go to changeSchool.
        adapter.setOnSchoolClickListener(new ChangeSchoolAdapter.OnSchoolClickListener() {
            @Override
            public void onSchoolClick(String url, String schoolIntroductionVideo, String schoolId, String logo, String name, String name_en) {
                changeSchool(schoolId, url, logo, name, name_en);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_select_school_q) {
            // The general courses entry is school id "0" with an empty background and logo, and it
            // uses the same localized string as both the name and the English name.
            changeSchool("0", "", "", UiUtils.getStringById(R.string.abc_courses), UiUtils.getStringById(R.string.abc_courses));
        }
    }

    @Override
    public void initData() {
        super.initData();
        showDefaultProgress();

    }

    /**
     * Sets the header logo and then fills the list, so it needs the adapter that initEvents
     * creates. A guest's logo comes from App.schoolList, a logged-in user's from the id copied out
     * of HomeFragment2. A missing entry and id "0" both show the bundled q_school_logo drawable.
     */
    private void showDefaultProgress() {
        if (!App.getInstance().isLoggedIn()) {
            SchoolListBean schoolInfo = App.schoolList;
            if (schoolInfo != null) {
                // school is compared by calling equals on it, so a non-null App.schoolList is
                // expected to carry a non-null school id.
                if (!schoolInfo.school.equals("0")) {
                    schoolImage.setImageLoadUrl(schoolInfo.logo);
                } else {
                    schoolImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.q_school_logo));
                }
            } else {
                schoolImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.q_school_logo));
            }
        } else {
            if (!TextUtils.isEmpty(schoolId)) {
                if (!schoolId.equals("0"))
                    schoolImage.setImageLoadUrl(schoolLogoUrl);
                else
                    schoolImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.q_school_logo));
                // For a logged-in user with any non-empty school id, including "0", the preference
                // is set to "1"; an empty id leaves it unchanged.
                PrefsUtils2.put(this, "isChangePlatfrom", "1");

            } else {
                schoolImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.q_school_logo));
            }
        }


        // Nothing is put into the adapter when the shared list is null or empty, so the list stays
        // blank.
        if (cooperationSchools != null && !ListUtil.isListEmpty(cooperationSchools.getList())) {
            // schools allowing a change are collected, but the adapter still gets the full list
            List<CooperationSchoolBean> cooperationSchoolsAllowChange = new ArrayList<>();
            for (int i = 0; i < cooperationSchools.getList().size(); i++) {
                String isChangeCooperationSchool = "";
                // A null is_change is treated as an empty string, so equals below cannot be called
                // on null.
                if (cooperationSchools.getList().get(i).getIs_change() != null) {
                    isChangeCooperationSchool = cooperationSchools.getList().get(i).getIs_change();
                }
                if (isChangeCooperationSchool.equals("1")) {
                    cooperationSchoolsAllowChange.add(cooperationSchools.getList().get(i));
                }
            }
            adapter.replaceSchools(cooperationSchools.getList());
        }
    }

    /**
     * name1 is the school id and bg the school's url. A guest's choice is kept only in memory in
     * App.schoolList, and the screen closes at once. A logged-in user's choice goes to
     * updateUserSchool, and the screen closes only on success.
     */
    private void changeSchool(String name1, String bg, String logourl, String name, String name_en) {
        if (!UiUtils.isLogin()) {
            App.schoolList = new SchoolListBean();
            App.schoolList.logo = logourl;
            App.schoolList.name = name;
            App.schoolList.name_en = name_en;
            App.schoolList.school = name1;
            App.schoolList.url = bg;
            // finish only schedules the close, so the preference write on the next line still
            // runs.
            finish();
            PrefsUtils2.put(this, "isChangePlatfrom", "1");
        } else {
            // The second argument is false, which is passed into the progress dialog along with
            // the loading text.
            showProgressCancelable(UiUtils.getStringById(R.string.brvah_loading), false);
            ApiClient.getInstance().updateUserSchool(App.getInstance().getUid(), App.getInstance().getToken(), name1, this,
                    new ApiCallback(this) {
                        @Override
                        public void onObjectSuccess(JSONObject obj) {
                            super.onObjectSuccess(obj);
                            LogUtils.logDebug(tag, "更改学校 = " + obj);
                            dismissProgress();
                            // The preference becomes "0" only when info is non-empty, has an id,
                            // and is_change is "0". An is_change other than "0" or "1" leaves it
                            // as it was.
                            try {
                                // optString gives an empty string when "info" is absent, so a
                                // missing key takes the else branch and writes "1".
                                if (!TextUtils.isEmpty(obj.optString("info"))) {
                                    UpdateUserSchoolBean updateUserSchoolInfo = new Gson().fromJson(obj.getString("info"), UpdateUserSchoolBean.class);


                                    if (!TextUtils.isEmpty(updateUserSchoolInfo.getId())) {
                                        String is_change = updateUserSchoolInfo.getIs_change();
                                        if (!TextUtils.isEmpty(is_change)) {
                                            if (is_change.equals("0")) {
                                                PrefsUtils2.put(ChangeSchoolActivity.this, "isChangePlatfrom", "0");

                                            } else if (is_change.equals("1")) {
                                                PrefsUtils2.put(ChangeSchoolActivity.this, "isChangePlatfrom", "1");
                                            }

                                        } else {
                                            PrefsUtils2.put(ChangeSchoolActivity.this, "isChangePlatfrom", "1");

                                        }

                                    } else {
                                        PrefsUtils2.put(ChangeSchoolActivity.this, "isChangePlatfrom", "1");

                                    }

                                }else {
                                    PrefsUtils2.put(ChangeSchoolActivity.this, "isChangePlatfrom", "1");
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                            // The stored login user is changed in place and then saved through
                            // updateUser, so later reads of the login user see the new school.
                            UserBean user = App.getInstance().getLoginUser();
                            user.setSchool_logo(logourl);
                            user.setSchool_name(name);
                            user.setSchool_name_en(name_en);
                            LogUtils.logDebug(getClass().getName() + "==", "name = " + name);

                            // A null id is saved as "0", the same id the general courses entry
                            // uses.
                            if (name1 == null) {
                                user.setUsers_school("0");
                            } else {
                                user.setUsers_school(name1);
                            }
                            App.getInstance().updateUser(user);

                            ToastUtils.showShort(UiUtils.getStringById(R.string.welcome_to) + name);

                            finish();
                        }

                        @Override
                        public void onDataError(int errorNo, String strMsg, String strDetail) {
                            super.onDataError(errorNo, strMsg, strDetail);
                            LogUtils.logDebug(tag, "更改学校 onDataError= " + errorNo);
                            dismissProgress();

                        }

                        @Override
                        public void onNetFailing(String strErrMsg) {
                            super.onNetFailing(strErrMsg);
                            LogUtils.logDebug(tag, "更改学校 onNetFailing= " + strErrMsg);
                            dismissProgress();

                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
