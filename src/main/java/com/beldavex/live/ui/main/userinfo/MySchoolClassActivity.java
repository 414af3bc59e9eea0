/*
 * Lists the school classes the signed-in user has joined, with pull-to-refresh, an empty view, an
 * error panel and paging on scroll. loadStudyClasses fetches page startPage through
 * getMyJoinedClasses and replaces the list. loadMoreStudyClasses fetches the next page through
 * getMoreJoinedClasses and appends it. Both use the inherited startPage counter, which
 * onLoadMoreRequested advances and the failure paths step back. initListeners needs the adapter
 * that initRecyclerView creates.
 */
package com.beldavex.live.ui.main.userinfo;

import android.view.View;
import android.widget.ImageView;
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
import com.beldavex.live.adapter.MySchoolClassAdapter;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.MyBean.MyJoinSchoolClass;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.MyLoadMoreView;

import java.util.List;

import org.json.JSONArray;

public class MySchoolClassActivity extends SimpleActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "MySchoolClassActivity";
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.rvMySchoolClass)
    RecyclerView mRvMySchoolClass;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.iv_nocontent)
    ImageView mIvNocontent;
    @BindView(R.id.tv_nocontent)
    TextView mTvNocontent;
    @BindView(R.id.ll_default_hint)
    LinearLayout mLlDefaultHint;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    /**
     * Created in initRecyclerView and nulled in onDestroy; the load-more callbacks check it for
     * null.
     */
    private MySchoolClassAdapter classAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_myschoolclass;
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.my_enrolled_school_class), true);
        mTvNocontent.setText(UiUtils.getStringById(R.string.No_hot_data));
        mRefresh.setColorSchemeColors(ContextCompat.getColor(this,R.color.maincolor));
        initRecyclerView();
        mRefresh.setRefreshing(true);
        // The first fetch starts before initListeners runs. initListeners still needs
        // classAdapter, which initRecyclerView has already set.
        loadStudyClasses();
        initListeners();
    }

    private void initRecyclerView() {
        // Tapping the empty view reloads unless a load is already running.
        getEmptyView(mRvMySchoolClass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mRefresh.isRefreshing()){
                    startRefresh(mRefresh);
                    loadStudyClasses();
                }
            }
        });
        mRvMySchoolClass.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvMySchoolClass.setHasFixedSize(true);
        mRvMySchoolClass.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        classAdapter = new MySchoolClassAdapter();
        classAdapter.setLoadMoreView(new MyLoadMoreView());
        classAdapter.setOnLoadMoreListener(this, mRvMySchoolClass);
        // Stops the footer from requesting page 2 when the first page does not fill the screen.
        classAdapter.disableLoadMoreIfNotFullPage();
        mRvMySchoolClass.setAdapter(classAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request; the failure callbacks in loadMoreStudyClasses undo it.
        startPage += 1;
        loadMoreStudyClasses();
    }

    /**
     * Loads page startPage and replaces the adapter's data. On failure or an unreadable response,
     * it shows the error panel.
     */
    private void loadStudyClasses() {
        ApiClient.getInstance().getMyJoinedClasses(App.getInstance().getUid(), App.getInstance().getToken(),
                startPage, activity, new ApiCallback(activity) {
                    @Override
                    public void onFailure(String s) {
                        super.onFailure(s);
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
                            AppLogger.logDebug(TAG, "getMyCourse: study= " + array.toString());
                            // Here the response's first element is itself the JSON array of
                            // classes, not an object holding a list.
                            JSONArray jsonArray = array.getJSONArray(0);
                            List<MyJoinSchoolClass.JoinSchoolClass> items = gson.fromJson(jsonArray.toString(),
                                    new TypeToken<List<MyJoinSchoolClass.JoinSchoolClass>>() {
                                    }.getType());
                            int length = items.size();
                            if (length > 0) {
                                classAdapter.setNewData(items);
                                stopRefresh(mRefresh);
                                // Resets the counter after a fresh load, so the next scroll asks
                                // for page 2.
                                startPage = 1;
                                // With a page size of 10, 4 classes end paging immediately, while
                                // 10 keep the footer armed.
                                if (length < defaultPageSize) {
                                    classAdapter.loadMoreEnd(true);
                                }
                                updateVisibility(length);
                            } else {
                                stopRefresh(mRefresh);
                                // No classes: the data is cleared, paging is ended and the
                                // adapter's empty view is shown inside the visible RecyclerView.
                                classAdapter.setNewData(null);
                                mLlLoadError.setVisibility(View.GONE);
                                mRvMySchoolClass.setVisibility(View.VISIBLE);
                                classAdapter.loadMoreEnd(true);
                                classAdapter.setEmptyView(getEmptyView(mRvMySchoolClass));
                            }
                        } catch (Exception e) {
                            AppLogger.logDebug(TAG, "getMyCourse:" + e.toString());
                            e.printStackTrace();
                            // Unlike the course screen, a parse failure here is shown as a load
                            // error.
                            showLoadError();
                        }
                    }
                });
    }

    /**
     * Appends page startPage, fetched from getMoreJoinedClasses. Failures step the counter back
     * and complete the load-more, so the footer can ask for the same page again.
     */
    private void loadMoreStudyClasses() {
        // On failure the counter is stepped back and the footer completed, so the same page can be
        // requested again.
        ApiClient.getInstance().getMoreJoinedClasses(App.getInstance().getUid(), App.getInstance().getToken(),
                startPage, activity, new ApiCallback(activity) {
                    @Override
                    public void onFailure(String s) {
                        super.onFailure(s);
                        startPage -= 1;
                        if (classAdapter != null) {
                            classAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(int code, String message, String desc) {
                        super.onError(code, message, desc);
                        startPage -= 1;
                        if (classAdapter != null) {
                            classAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onSuccess(JSONArray array) {
                        super.onSuccess(array);
                        try {
                            AppLogger.logDebug(TAG, "getMyCourse study more:" + array);
                            JSONArray jsonArray = array.getJSONArray(0);
                            List<MyJoinSchoolClass.JoinSchoolClass> items = gson.fromJson(jsonArray.toString(),
                                    new TypeToken<List<MyJoinSchoolClass.JoinSchoolClass>>() {
                                    }.getType());
                            int length = items.size();
                            // Every non-empty page keeps the footer armed, whatever its size.
                            // Paging ends only when a page comes back empty. Example: 3 classes
                            // are appended and the next scroll asks for the following page; that
                            // page returns 0, so paging ends.
                            if (length > 0) {
                                classAdapter.addData(items);
                                classAdapter.loadMoreComplete();
                            } else {
                                classAdapter.loadMoreEnd(true);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // A parse failure completes the footer without stepping back the
                            // counter, so the next request asks for the page after it.
                            if (classAdapter != null) {
                                classAdapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }

    /**
     * A positive length shows the list and hides the hint and error panel; otherwise it shows the
     * hint and hides the list.
     */
    private void updateVisibility(int length) {
        if (length > 0) {
            if (UiUtils.isViewVisible(mLlLoadError)) {
                mLlLoadError.setVisibility(View.GONE);
            }
            if (UiUtils.isViewVisible(mLlDefaultHint)) {
                mLlDefaultHint.setVisibility(View.GONE);
            }
            if (!UiUtils.isViewVisible(mRvMySchoolClass)) {
                mRvMySchoolClass.setVisibility(View.VISIBLE);
            }
        } else {
            if (UiUtils.isViewVisible(mLlLoadError)) {
                mLlLoadError.setVisibility(View.GONE);
            }
            if (!UiUtils.isViewVisible(mLlDefaultHint)) {
                mLlDefaultHint.setVisibility(View.VISIBLE);
            }
            if (UiUtils.isViewVisible(mRvMySchoolClass)) {
                mRvMySchoolClass.setVisibility(View.GONE);
            }
        }
    }

    private void showLoadError() {
        // Skips everything once mRefresh has been cleared, so late responses leave released views
        // alone.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            if (!UiUtils.isViewVisible(mLlLoadError)) {
                mLlLoadError.setVisibility(View.VISIBLE);
            }
            if (UiUtils.isViewVisible(mLlDefaultHint)) {
                mLlDefaultHint.setVisibility(View.GONE);
            }
            if (UiUtils.isViewVisible(mRvMySchoolClass)) {
                mRvMySchoolClass.setVisibility(View.GONE);
            }
        }
    }

    private void initListeners() {
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe restarts at page 1 and replaces the list.
                startPage = 1;
                loadStudyClasses();
            }
        });

        classAdapter.setListener(new MySchoolClassAdapter.OnSchoolClassClickListener() {
            @Override
            public void onSchoolClassClick(int position, MyJoinSchoolClass.JoinSchoolClass jsc) {
                // Opens the detail screen as a STUDY_CLASS item; the class logo fills both image
                // arguments.
                Navigator.openStudyClassDetail(activity, jsc.getId(), MessageBean.STUDY_CLASS, jsc.getClassLogo(), jsc.getClassLogo());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRvMySchoolClass != null) {
            // Detaching the adapter lets the RecyclerView release it and its item views.
            mRvMySchoolClass.setAdapter(null);
            mRvMySchoolClass = null;
        }
        if (classAdapter != null) {
            // Completes any pending load-more before the adapter reference is dropped.
            if (classAdapter.isLoadMoreEnable()) {
                classAdapter.loadMoreComplete();
            }
            classAdapter = null;
        }
    }

}
