/*
 * Shows the user's courses in two expandable groups, courses they are enrolled in and courses they
 * lecture, with pull-to-refresh and separate empty and error panels. initViews wires the toolbar
 * and an adapter backed by the shared mItems list, shows the refresh spinner and starts the first
 * load after 500 ms. A pull to refresh starts the same load again. A successful response is parsed
 * with Gson into two ClassBean lists, rebuilt into mItems by buildItems, given to the adapter
 * fully expanded, and then one of the list or the empty hint is made visible. Errors, failed
 * responses and parse exceptions all end in showLoadError. Tapping a class opens its detail
 * screen.
 */
package com.beldavex.live.ui.main.userinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiClient;
import butterknife.BindView;
import callback.ApiCallback;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.MyCoursesAdapter;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.MyBean.expand.ExpandItemMyCourses0;
import com.beldavex.live.bean.MyBean.expand.ExpandItemMyCourses1;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCoursesActivity extends SimpleActivity {
    private static final String TAG = "MyCoursesActivity";
    /**
     * These fields are filled by MyCoursesActivity_ViewBinding and are null again after it is
     * unbound.
     */
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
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
     * The adapter is constructed with this same list object, and buildItems clears and refills it
     * in place on every load.
     */
    private ArrayList<MultiItemEntity> mItems;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycourses;
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.my_courses), false);
        mTvNocontent.setText(UiUtils.getStringById(R.string.No_hot_data));
        mRefresh.setColorSchemeColors(UiUtils.getAppResources().getColor(R.color.maincolor));
        initAdapter();
        // The spinner is turned on at once so the screen already looks busy during the 500 ms
        // before the request starts.
        mRefresh.setRefreshing(true);
        UiUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMyCourses();
            }
        }, 500L);
        // Must come after initAdapter, because it registers a listener on mAdapter.
        initListeners();
    }

    private void initAdapter() {
        mRvMyCourse.setLayoutManager(new LinearLayoutManager(this));
        mItems = new ArrayList<>();
        mAdapter = new MyCoursesAdapter(mItems);
        mRvMyCourse.setAdapter(mAdapter);
    }

    private void initListeners() {
        //刷新课程
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMyCourses();
            }
        });
        mAdapter.setItemClickListener(new MyCoursesAdapter.OnClassClickListener() {
            @Override
            public void onClassClick(ClassBean mBean) {
                // 400 is passed as the request code when opening the class detail screen.
                Navigator.openClassDetail(activity, mBean, 400);
            }
        });
    }

    /**
     * 获取我的课程
     */
    private void loadMyCourses() {
        // Each callback calls the parent implementation first and then updates this screen's
        // views.
        ApiClient.getInstance().getMyCourses(App.getInstance().getUid(), activity, new ApiCallback(activity) {
            @Override
            public void onError(String ex) {
                super.onError(ex);
                showLoadError();
            }

            @Override
            public void onFail(int code, String message, String data) {
                super.onFail(code, message, data);
                showLoadError();
            }

            @Override
            public void onSuccess(JSONObject responseMessage) {
                super.onSuccess(responseMessage);
                try {
                    LogUtils.logDebug(TAG, "getMyCourse:" + responseMessage);
                    // getString hands each array's JSON text to Gson; a missing info, myjoinclass
                    // or myclass key throws here and ends in the catch block below.
                    JSONObject info = responseMessage.getJSONObject("info");
                    List<ClassBean> myJoinedClass = gson.fromJson(info.getString("myjoinclass"), new TypeToken<List<ClassBean>>() {
                    }.getType());
                    List<ClassBean> myClass = gson.fromJson(info.getString("myclass"), new TypeToken<List<ClassBean>>() {
                    }.getType());
                    buildItems(myJoinedClass, myClass);
                    // expandAll opens both group headers so their course rows appear without a
                    // tap.
                    mAdapter.setNewData(mItems);
                    mAdapter.expandAll();
                    mRefresh.setRefreshing(false);
                    // Both lists empty shows the hint and makes the list INVISIBLE, so it keeps
                    // its space; if, say, two joined courses and zero own courses come back, the
                    // list is shown and both headers appear, the second with no rows.
                    if (myJoinedClass.isEmpty() && myClass.isEmpty()) {
                        mLlLoadError.setVisibility(View.GONE);
                        mLlDefaultHint.setVisibility(View.VISIBLE);
                        mRvMyCourse.setVisibility(View.INVISIBLE);
                    } else {
                        mLlLoadError.setVisibility(View.GONE);
                        mLlDefaultHint.setVisibility(View.GONE);
                        mRvMyCourse.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // Any exception in parsing or view updates lands here, so a malformed response
                    // shows the error panel.
                    e.printStackTrace();
                    showLoadError();
                }
            }
        });

    }

    /**
     * mItems always ends up with exactly two headers, enrolled first and lecture second; the
     * boolean passed to each header and row marks lecture courses as true. Example: two joined and
     * one own course give [enrolled header with 2 rows, lecture header with 1 row]. A null list
     * from Gson throws in its loop, and the caller's catch block handles that.
     */
    private void buildItems(List<ClassBean> mMyJoinedClass, List<ClassBean> mMyClass) {
        mItems.clear();
        ExpandItemMyCourses0 myJoinedClassItem = new ExpandItemMyCourses0(UiUtils.getStringById(R.string.my_enrolled_courses), false);
        ExpandItemMyCourses0 myClassItem = new ExpandItemMyCourses0(UiUtils.getStringById(R.string.my_lecture_courses), true);

        for (ClassBean mClassBean : mMyJoinedClass) {
            ExpandItemMyCourses1 item1 = new ExpandItemMyCourses1(mClassBean, false);
            myJoinedClassItem.addSubItem(item1);
        }
        for (ClassBean mClassBean : mMyClass) {
            ExpandItemMyCourses1 item1 = new ExpandItemMyCourses1(mClassBean, true);
            myClassItem.addSubItem(item1);
        }
        mItems.add(myJoinedClassItem);
        mItems.add(myClassItem);
    }


    private void showLoadError() {
        // The views are nulled when the bindings are cleared, so a response that arrives after
        // that skips every view update here.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            mLlLoadError.setVisibility(View.VISIBLE);
            mLlDefaultHint.setVisibility(View.GONE);
            mRvMyCourse.setVisibility(View.INVISIBLE);
        }
    }
}
