/*
 * Shows the courses of the uid and token held by App as a paged list with pull-to-refresh and
 * load-more on scroll, and opens a class live view when a row's last-lesson or next-lesson area is
 * tapped. initData2 builds the RecyclerView and adapter and then attaches the click handler.
 * onLazyInitView and onRefresh load the first page through loadFirstPage, while
 * onLoadMoreRequested advances pageIndex and appends rows through loadMorePage. pageIndex is the
 * cursor both loaders share: it is raised before a more-request and lowered again if that request
 * fails, so the next scroll asks for the same page. A first page that fails or comes back empty
 * replaces the list with an error view or an empty view.
 */
package com.beldavex.live.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiClient;
import callback.ApiCallback;
import app.decoration.DividerDecoration;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.MyCourseFragmentAdapter;
import com.beldavex.live.base.BaseOpenLiveFragment;
import com.beldavex.live.bean.BackBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.MyCourseBean;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.widget.MyLoadMoreView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 我啦课程界面  具体的内容界面
 */

public class MyCourseFragment extends BaseOpenLiveFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_message)
    RecyclerView mRecyclerView;
    @BindView(R.id.sr_message_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;


    private static final String TAG = "MyCourseFragment";

    /**
     * Page number sent with the next request, where 1 is the first page; onRefresh and a
     * successful first load set it back to 1.
     */
    public int pageIndex = 1;
    /**
     * Row count of a full page, used to decide after the first load whether more pages may follow.
     */
    public static int pageSize = 8;

    /**
     * Returns a fresh instance with no arguments set.
     */
    public static MyCourseFragment onPermissionGranted() {
        return new MyCourseFragment();
    }


    private MyCourseFragmentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_course;
    }


    @Override
    protected void initData2() {
        // initRecyclerView must run before createLive, because createLive registers its listener
        // on the adapter that initRecyclerView creates; in the other order adapter would still be
        // null.
        initRecyclerView();
        createLive();
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Starts the first page load; its callbacks use adapter and mSwipeRefreshLayout, so
        // initData2 must already have built them.
        loadFirstPage();
    }

    private void createLive() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's bean is looked up by position in the adapter's current data.
                MyCourseBean mData = (MyCourseBean) MyCourseFragment.this.adapter.getData().get(position);
                String classId = mData.getClassId();
                switch (view.getId()) {
                    // The last-lesson area reopens the lesson recorded in LastInfo; a course
                    // without LastInfo ignores the tap.
                    case R.id.rl_course_last:
                        MyCourseBean.LastInfo lastInfo = mData.getLastInfo();
                        if (lastInfo != null) {
                            loadClassLive(classId, lastInfo.getId());
                        }
                        break;
                    // The study area opens the lesson from NextInfo, and likewise does nothing
                    // when NextInfo is absent.
                    case R.id.rl_course_study:
                        MyCourseBean.NextInfo nextInfo = mData.getNextInfo();
                        if (nextInfo != null) {
                            loadClassLive(classId, nextInfo.getId());
                        }
                        break;
                }
            }
        });
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
//      设置LayoutManager为LinearLayoutManager
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Puts a white divider of size 24 between rows.
        mRecyclerView.addItemDecoration(new DividerDecoration(activity, 24, ContextCompat.getColor(activity, R.color.white)));
//      固定RecyclerView的大小
        mRecyclerView.setHasFixedSize(true);

//      给RecyclerView设置对应的Adapter
        adapter = new MyCourseFragmentAdapter();
        adapter.setLoadMoreView(new MyLoadMoreView());
        // Load-more requests come back to this fragment's onLoadMoreRequested;
        // disableLoadMoreIfNotFullPage keeps them from firing while the rows do not fill the
        // screen.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setAdapter(adapter);
