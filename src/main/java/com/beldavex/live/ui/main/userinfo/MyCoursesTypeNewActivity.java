/*
 * Shows the signed-in user's own courses in a paged list with pull-to-refresh, an empty view and
 * an error panel. Each fetch goes through ApiClient.getMyOpenCourses with the inherited startPage
 * counter. loadCourses replaces the list, and loadMoreCourses appends the next page when the
 * adapter's load-more footer asks for one. Both fill MyCoursesNewAdapter and set its paging state.
 * showLoadError and updateVisibility switch between the list, the hint and the error panel.
 * initRecyclerView must run before initListeners, because initListeners uses the adapter that
 * initRecyclerView creates.
 */
package com.beldavex.live.ui.main.userinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import api.ApiClient;
import callback.ApiCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.MyCoursesNewAdapter;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.MyOpenCoursesBean;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.MyLoadMoreView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCoursesTypeNewActivity extends SimpleActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "MyCoursesActivity";
    private boolean hasLoaded;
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
    /**
     * Created in initRecyclerView and cleared in onDestroy; the load-more failure callbacks check
     * it for null because they can run after the screen is gone.
     */
    private MyCoursesNewAdapter courseAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_mycourses;
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.my_lecture_courses) ,true);
        mTvNocontent.setText(UiUtils.getStringById(R.string.No_hot_data));
        mRefresh.setColorSchemeColors(ContextCompat.getColor(this,R.color.maincolor));
        // The adapter must exist before initListeners attaches the course click listener to it, or
        // that call would fail on a null adapter.
        initRecyclerView();
        // Shows the spinner before the first request; stopRefresh or showLoadError turns it off
        // when the response arrives.
        mRefresh.setRefreshing(true);
        initListeners();
        loadCourses();
    }

    private void initRecyclerView() {
        // The empty view doubles as a retry button that reloads from the current startPage.
        getEmptyView(mRvMyCourse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the tap while a load is running, so repeated taps cannot start duplicate
                // requests.
                if(!mRefresh.isRefreshing()){
                    startRefresh(mRefresh);
                    loadCourses();
                }
            }
        });
        mRvMyCourse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Adding or removing items does not change the RecyclerView's own size, so it can skip a
        // full relayout.
        mRvMyCourse.setHasFixedSize(true);
        mRvMyCourse.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        courseAdapter = new MyCoursesNewAdapter();
        courseAdapter.setLoadMoreView(new MyLoadMoreView());
        courseAdapter.setOnLoadMoreListener(this, mRvMyCourse);
        // Keeps the footer from asking for page 2 when the first page does not fill the visible
        // area.
        courseAdapter.disableLoadMoreIfNotFullPage();
        mRvMyCourse.setAdapter(courseAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; the failure callbacks in loadMoreCourses step
        // it back.
        startPage += 1;
        loadMoreCourses();
    }

    private void initListeners() {
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe always restarts from the first page, and loadCourses then replaces the
                // whole list.
                startPage = 1;
                loadCourses();
            }
        });

        courseAdapter.setCourseClickListener(new MyCoursesNewAdapter.OnCourseClickListener() {
            @Override
            public void onCourseClick(int position, MyOpenCoursesBean.ListCourses course) {
                // Opens the detail screen as an OPEN_CLASS item, passing the course id, avatar and
                // class thumbnail.
                Navigator.openClassDetail(activity, course.getId(), MessageBean.OPEN_CLASS, course.getAvatar(), course.getClassThumb());
            }
        });
    }

    /**
     * Loads page startPage and replaces the adapter's data. Depending on the result, it shows the
     * list, the adapter's empty view or the error panel.
     */
    private void loadCourses() {
        ApiClient.getInstance().getMyOpenCourses(App.getInstance().getUid(), App.getInstance().getToken(),
                startPage, activity, new ApiCallback(activity) {
                    @Override
                    public void onFailure(String s) {
                        super.onFailure(s);
                        // Network or server failure hides the list and hint and shows the error
                        // panel; the previous items stay in the adapter.
                        showLoadError();
                    }

                    @Override
                    public void onError(int code, String message, String desc) {
                        super.onError(code, message, desc);
                        showLoadError();
                    }

                    @Override
                    public void onSuccess(JSONArray array) {
                        super.onSuccess(array);
                        try {
                            AppLogger.logDebug(TAG, "getMyCourse:" + array);
                            // The response is an array whose first element is an object holding
                            // "list" and "index_type" as nested JSON arrays. getString returns
                            // their JSON text for Gson to parse.
                            JSONObject object = array.getJSONObject(0);
                            List<MyOpenCoursesBean.ListCourses> items = gson.fromJson(object.getString("list"),
                                    new TypeToken<List<MyOpenCoursesBean.ListCourses>>() {
                                    }.getType());
                            int length = items.size();
                            if (length > 0) {
                                courseAdapter.setNewData(items);
                                // index_type is read only when the list has items. An empty result
                                // leaves the adapter's earlier index types in place.
                                List<MyOpenCoursesBean.IndexType> indexTypes = gson.fromJson(object.getString("index_type"),
                                        new TypeToken<List<MyOpenCoursesBean.IndexType>>() {
                                        }.getType());
                                // An empty index_type list keeps the previous index types instead
                                // of clearing them.
                                if (!indexTypes.isEmpty()) {
                                    courseAdapter.setIndexTypes(indexTypes);
                                }
                                mRefresh.setRefreshing(false);
                                // Resets the counter after a fresh load, so the next load-more
                                // asks for page 2.
                                startPage = 1;
                                // With a page size of 10, a first page of 7 items means nothing
                                // follows, so paging is ended at once; a page of exactly 10 leaves
                                // the footer armed.
                                if (length < defaultPageSize) {
                                    courseAdapter.loadMoreEnd(true);
                                }
                                updateVisibility(length);
                            } else {
                                // No items: the data is cleared and paging ended. The adapter's
                                // own empty view replaces the rows, so the RecyclerView stays
                                // visible and the error panel is hidden.
                                courseAdapter.setNewData(null);
                                courseAdapter.loadMoreEnd(true);
                                courseAdapter.setEmptyView(getEmptyView(mRvMyCourse));
                                mLlLoadError.setVisibility(View.GONE);
                                mRvMyCourse.setVisibility(View.VISIBLE);
                            }
                            stopRefresh(mRefresh);
                        } catch (Exception e) {
                            AppLogger.logDebug(TAG, "getMyCourse:" + e.toString());
                            courseAdapter.loadMoreEnd(true);
                            stopRefresh(mRefresh);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches page startPage and appends it. Failures step the counter back and complete the
     * load-more, so the footer can ask for the same page again and the visible list stays as it is.
     */
    private void loadMoreCourses() {
        // Failure undoes the increment from onLoadMoreRequested and completes the footer. Example:
        // with page 2 shown, scrolling asks for 3; on failure the counter returns to 2, and the
        // next scroll asks for 3 again.
        ApiClient.getInstance().getMyOpenCourses(App.getInstance().getUid(), App.getInstance().getToken(),
                startPage, activity, new ApiCallback(activity) {
                    @Override
                    public void onFailure(String s) {
                        super.onFailure(s);
                        startPage -= 1;
                        if (courseAdapter != null) {
                            courseAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(int code, String message, String desc) {
                        super.onError(code, message, desc);
                        startPage -= 1;
                        if (courseAdapter != null) {
                            courseAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onSuccess(JSONArray array) {
                        super.onSuccess(array);
                        try {
                            AppLogger.logDebug(TAG, "getMyCourse: more =" + array);
                            JSONObject object = array.getJSONObject(0);
                            List<MyOpenCoursesBean.ListCourses> items = gson.fromJson(object.getString("list"),
                                    new TypeToken<List<MyOpenCoursesBean.ListCourses>>() {
                                    }.getType());
                            int length = items.size();
                            if (length > 0) {
                                // New items are appended after the existing rows, unlike
                                // loadCourses, which replaces them.
                                courseAdapter.addData(items);
                                List<MyOpenCoursesBean.IndexType> indexTypes = gson.fromJson(object.getString("index_type"),
                                        new TypeToken<List<MyOpenCoursesBean.IndexType>>() {
                                        }.getType());
                                if (!indexTypes.isEmpty()) {
                                    courseAdapter.setIndexTypes(indexTypes);
                                }
                                // A short page is the last one and ends paging. A full page calls
                                // loadMoreComplete so the footer can ask for the next page.
                                if (length < defaultPageSize) {
                                    courseAdapter.loadMoreEnd(true);
                                } else {
                                    courseAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty page means the previous page was the last.
                                courseAdapter.loadMoreEnd(true);
                            }
                        } catch (Exception e) {
                            // A parse failure ends paging for good; the counter is not stepped
                            // back.
                            courseAdapter.loadMoreEnd(true);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A positive length shows the list and hides the hint and error panel; otherwise it shows the
     * hint and hides the list. Each view is changed only when its state differs.
     */
    private void updateVisibility(int length) {
        if (length > 0) {
            if (UiUtils.isViewVisible(mLlLoadError)) {
                mLlLoadError.setVisibility(View.GONE);
            }
            if (UiUtils.isViewVisible(mLlDefaultHint)) {
                mLlDefaultHint.setVisibility(View.GONE);
            }
            if (!UiUtils.isViewVisible(mRvMyCourse)) {
                mRvMyCourse.setVisibility(View.VISIBLE);
            }
        } else {
            if (UiUtils.isViewVisible(mLlLoadError)) {
                mLlLoadError.setVisibility(View.GONE);
            }
            if (!UiUtils.isViewVisible(mLlDefaultHint)) {
                mLlDefaultHint.setVisibility(View.VISIBLE);
            }
            if (UiUtils.isViewVisible(mRvMyCourse)) {
                mRvMyCourse.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing once mRefresh has been cleared, so a response that arrives after the views are
     * released leaves them alone.
     */
    private void showLoadError() {
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            if (!UiUtils.isViewVisible(mLlLoadError)) {
                mLlLoadError.setVisibility(View.VISIBLE);
            }
            if (UiUtils.isViewVisible(mLlDefaultHint)) {
                mLlDefaultHint.setVisibility(View.GONE);
            }
            if (UiUtils.isViewVisible(mRvMyCourse)) {
                mRvMyCourse.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRvMyCourse != null) {
            // Detaching the adapter lets the RecyclerView release it and its item views.
            mRvMyCourse.setAdapter(null);
            mRvMyCourse = null;
        }
        if (courseAdapter != null) {
            // Completes any pending load-more before the adapter reference is dropped.
            if (courseAdapter.isLoadMoreEnable()) {
                courseAdapter.loadMoreComplete();
            }
            courseAdapter = null;
        }
    }
}
