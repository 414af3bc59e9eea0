/*
 * Shows the classes the user recently browsed as a paged list with pull-to-refresh and load-more.
 * Each row has two tap targets: one opens the class live view, the other opens the class home page
 * in a LeftPopupWindow. initData2 sets up the list and adapter and then the click handler.
 * onLazyInitView and onRefresh load page 1, and onLoadMoreRequested raises pageIndex and appends
 * the next page. Both loaders share pageIndex, which steps back when a more-request fails. The
 * popup is created on first use, reused afterwards and torn down in onDestroy.
 */
package com.beldavex.live.ui.fragment;

import android.os.Bundle;
import android.view.View;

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
import com.beldavex.live.adapter.RecentlyBrowseFragmentAdapter;
import com.beldavex.live.base.BaseOpenLiveFragment;
import com.beldavex.live.bean.HistoryBean;
import com.beldavex.live.ui.live.classInfo.LeftPopupWindow;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.widget.MyLoadMoreView;

import java.util.List;

import org.json.JSONArray;

public class RecentlyBrowseFragment extends BaseOpenLiveFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page number sent with the next request; onRefresh and a successful first load set it back to
     * 1.
     */
    public int pageIndex = 1;
    /**
     * Row count of a full page; a first page shorter than this ends paging.
     */
    public static int pageSize = 8;
    private static final String TAG = "RecentlyBrowseFragment";

    @BindView(R.id.recycler_message)
    RecyclerView mRecyclerView;
    @BindView(R.id.sr_message_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private RecentlyBrowseFragmentAdapter adapter;

    /**
     * Returns a fresh instance with no arguments set.
     */
    public static RecentlyBrowseFragment onPermissionGranted() {
        return new RecentlyBrowseFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_course;
    }


    @Override
    protected void initData2() {
        // createLive creates the adapter that bindItemClick registers its listener on, so
        // createLive has to run first.
        createLive();
        bindItemClick();
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Starts the first page load, which depends on the adapter that initData2 has already
        // built.
        loadFirstPage();
    }

    private void createLive() {
//      设置LayoutManager为LinearLayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // Puts a white divider of size 16 between rows.
        mRecyclerView.addItemDecoration(new DividerDecoration(activity, 16, ContextCompat.getColor(activity, R.color.white)));
//      固定RecyclerView的大小
        mRecyclerView.setHasFixedSize(true);

//      给RecyclerView设置对应的Adapter
        adapter = new RecentlyBrowseFragmentAdapter();
        adapter.setLoadMoreView(new MyLoadMoreView());
        // Load-more requests come back to onLoadMoreRequested, and are kept from firing while the
        // rows do not fill the screen.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setAdapter(adapter);
//      设置SwipeRefreshLayout
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void bindItemClick() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's bean is looked up by position in the adapter's current data.
                HistoryBean historyBean = (HistoryBean) RecentlyBrowseFragment.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tl_recently_right_layout:
                        // Opens the class live view using the row's class id and its sample
                        // lesson.
                        loadClassLive(historyBean.getClassId(), historyBean.getSampleLesson());
                        break;
                    case R.id.ll_recently_popup:
                        // The class id is added straight after App.courseHomeUrl, followed by uid
                        // and token as & parameters taken from App.
                        String url = App.courseHomeUrl + historyBean.getClassId() +
                                "&uid=" + App.getInstance().getUid() + "&token=" + App.getInstance().getToken();
                        // One popup is kept per fragment and reused on later taps.
                        if (popupWindow == null) {
                            popupWindow = new LeftPopupWindow(activity);
                        }
                        // Loads the built URL into the popup and then shows it.
                        popupWindow.loadWebPage("", url, "", true, 200, false);
                        popupWindow.showPopupWindow();
                        break;

                }

            }
        });
    }

    private void loadFirstPage() {
        startRefreshing(mSwipeRefreshLayout);
        // The spinner stays visible until success, showNoRecord or showLoadError stops it.
        ApiClient.getInstance().getBrowseHistory(App.getInstance().getUid(), App.getInstance().getToken(), pageIndex, context, new ApiCallback(context) {
            @Override
            public void onNetFailing(String err) {
                super.onNetFailing(err);
                AppLogger.logDebug("RecentlyBrowseFragment", "requestData onNetFailing = " + err);
                showLoadError();
            }

            @Override
            public void onDataError(int err, String msg, String response) {
                super.onDataError(err, msg, response);
                AppLogger.logDebug("RecentlyBrowseFragment", "requestData onDataError = " + err);
                showLoadError();
            }

            @Override
            public void onSuccess(JSONArray data) {
                super.onSuccess(data);
                AppLogger.logDebug(TAG, "history:= " + data.toString());
                try {
                    // The first element of the response holds the history array. If it is missing
                    // or not an array, or Gson cannot read it, the catch shows the error view.
                    JSONArray messageArray = data.getJSONArray(0);
                    List<HistoryBean> messageBeans = gson.fromJson(messageArray.toString(), new TypeToken<List<HistoryBean>>() {
                    }.getType());
                    int size = messageBeans.size();
                    // With pageSize 8, a first page of 5 entries calls loadMoreEnd(false) and
                    // shows the no-more footer, 8 entries keep load-more open for page 2, and 0
                    // entries go to showNoRecord.
                    if (size > 0) {
                        if (size < pageSize) {
                            adapter.loadMoreEnd(false);
                        } else {

                            adapter.loadMoreComplete();
                        }
                        adapter.setNewData(messageBeans);
                        // The list now holds only the first page, so the cursor goes back to page
                        // 1.
                        pageIndex = 1;
                        stopRefreshing(mSwipeRefreshLayout);
                    } else {
                        showNoRecord();
                    }
                } catch (Exception e) {
                    AppLogger.logDebug(TAG, "history:" + e.toString());
                    showLoadError();
                }
            }
        });
    }

    private void loadMorePage() {
        // Shows no spinner; the adapter's footer shows progress while the request runs.
        ApiClient.getInstance().getBrowseHistory(App.getInstance().getUid(), App.getInstance().getToken(), pageIndex, context, new ApiCallback(context) {

            @Override
            public void onNetFailing(String err) {
                super.onNetFailing(err);
                AppLogger.logDebug(TAG, "requestDataMore onNetFailing =" + err);
                // Steps the cursor back one page, never below 1, so the next scroll asks for the
                // same page again, then frees the footer.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                adapter.loadMoreComplete();
            }

            @Override
            public void onDataError(int err, String msg, String response) {
                super.onDataError(err, msg, response);
                AppLogger.logDebug(TAG, "requestDataMore onDataError =" + err);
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
                    AppLogger.logDebug(TAG, "history more:" + data.toString());
                    JSONArray messageArray = data.getJSONArray(0);
                    List<HistoryBean> messageBeans = gson.fromJson(messageArray.toString(), new TypeToken<List<HistoryBean>>() {
                    }.getType());
                    // A non-empty page is appended and paging stays open; an empty page ends
                    // paging and pageIndex keeps that page's number.
                    if (messageBeans.size() > 0) {
                        adapter.addData(messageBeans);
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure is handled like a failed request: the cursor goes back one
                    // page and the footer is freed.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Clears the rows so that the error view is shown as the adapter's empty view, after stopping
     * the spinner.
     */
    private void showLoadError() {
        stopRefreshing(mSwipeRefreshLayout);
        adapter.setNewData(null);
        adapter.setEmptyView(getErrorView(mRecyclerView));
    }

    private void showNoRecord() {
        stopRefreshing(mSwipeRefreshLayout);
        // Hides the load-more footer completely, then shows an empty view with the no-record text
        // in place of the rows.
        adapter.loadMoreEnd(true);
        adapter.setNewData(null);
        adapter.setEmptyView(getEmptyViewWithText(mRecyclerView, getString(R.string.no_record)));
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; loadMorePage lowers it again if the fetch fails.
        pageIndex++;
        loadMorePage();
    }

    @Override
    public void onRefresh() {
        // A refresh starts again from page 1, and loadFirstPage replaces every row.
        pageIndex = 1;
        loadFirstPage();
    }


    /**
     * Created by the first popup tap and released in onDestroy.
     */
    private LeftPopupWindow popupWindow;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A visible popup is dismissed before its own onDestroy runs, and the reference is then
        // dropped so a later tap cannot reuse it.
        if (popupWindow != null) {
            if (popupWindow.isShowing())
                popupWindow.dismiss();
            popupWindow.onDestroy();
            popupWindow = null;
        }

    }
}
