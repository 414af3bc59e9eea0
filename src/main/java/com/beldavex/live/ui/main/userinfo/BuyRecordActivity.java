/*
 * Shows a paged list of purchase records under two tabs, recharge (recordType 1) and expense
 * (recordType 2). A swipe refresh, a tab click or the delayed first load sets currentPage to 1 and
 * calls the loader for the current tab. Scrolling to the end calls onLoadMoreRequested, which
 * raises currentPage first. Both loaders parse the JSON reply into BuyRecordBean lists, then
 * replace or append the adapter data and stop load-more when a page is short. Failures go through
 * showLoadError, and a reply that arrives after the tab has changed is dropped by checking
 * recordType.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.R;
import com.beldavex.live.adapter.BuyRecordAdapter;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.MyBean.BuyRecordBean;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BuyRecordActivity extends SimpleActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String LOG_TAG = "BuyRecordActivity";
    /**
     * A reply with fewer items than this is taken as the last page, so 20 items keeps load-more
     * open while 19 or fewer ends it.
     */
    private static final int PAGE_SIZE = 20; // 每页条目数
    @BindView(R.id.tv_recharge_record)
    TextView mTvRechargeRecord;
    @BindView(R.id.v_recharge_record)
    View mVRechargeRecord;
    @BindView(R.id.tv_expenses_record)
    TextView mTvExpensesRecord;
    @BindView(R.id.v_expenses_record)
    View mVExpensesRecord;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv_BuyRecord)
    RecyclerView mRvBuyRecord;
    @BindView(R.id.tv_nocontent)
    TextView mTvNocontent;
    @BindView(R.id.ll_default_hint)
    LinearLayout mDefaultHint;
    @BindView(R.id.ll_load_error)
    LinearLayout mErrorLoad;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    /**
     * Starts on the expense tab. Every load path branches on this value and both success callbacks
     * compare against it to drop stale replies.
     */
    private int recordType = 2;
    private BuyRecordAdapter adapter;
    private List<BuyRecordBean> buyRecords;//购买记录
    /**
     * Page numbers start at 1. The value is reset to 1 on refresh or tab switch, raised before
     * each load-more request, and lowered again when a later page fails.
     */
    private int currentPage = 1; // 当前页

    @Override
    protected void initViews() {

        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.buy_record_title), false);
        mTvNocontent.setText(UiUtils.getStringById(R.string.No_hot_data));

        // The tab listeners are attached before the adapter exists; they only use it when clicked,
        // by which time initRecyclerView has run.
        initView();

        mRefresh.setColorSchemeColors(UiUtils.getAppResources().getColor(R.color.maincolor)); //设置颜色
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 禁止刷新时上拉加载更多
                adapter.setEnableLoadMore(false);

                // Refresh always restarts from the first page of whichever tab is active, so the
                // reply replaces the list instead of appending to it.
                currentPage = 1;
                if (recordType == 2) {
                    loadExpenseRecords((long) currentPage);
                } else {
                    loadRechargeRecords((long) currentPage);
                }
            }
        });
        initRecyclerView();

        // 首次进入刷新
        mRefresh.setRefreshing(true);

        // 500ms后执行自动刷新
        UiUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable reads recordType and currentPage when it runs, not when it is
                // posted, so a tab tap in the first 500 ms changes which list loads.
                if (recordType == 2) {
                    loadExpenseRecords((long) currentPage);
                } else {
                    loadRechargeRecords((long) currentPage);
                }

            }
        }, 500);

    }

    private void initView() {
        // Paints the starting tab; with recordType 2 the expense tab is highlighted.
        updateTabStyle(recordType);

        mTvRechargeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tab that is already active returns early, so no reload is sent.
                if (recordType == 1) {
                    return;
                }
                recordType = 1;
                updateTabStyle(recordType);

                currentPage = 1;
                // The adapter is told the new type before the request goes out, and the reply then
                // replaces the list because currentPage is 1.
                adapter.setRecordType(recordType);
                loadRechargeRecords((long) currentPage);
            }
        });
        mTvExpensesRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recordType == 2) {
                    return;
                }
                recordType = 2;
                updateTabStyle(recordType);
                currentPage = 1;
                adapter.setRecordType(recordType);
                loadExpenseRecords((long) currentPage);
            }
        });
    }

    /**
     * Gives the selected tab maincolor text and a visible underline view, and the other tab black
     * text. The unselected underline is INVISIBLE, not GONE, so it keeps its layout space; values
     * other than 1 or 2 change nothing.
     */
    private void updateTabStyle(int type) {
        switch (type) {
            case 1:
                mTvRechargeRecord.setTextColor(UiUtils.getColor(R.color.maincolor));
                mVRechargeRecord.setVisibility(View.VISIBLE);
                mTvExpensesRecord.setTextColor(UiUtils.getColor(R.color.black));
                mVExpensesRecord.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mTvRechargeRecord.setTextColor(UiUtils.getColor(R.color.black));
                mVRechargeRecord.setVisibility(View.INVISIBLE);
                mTvExpensesRecord.setTextColor(UiUtils.getColor(R.color.maincolor));
                mVExpensesRecord.setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvBuyRecord.setLayoutManager(layoutManager);
        buyRecords = new ArrayList<>();
        // The adapter starts over the empty buyRecords list and the starting record type.
        adapter = new BuyRecordAdapter(R.layout.rv_buy_record, buyRecords, recordType);
        adapter.setLoadMoreView(new MyLoadMoreView());
        // Load-more callbacks come back to this activity's onLoadMoreRequested, triggered by
        // scrolling mRvBuyRecord.
        adapter.setOnLoadMoreListener(this, mRvBuyRecord);
        adapter.disableLoadMoreIfNotFullPage(); // content not full screen then hide loadview
        mRvBuyRecord.setAdapter(adapter);
    }

    /**
     * The page number goes to the API as a string. For this endpoint the reply array is itself the
     * record list and is parsed whole by gson.
     */
    private void loadExpenseRecords(final long page) {
        ApiClient.getInstance().getExpenseRecords(getLoginUid(), getToken(), String.valueOf(page), this,
                new ApiCallback(this) {
                    @Override
                    public void onFailure(int code, String message, String rawJson) {
                        super.onFailure(code, message, rawJson);
                        showLoadError();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        super.onFailure(errorMessage);
                        showLoadError();
                    }

                    @Override
                    public void onSuccess(JSONArray dataObjects) {
                        super.onSuccess(dataObjects);
                        // Drops the reply if the user switched to the recharge tab while the
                        // request was in flight.
                        if (recordType != 2) {
                            return;
                        }
                        //开启了上拉加载更多 , 刷新完毕后恢复刷新控件可用状态
                        adapter.setEnableLoadMore(true);
                        mRefresh.setEnabled(true);
                        mRefresh.setRefreshing(false);
                        AppLogger.logDebug(LOG_TAG, "getBuyRecord:" + dataObjects);
                        List<BuyRecordBean> buyRecordsList = gson.fromJson(dataObjects.toString(), new TypeToken<List<BuyRecordBean>>() {
                        }.getType());
                        // Only an empty first page shows the default hint. An empty later page
                        // takes the else branch, appends nothing, and since 0 < PAGE_SIZE it ends
                        // load-more.
                        if (page == 1 && buyRecordsList.size() == 0) { // 刷新后没有数据
                            mDefaultHint.setVisibility(View.VISIBLE);
                            mErrorLoad.setVisibility(View.GONE);
                            mRvBuyRecord.setVisibility(View.INVISIBLE);
                        } else {
                            mDefaultHint.setVisibility(View.GONE);
                            mErrorLoad.setVisibility(View.GONE);
                            mRvBuyRecord.setVisibility(View.VISIBLE);

                            if (page == 1) { // 第一页
                                // 覆盖数据
                                buyRecords.clear();
                                buyRecords.addAll(buyRecordsList);
                                adapter.setNewData(buyRecordsList); // 数据绑定到adapter
                            } else { // 非第一页:加载更多
                                // 改变数据源,刷新列表
                                buyRecords.addAll(buyRecordsList);// 数据绑定到缓存数据源
                                adapter.addData(buyRecordsList);
                            }
                            // Example: page 3 returns 7 items, which are appended and load-more
                            // ends because 7 < 20; if it returns 20, loadMoreComplete lets the
                            // next scroll ask for page 4.
                            if (buyRecordsList.size() < PAGE_SIZE) { // 不够一页
                                adapter.loadMoreEnd(true);  // true为隐藏FooterView
                            } else {
                                adapter.loadMoreComplete(); // close loadview
                            }
                        }
                    }
                });
    }

    /**
     * For this endpoint the records sit as a JSON array under the "list" field of the first
     * element of the reply. That field is read as a string and then parsed by gson.
     */
    private void loadRechargeRecords(final long page) {
        ApiClient.getInstance().getRechargeRecords(getLoginUid(), getToken(), String.valueOf(page), this,
                new ApiCallback(this) {
                    @Override
                    public void onFailure(int code, String message, String rawJson) {
                        super.onFailure(code, message, rawJson);
                        showLoadError();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        super.onFailure(errorMessage);
                        showLoadError();
                    }

                    @Override
                    public void onSuccess(JSONArray dataObjects) {
                        super.onSuccess(dataObjects);
                        // Drops the reply if the expense tab became active while the request was
                        // in flight.
                        if (recordType == 2) {
                            return;
                        }
                        try {
                            //开启了上拉加载更多 , 刷新完毕后恢复刷新控件可用状态
                            adapter.setEnableLoadMore(true);
                            mRefresh.setEnabled(true);
                            mRefresh.setRefreshing(false);
                            AppLogger.logDebug(LOG_TAG, "getBuyRecord:" + dataObjects);
                            // An empty reply array or a missing "list" field throws JSONException,
                            // which is routed to showLoadError below.
                            String dataString = dataObjects.getJSONObject(0).getString("list");
                            List<BuyRecordBean> buyRecordsList = gson.fromJson(dataString, new TypeToken<List<BuyRecordBean>>() {
                            }.getType());
                            if (page == 1 && buyRecordsList.size() == 0) { // 刷新后没有数据
                                mDefaultHint.setVisibility(View.VISIBLE);
                                mErrorLoad.setVisibility(View.GONE);
                                mRvBuyRecord.setVisibility(View.INVISIBLE);
                            } else {
                                mDefaultHint.setVisibility(View.GONE);
                                mErrorLoad.setVisibility(View.GONE);
                                mRvBuyRecord.setVisibility(View.VISIBLE);

                                if (page == 1) { // 第一页
                                    // 覆盖数据
                                    buyRecords.clear();
                                    buyRecords.addAll(buyRecordsList);
                                    adapter.setNewData(buyRecordsList); // 数据绑定到adapter
                                } else { // 非第一页:加载更多
                                    // 改变数据源,刷新列表
                                    buyRecords.addAll(buyRecordsList);// 数据绑定到缓存数据源
                                    adapter.addData(buyRecordsList);
                                }
                                if (buyRecordsList.size() < PAGE_SIZE) { // 不够一页
                                    adapter.loadMoreEnd(true);  // true为隐藏FooterView
                                } else {
                                    adapter.loadMoreComplete(); // close loadview
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showLoadError();
                        }
                    }
                });
    }

    /**
     * 加载数据错误
     */
    private void showLoadError() {
        // The view binding sets mRefresh to null on unbind, so a reply arriving after that does
        // nothing here.
        if (mRefresh != null) {
            //恢复刷新状态
            mRefresh.setEnabled(true);
            mRefresh.setRefreshing(false);

            // currentPage 1 means the first page failed, so an error panel replaces the list and
            // load-more is switched off.
            if (currentPage - 1 == 0) { // 首次加载
                adapter.setEnableLoadMore(false);
                // 显示页面错误提示
                mDefaultHint.setVisibility(View.GONE);
                mErrorLoad.setVisibility(View.VISIBLE);
                mRvBuyRecord.setVisibility(View.INVISIBLE);
                mRvBuyRecord.scrollToPosition(0);
            } else {
                // Undoes the increment from onLoadMoreRequested so the retry asks for the same
                // page. Example: page 3 fails, currentPage goes back to 2, and the next scroll
                // requests 3 again.
                currentPage--; // 页码回退
                adapter.loadMoreFail(); // reset loadview
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        AppLogger.logDebug(LOG_TAG, "onLoadMoreRequested");
        // Raised before the call, so the loader receives the page that is wanted next.
        currentPage++; // 页数+1
        if (recordType == 2) {
            loadExpenseRecords((long) currentPage);
        } else {
            loadRechargeRecords((long) currentPage);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_record;
    }
}
