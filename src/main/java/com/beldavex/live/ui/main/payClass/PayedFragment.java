/*
 * Shows a paged, pull-to-refresh list of orders fetched with the fixed list argument "2", and
 * sends taps on an order to payment or class screens. initData2 creates the Gson parser, registers
 * with the event bus and hands orders to the adapter. onResume, onRefresh, a successful delete or
 * clean, and a matching OrderSel event all reset to page 1 and call loadOrders, while onLoadMore
 * asks for the next page. OrderListCallback then replaces or appends to orders depending on
 * loadingMore, rolls pageNum back when a page brings nothing, and switches between the list, the
 * empty hint and the error panel. Orders whose type is not "0" first fetch class details through
 * showClassDetail.
 */
package com.beldavex.live.ui.main.payClass;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import callback.ApiCallback;

import com.google.gson.Gson;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.MyOrderAdapter;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.MyClassOrder;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayedFragment extends BaseSimpleFragment implements MyOrderAdapter.PayChooseListener, MyOrderAdapter.OrderActionListener, OnLoadMoreListener, OnRefreshListener {

    private LayoutInflater inflater;
    private MyOrderAdapter adapter;
    /**
     * Handed to the adapter once in initData and afterwards only cleared or appended in place,
     * each change followed by notifyDataSetChanged; list positions and view tags are indexes into
     * it.
     */
    private List<MyClassOrder> orders = new ArrayList<>();
    private boolean loaded = true;
    private Gson gson2;
    private ClassBean classDetail;
    public static final String TAG = "PayedFragment";
    /**
     * Constant initialisers make these compile-time constants, which lets them serve as case
     * labels in showClassDetail's switch: modeOne leads to the pay-order screen, modeTwo to the
     * class screen.
     */
    private final int modeOne = 1, modeTwo = 2;
    @BindView(R.id.ll_default_hint)
    LinearLayout mLlDefaultHint;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.total_lv)
    ListView mOrderListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.iv_nocontent)
    ImageView mIvNocontent;

    @BindView(R.id.tv_nocontent)
    TextView mTvNocontent;

    /**
     * True from onLoadMore until the next reset to page 1; OrderListCallback reads it to choose
     * between appending and replacing, and to know whether pageNum must be rolled back.
     */
    private boolean loadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.total_fragment;
    }

    /**
     * Shared by every request path: each path sets pageNum and loadingMore before loadOrders, and
     * the callback reads both when the answer arrives, not when the request was sent.
     */
    private int pageNum = 1;

    @Override
    protected void initData2() {
        // The inflater and the Gson instance must exist before initData builds the adapter and
        // before any list callback parses results.
        inflater = getActivity().getLayoutInflater();
        gson2 = new Gson();
        EventBusUtils.register(this);
        initView();
        initData();
    }

    private void initView() {
        mIvNocontent.setVisibility(View.VISIBLE);
        mIvNocontent.setImageResource(R.drawable.main_hint_noorder);
        mTvNocontent.setText(UiUtils.getStringById(R.string.no_order));
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
        mOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyClassOrder order = orders.get(position);
                // An order_type of exactly "0" opens the pay-order screen straight from the
                // order's own fields; an empty or any other type needs the class details fetched
                // first.
                if (!TextUtils.isEmpty(order.order_type) && "0".equals(order.order_type)) {
                    Navigator.openPayOrder(getActivity(), order.bid, 100, order.order_desc, order.money);
                } else {
                    showClassDetail(order.class_id, modeOne, position);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paging is discarded on every resume, so the list is rebuilt from page 1 each time the
        // fragment comes back to the foreground.
        pageNum = 1;
        loadingMore = false;
        loadOrders();
    }

    public void initData() {

        adapter = new MyOrderAdapter(getActivity(), inflater, orders, this, this);

        mOrderListView.setAdapter(adapter);

    }

    /**
     * 加载订单列表
     */
    private void loadOrders() {
        // pageNum is sent as a string; the reply is handled by a fresh OrderListCallback each
        // time.
        api.ApiClient.getInstance().getOrderList(App.getInstance().getUid(), "2", pageNum + "", this, new OrderListCallback(getActivity()));
    }

    private class OrderListCallback extends ApiCallback {

        public OrderListCallback(Context context) {
            super(context);
        }

        @Override
        public void onFailure(String result) {
            showLoadError();
        }

        @Override
        public void onError(int code, String msg, String desc) {
            // Code 1001 bypasses the base class handling and is dealt with only below; every other
            // code also gets the base behaviour.
            if (1001 != code) {
                super.onError(code, msg, desc);
            }
            // Both indicators are stopped whatever the code, since the request may have come from
            // either a refresh or a load-more gesture.
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
            //若加载更多，加载失败或者已加载完全部
            if (1001 == code && loadingMore) {
                // Example: a load-more raised pageNum from 3 to 4, and code 1001 brings it back to
                // 3, so the next load-more asks for page 4 again. At page 1 the list is emptied
                // and the empty hint shown instead.
                if (pageNum > 1) {
                    pageNum--;
                } else {
                    orders.clear();
                    adapter.notifyDataSetChanged();
                    mLlDefaultHint.setVisibility(View.VISIBLE);
                    mLlLoadError.setVisibility(View.INVISIBLE);
                    mOrderListView.setVisibility(View.INVISIBLE);
                }
            } else if (1001 != code) {
                showLoadError();

            } else if (1001 == code || !loadingMore) {
                mLlDefaultHint.setVisibility(View.VISIBLE);
                mLlLoadError.setVisibility(View.INVISIBLE);
                mOrderListView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onSuccess(JSONArray array) {
            super.onSuccess(array);
            try {
                AppLogger.logDebug(TAG, "TotalOrderResult:" + array);

                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
                loaded = false;
                // A refresh or first load replaces the list; a load-more appends to it.
                if (!loadingMore) {
                    orders.clear();
                }
                // An empty page undoes the load-more increment, and the empty hint appears only
                // when nothing is left, so earlier pages stay visible after an empty load-more.
                if (array.length() == 0) {
                    if (loadingMore) {
                        pageNum--;
                    }
                    if (orders.isEmpty()) {
                        mLlDefaultHint.setVisibility(View.VISIBLE);
                        mLlLoadError.setVisibility(View.INVISIBLE);
                        mOrderListView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    for (int i = 0; i < array.length(); i++) {
                        // Each element is read back as a JSON string and parsed on its own into a
                        // MyClassOrder, keeping the server's order.
                        String allO = array.getString(i);
                        MyClassOrder myo = gson2.fromJson(allO, MyClassOrder.class);

                        orders.add(myo);
                    }
                    mLlDefaultHint.setVisibility(View.INVISIBLE);
                    mLlLoadError.setVisibility(View.INVISIBLE);
                    mOrderListView.setVisibility(View.VISIBLE);
                }

                // Skipped if getString throws, because the catch only prints the trace.
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示加载失败信息
     */
    private void showLoadError() {
        // The views are nulled when the binding is cleared, so the panels are touched only while
        // bound; the page rollback below runs either way.
        if (mRefresh != null) {
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
            mLlDefaultHint.setVisibility(View.INVISIBLE);
            mLlLoadError.setVisibility(View.VISIBLE);
            mOrderListView.setVisibility(View.INVISIBLE);
        }

        // Example: a load-more from page 2 to 3 that fails brings pageNum back to 2; a failed load
        // at page 1 leaves it at 1.
        if (loadingMore && pageNum > 1) {
            pageNum--;
        }
        loaded = false;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        loadingMore = false;
        loadOrders();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request. A failed request or an empty page lowers it
        // again.
        pageNum = pageNum + 1;
        loadingMore = true;
        loadOrders();
    }

    @Override
    public void onPayChoose(View view) {
        // The view's tag must hold an Integer index into orders; any other tag makes the cast
        // throw.
        MyClassOrder order = orders.get((int) view.getTag());
        if (!TextUtils.isEmpty(order.order_type) && "0".equals(order.order_type)) {
            Navigator.openPayOrder(getActivity(), order.bid, 100, order.order_desc, order.money);
        } else {
            showClassDetail(order.class_id, modeOne, (int) view.getTag());
        }

    }

    @Override
    public void onDelete(final View view) {
        DialogUtils.createDialog(mContext, UiUtils.getStringById(R.string.delete_order), false).setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index is read when OK is pressed. Only onSuccess is overridden, so it resets
                // paging and reloads page 1, while failures get the base ApiCallback handling.
                api.ApiClient.getInstance().deleteOrder(orders.get((int) view.getTag()).id, getActivity(), new ApiCallback(getActivity()) {
                    @Override
                    public void onSuccess(JSONArray array) {
                        super.onSuccess(array);
                        UiUtils.showToastById(R.string.delete_success);
                        loadingMore = false;
                        pageNum = 1;
                        loadOrders();
                    }
                });
            }
        }).setNegativeButton(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onItemClick2(View view, int position) {
        MyClassOrder order = orders.get(position);
        if (!TextUtils.isEmpty(order.order_type) && "0".equals(order.order_type)) {
            // Type "0" orders open the class screen straight from the order's bid, with
            // class_thumb passed for both of the last two arguments; others go through
            // showClassDetail in modeTwo.
            Navigator.openClass(mContext, order.bid, MessageBean.STUDY_CLASS, order.class_thumb, order.class_thumb);
        } else {
            showClassDetail(order.class_id, modeTwo, position);
        }
    }

    @Override
    public void onClean(final View view) {
        DialogUtils.createDialog(mContext, UiUtils.getStringById(R.string.clean_order_del), false).setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String id = orders.get((int) view.getTag()).id;
                // Unlike deleteOrder, this call also sends the current uid and token along with
                // the order id.
                api.ApiClient.getInstance().cleanOrder(App.getInstance().getUid(), App.getInstance().getToken(), id, getActivity(), new ApiCallback(getActivity()) {
                    @Override
                    public void onSuccess(JSONArray array) {
                        super.onSuccess(array);
                        UiUtils.showToastById(R.string.delete_success);
                        loadingMore = false;
                        pageNum = 1;
                        loadOrders();
                    }
                });
            }
        }).setNegativeButton(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * Fetches one class by id, parses info.class into classDetail and, by mode, opens the
     * pay-order screen for the order at posistion or the class screen.
     */
    public void showClassDetail(String clsId, final int mode, final int posistion) {
        api.ApiClient.getInstance().getClassDetail(App.getInstance().getUid(), clsId, "", mContext, new ApiCallback(mContext) {
            @Override
            public void onError(int code, String msg, String desc) {
                super.onError(code, msg, desc);
                // An API error leaves classDetail null and opens nothing; a parse failure below
                // does the same.
                classDetail = null;
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                try {
                    AppLogger.logObject(TAG, "showDetailClass: " + result);
                    String jsonString = result.getJSONObject("info").getString("class");
                    classDetail = gson2.fromJson(jsonString, ClassBean.class);
                    // A mode other than modeOne or modeTwo parses the class but opens no screen.
                    switch (mode) {
                        case modeOne:
                            // posistion is looked up in orders only when the reply arrives, not
                            // when the tap happened.
                            Navigator.openPayOrder(getActivity(), classDetail, 100, orders.get(posistion).order_desc, orders.get(posistion).money);
                            break;
                        case modeTwo:
                            Navigator.openClass(PayedFragment.this.mContext, classDetail, 100);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    classDetail = null;
                }

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderSelected(Event.OrderSel event) {
        // Delivered on the main thread; only events whose position is 2 reload this list from page
        // 1.
        if (event.position == 2) {
            loadingMore = false;
            pageNum = 1;
            loadOrders();
        }
    }
}
