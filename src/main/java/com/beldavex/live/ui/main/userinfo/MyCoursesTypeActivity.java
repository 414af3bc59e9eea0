/*
 * Shows one of two course lists, picked by the USER_WHICH_COURSE extra: enrolled courses when it
 * equals USER_MY_COURSE, lectured courses otherwise. initViews reads the extra, builds the adapter
 * around mDataList, shows the spinner and posts loadMyCourses to run after 500 ms; pull-to-refresh
 * calls it again. Each load clears mDataList and refills it with one expandable group whose sub
 * items are the returned classes, then hands it to the adapter and expands it. Tapping a class
 * opens its detail screen for a result with request code 400.
 */
package com.beldavex.live.ui.main.userinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import callback.ApiCallback;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.MyCoursesAdapter;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.MyBean.expand.ExpandItemMyCourses0;
import com.beldavex.live.bean.MyBean.expand.ExpandItemMyCourses1;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的课程页面：报名的课程或讲授的课程
 */

public class MyCoursesTypeActivity extends SimpleActivity {

    private static final String TAG = "MyCoursesActivity";
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.rvMyCourse)
    RecyclerView mRvMyCourse;
    @BindView(R.id.ll_default_hint)
    LinearLayout mLlDefaultHint;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.tv_nocontent)
    TextView mTvNocontent;
    private MyCoursesAdapter mAdapter;
    /**
     * Read once in initViews; any value other than USER_MY_COURSE, null included, selects the
     * lecture list.
     */
    private String mCourseType;
    /**
     * Given to the adapter in its constructor and again through setNewData; each load rebuilds it
     * to hold exactly one group, which the empty check reads at index 0.
     */
    private ArrayList<MultiItemEntity> mDataList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycourses;
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.my_courses), false);
        mCourseType = getIntent().getStringExtra(MessageBean.USER_WHICH_COURSE);
        mTvNocontent.setText(UiUtils.getStringById(R.string.No_hot_data));
        /*进入页面颜色加载圆*/
        mRefresh.setColorSchemeColors(UiUtils.getAppResources().getColor(R.color.maincolor));
        initRecyclerView();
        mRefresh.setRefreshing(true);
        // The first load runs 500 ms after initViews, and the spinner shown above stays on until
        // it answers.
        UiUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMyCourses();
            }
        }, 500);
        // Must follow initRecyclerView, because it uses mAdapter.
        initListeners();
    }

    private void initRecyclerView() {
        mRvMyCourse.setLayoutManager(new LinearLayoutManager(this));

        /*加载我报名的课and自己提交的课*/
        mDataList = new ArrayList<>();
        mAdapter = new MyCoursesAdapter(mDataList);
        mRvMyCourse.setAdapter(mAdapter);

    }

    private void initListeners() {
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMyCourses();
            }
        });
        mAdapter.setItemClickListener(new MyCoursesAdapter.OnClassClickListener() {
            @Override
            public void onClassClick(ClassBean classBean) {
                Navigator.openClassDetail(activity, classBean, 400);
            }
        });
    }

    /**
     * 加载我报名或讲授的课程，然后更新现有页面
     */
    private void loadMyCourses() {

        // Only the uid is sent; the reply's info object carries both lists, and only the one that
        // matches mCourseType is read.
        api.ApiClient.getInstance().getMyCourseList(App.getInstance().getUid(), activity, new ApiCallback(activity) {
            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                showLoadError();
            }

            @Override
            public void onError(int errno, String errmsg, String method) {
                super.onError(errno, errmsg, method);
                showLoadError();
            }

            @Override
            public void onSuccess(JSONObject object) {
                super.onSuccess(object);

                try {
                    AppLogger.logDebug(TAG, "getMyCourse:" + object);
                    JSONObject jsonObject = object.getJSONObject("info");

                    // Clearing before the refill means repeated refreshes keep a single group
                    // instead of adding another.
                    if (!mDataList.isEmpty()) {
                        mDataList.clear();
                    }

                    // The constant is on the left, so a null mCourseType falls to the lecture
                    // branch instead of throwing.
                    if (MessageBean.USER_MY_COURSE.equals(mCourseType)) {
                        String sClasses = jsonObject.getString("myjoinclass");
                        List<ClassBean> classes = gson.fromJson(sClasses, new TypeToken<List<ClassBean>>() {
                        }.getType());
                        // A null or malformed myjoinclass string makes the loop in
                        // addEnrolledCourses throw, and the catch below shows it as a load error.
                        addEnrolledCourses(classes);
                    } else {
                        String sTeacherClass = jsonObject.getString("myclass");
                        List<ClassBean> classes = gson.fromJson(sTeacherClass, new TypeToken<List<ClassBean>>() {
                        }.getType());
                        addLectureCourses(classes);
                    }
                    /*展开树*/
                    mAdapter.setNewData(mDataList);
                    // Expands every group so its sub items show under the header row.
                    mAdapter.expandAll();
                    mRefresh.setRefreshing(false);
                    /*空布局*/
                    if (!((ExpandItemMyCourses0) mDataList.get(0)).hasSubItem()) {
                        mLlLoadError.setVisibility(View.GONE);
                        mLlDefaultHint.setVisibility(View.VISIBLE);
                        mRvMyCourse.setVisibility(View.INVISIBLE);
                    } else {
                        mLlLoadError.setVisibility(View.GONE);
                        mLlDefaultHint.setVisibility(View.GONE);
                        mRvMyCourse.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }
        });
    }

    private void addLectureCourses(List<ClassBean> classes) {
        // Passes true to the group and to every row, where addEnrolledCourses passes false; both
        // append exactly one group to mDataList.
        ExpandItemMyCourses0 item = new ExpandItemMyCourses0(UiUtils.getStringById(R.string.my_lecture_courses), true);
        for (ClassBean classBean : classes) {
            item.addSubItem(new ExpandItemMyCourses1(classBean, true));
        }
        mDataList.add(item);
    }

    private void addEnrolledCourses(List<ClassBean> classes) {
        ExpandItemMyCourses0 item = new ExpandItemMyCourses0(UiUtils.getStringById(R.string.my_enrolled_courses), false);
        for (ClassBean classBean : classes) {
            item.addSubItem(new ExpandItemMyCourses1(classBean, false));
        }
        mDataList.add(item);
    }

    /**
     * 显示加载失败之后的一组view
     */
    private void showLoadError() {
        // mRefresh is null after unbind, so a late reply leaves the views untouched.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            mLlLoadError.setVisibility(View.VISIBLE);
            mLlDefaultHint.setVisibility(View.GONE);
            mRvMyCourse.setVisibility(View.INVISIBLE);
        }
    }


}