//      设置SwipeRefreshLayout
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        // A pull gesture calls onRefresh on this fragment.
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Used when the first page fails or cannot be parsed: the spinner stops and the rows are
     * cleared so that the error view is shown as the adapter's empty view.
     */
    private void showLoadError() {
        stopRefreshing(mSwipeRefreshLayout);
        adapter.setNewData(null);
        adapter.setEmptyView(getErrorView(mRecyclerView));
    }

    /**
     * Used when the first page is empty. loadMoreEnd(true) hides the load-more footer completely
     * instead of showing an end message; the rows are then cleared and the course empty view is
     * shown.
     */
    private void showNoCourse() {
        stopRefreshing(mSwipeRefreshLayout);
        adapter.loadMoreEnd(true);
        adapter.setNewData(null);
        adapter.setEmptyView(createEmptyView());
    }

    /**
     * Empty view inflated on first use and reused for later empty results, so its click listener
     * is attached only once.
     */
    private View emptyView2;

    private View createEmptyView() {
        if (emptyView2 == null) {
            // Inflated with the RecyclerView's parent for layout params but not attached to it;
            // the adapter places it.
            emptyView2 = getLayoutInflater().inflate(R.layout.empty_view_course, (ViewGroup) mRecyclerView.getParent(), false);
            TextView tv_course_empty = emptyView2.findViewById(R.id.tv_course_empty);
            tv_course_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发出全部课程界面切换
                    BackBean backBean = new BackBean(MessageBean.COURSE_FINISH);
                    // Posted on the default EventBus; the fragment neither waits for a handler nor
                    // checks whether one exists.
                    EventBus.getDefault().post(backBean);
                }
            });
        }
        return emptyView2;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request, so loadMorePage fetches the next page and
        // steps the number back if the fetch fails.
        pageIndex++;
        loadMorePage();
    }

    @Override
    public void onRefresh() {
        // A refresh starts again from page 1, and loadFirstPage replaces every row.
        pageIndex = 1;
        loadFirstPage();
    }

    private void loadFirstPage() {
        // The spinner stays visible until a callback stops it, whether through success,
        // showNoCourse or showLoadError.
        startRefreshing(mSwipeRefreshLayout);
        ApiClient.getInstance().getMyCourses(App.getInstance().getUid(), App.getInstance().getToken(), pageIndex, context, new ApiCallback(context) {

            @Override
            public void onNetFailing(String err) {
                super.onNetFailing(err);
                AppLogger.logDebug(getClass().getName() + "==", "requestData onNetFailing = " + err);
                showLoadError();
            }

            @Override
            public void onDataError(int err, String msg, String response) {
                super.onDataError(err, msg, response);
                AppLogger.logDebug(getClass().getName() + "==", "requestData onDataError = " + err);
                showLoadError();
            }

            @Override
            public void onSuccess(JSONArray data) {
                super.onSuccess(data);
                try {
                    AppLogger.logDebug(TAG, "MyCourse:= " + data.toString());
                    // The first element of the response holds the course array. If that element is
                    // missing or not an array, or Gson cannot read it, the catch below shows the
                    // error view.
                    JSONArray messageArray = data.getJSONArray(0);

                    List<MyCourseBean> messageBeans = gson.fromJson(messageArray.toString(), new TypeToken<List<MyCourseBean>>() {
                    }.getType());
                    int size = messageBeans.size();
                    // With pageSize 8, a first page of 3 courses calls loadMoreEnd(false) and
                    // shows the no-more footer, 8 courses call loadMoreComplete so the next scroll
                    // asks for page 2, and 0 courses go to showNoCourse.
                    if (size > 0) {
                        if (size < pageSize) {
                            adapter.loadMoreEnd(false);
                        } else {

                            adapter.loadMoreComplete();
                        }
                        adapter.setNewData(messageBeans);
                        // The list now holds only the first page, so the cursor is put back on
                        // page 1.
                        pageIndex = 1;
                        stopRefreshing(mSwipeRefreshLayout);
                    } else {
                        showNoCourse();
                    }
                } catch (Exception e) {
                    AppLogger.logDebug(TAG, "MyCourse:" + e.toString());
                    showLoadError();
                }
            }
        });
    }

    private void loadMorePage() {
        // Unlike loadFirstPage, this shows no spinner; the adapter's footer shows progress while
        // the request runs.
        ApiClient.getInstance().getMyCourses(App.getInstance().getUid(), App.getInstance().getToken(), pageIndex, context, new ApiCallback(context) {

            @Override
            public void onNetFailing(String err) {
                super.onNetFailing(err);
                AppLogger.logDebug(getClass().getName() + "==", "requestDataMore onNetFailing =" + err);
                // On a network failure the cursor steps back one page, never below 1, and
                // loadMoreComplete frees the footer so the same page can be tried again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                adapter.loadMoreComplete();
            }

            @Override
            public void onDataError(int err, String msg, String response) {
                super.onDataError(err, msg, response);
                AppLogger.logDebug(getClass().getName() + "==", "requestDataMore onDataError =" + err);
                // A data error is rolled back the same way as a network failure.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                adapter.loadMoreComplete();
            }

            @Override
            public void onSuccess(JSONArray data) {
                super.onSuccess(data);
                try {
                    AppLogger.logDebug(TAG, "more:" + data.toString());
                    JSONArray messageArray = data.getJSONArray(0);
                    List<MyCourseBean> messageBeans = gson.fromJson(messageArray.toString(), new TypeToken<List<MyCourseBean>>() {
                    }.getType());
                    // A non-empty page is appended and paging stays open. An empty page ends
                    // paging with the no-more footer visible, and pageIndex keeps that empty
                    // page's number.
                    if (messageBeans.size() > 0) {
                        adapter.addData(messageBeans);
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure is handled like a failed request: the cursor goes back one
                    // page and the footer is freed for a retry.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    adapter.loadMoreComplete();
                }
            }
        });
    }
}
