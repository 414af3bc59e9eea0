/*
 * Shows a paged list of the user's orders with pull-to-refresh and load-more, and switches between
 * the list, an empty hint and an error panel. Each reload sets page and loadingMore and then calls
 * loadOrders. The OrderListCallback reads those two fields to decide whether to replace or append
 * to the shared orders list, then notifies the adapter. After each outcome it posts an
 * UnPayCountEvent carrying the list size. Row taps and pay taps branch on order_type: "0" goes
 * straight to live screens, and other types first fetch class details through showClassDetail.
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

import com.google.gson.Gson;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.MyOrderAdapter;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.MyClassOrder;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import api.ApiClient;
import callback.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaitPayFragment extends BaseSimpleFragment implements MyOrderAdapter.PayChooseListener, MyOrderAdapter.OrderActionListener, OnLoadMoreListener, OnRefreshListener {
    private static final String TAG = "WaitPayFragment";
    @BindView(R.id.iv_nocontent)
    ImageView mIvNocontent;
    @BindView(R.id.tv_nocontent)
    TextView mTvNocontent;
    @BindView(R.id.ll_default_hint)
    LinearLayout mLlDefaultHint;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.total_lv)
    ListView mOrderListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefresh;
    /**
     * Shared by the order list parser and the class detail parser.
     */
    private Gson gson4;
    private LayoutInflater inflater;//Layout装载器
    /**
     * The same list object is given to MyOrderAdapter, so every change here must be followed by
     * notifyDataSetChanged, and row positions index straight into it.
     */
    private List<MyClassOrder> orders = new ArrayList<>();
    private MyOrderAdapter orderAdapter;
    private ClassBean detailClass;
    private boolean firstLoad = true;

    //请求数据标识
    private final int codeOne = 1;
    private final int codeTwo = 2;
    private boolean loadingMore = false;//是否是正在加载更多
    /**
     * Counts from 1; the request sends it as a string, e.g. page 3 becomes "3".
     */
    private int page = 1;//当前页码

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnPayCountEvent(Event.UnPayCountEvent unPayCountEvent) {
        // This fragment registers itself and posts UnPayCountEvent, so it also receives its own
        // counts; here they are only logged.
        AppLogger.logObject(TAG, "onCloseEvent: " + unPayCountEvent.unPayCount);
    }

    //初始化
    @Override
    protected void initData2() {
        // The inflater must exist before initData builds the adapter with it.
        inflater = getActivity().getLayoutInflater();
        gson4 = new Gson();
        EventBusUtils.register(this);
        initView();
        initData();
    }

    private void initView() {
        EventBusUtils.register(this);
        //缺省页
        mIvNocontent.setVisibility(View.VISIBLE);
        mIvNocontent.setImageResource(R.drawable.main_hint_noorder);
        mTvNocontent.setText(UiUtils.getStringById(R.string.no_order));

        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);

        mOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//课程单项点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index into orders, so it relies on the list
                // and the adapter being in sync.
                MyClassOrder nowOrder = orders.get(position);
                if (!TextUtils.isEmpty(nowOrder.order_type) && "0".equals(nowOrder.order_type)) {//直播课程
                    // Live orders (type "0") go to the live payment screen with request code 100;
                    // any other or empty type loads class details first (type 1 = pay).
                    Navigator.toLivePay(getActivity(), nowOrder.bid, 100, nowOrder.order_desc, nowOrder.money);
                } else {//家活课程
                    showClassDetail(nowOrder.class_id, 1, position);
                }
            }
        });
    }

    public void initData() {
        // This fragment serves as both the pay listener and the action listener for the adapter's
        // row buttons.
        orderAdapter = new MyOrderAdapter(getActivity(), inflater, orders, this, this);
        mOrderListView.setAdapter(orderAdapter);
    }

    /**
     * 加载网络请求
     */
    public void loadOrders() {
        // The second argument is always "1"; the page comes from the field set just before each
        // call.
        ApiClient.getInstance().getOrderList(App.getInstance().getUid(), "1", page + "", this, new OrderListCallback(getActivity()));
    }

    /**
     * 订单列表网络请求结果回调
     */
    private class OrderListCallback extends ApiCallback {

        public OrderListCallback(Context context) {
            super(context);
        }

        @Override
        public void onError(String strJson) {
            // A response that cannot be processed is shown like a network failure: the error panel
            // is displayed and the list emptied.
            resetOrderList();
        }

        @Override
        public void onFailure(int code, String message, String detail) {
            // Code 1001 skips the base class's failure handling; the branches below show the empty
            // hint for it instead of the error panel.
            if (1001 != code) {
                super.onFailure(code, message, detail);
            }
            mRefresh.finishRefresh();//关闭下拉刷新
            mRefresh.finishLoadMore();//关闭加载更多

            // When an empty reply comes back during load-more, the list is kept and the page
            // counter undone, e.g. a failed request for page 3 sets page back to 2 so the next
            // load-more asks for 3 again.
            if (1001 == code && loadingMore) {//如果是正在加载更多就不显示错误页面（如果加载失败page可能有误，应改为原值）
                if (page > 1) {
                    page--;
                } else {
                    orders.clear();
                    //发送eventbus UnPayCountEvent
                    Event.UnPayCountEvent unPayCountEvent = new Event.UnPayCountEvent();
                    unPayCountEvent.unPayCount = orders.size();
                    EventBusUtils.post(unPayCountEvent);
                    orderAdapter.notifyDataSetChanged();

                    //缺省页
                    mLlDefaultHint.setVisibility(View.VISIBLE);
                    mLlLoadError.setVisibility(View.INVISIBLE);
                    mOrderListView.setVisibility(View.INVISIBLE);
                }
            } else if (1001 != code) {//加载网络失败
                // Any code other than 1001 shows the error panel via resetOrderList.
                resetOrderList();
            } else if (1001 == code && !loadingMore) {//加载为空，清空列表
                //缺省页
                mLlDefaultHint.setVisibility(View.VISIBLE);
                mLlLoadError.setVisibility(View.INVISIBLE);
                mOrderListView.setVisibility(View.INVISIBLE);

                orders.clear();
                orderAdapter.notifyDataSetChanged();
                //发送eventbus UnPayCountEvent
                Event.UnPayCountEvent unPayCountEvent = new Event.UnPayCountEvent();
                unPayCountEvent.unPayCount = orders.size();
                EventBusUtils.post(unPayCountEvent);
            }
        }

        @Override
        public void onArrayResult(JSONArray dataArr) {
            super.onArrayResult(dataArr);
            try {
                AppLogger.logDebug(TAG, "TotalOrderResult:" + dataArr);
                mRefresh.finishRefresh();//关闭下拉刷新
                mRefresh.finishLoadMore();//关闭加载更多

                firstLoad = false;
                // A refresh replaces the list, and a load-more appends to it.
                if (!loadingMore) {
                    orders.clear();
                }

                //处理数据
                if (dataArr.length() == 0 && orders.isEmpty()) {
                    //缺省页
                    mLlDefaultHint.setVisibility(View.VISIBLE);
                    mLlLoadError.setVisibility(View.INVISIBLE);
                    mOrderListView.setVisibility(View.INVISIBLE);
                } else {
                    for (int i = 0; i < dataArr.length(); i++) {
                        // Each element is read as JSON text and parsed by Gson; if one element
                        // throws JSONException, earlier items stay in orders, but the adapter is
                        // not notified and no count is posted.
                        MyClassOrder item = gson4.fromJson(dataArr.getString(i), MyClassOrder.class);
                        orders.add(item);
                    }
                    mLlDefaultHint.setVisibility(View.INVISIBLE);
                    mLlLoadError.setVisibility(View.INVISIBLE);
                    mOrderListView.setVisibility(View.VISIBLE);
                }
                orderAdapter.notifyDataSetChanged();

                //发送eventbus UnPayCountEvent
                Event.UnPayCountEvent unPayCountEvent = new Event.UnPayCountEvent();
                // The count is the size of the whole accumulated list, not only this page.
                unPayCountEvent.unPayCount = orders.size();
                EventBusUtils.post(unPayCountEvent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示加载错误页面
     */
    private void resetOrderList() {
        // mRefresh is null after the view binding is cleared, so a late failure callback skips all
        // view work but still updates firstLoad.
        if (null != mRefresh){
            mRefresh.finishRefresh();//关闭下拉刷新
            mRefresh.finishLoadMore();//关闭加载更多

            mLlDefaultHint.setVisibility(View.INVISIBLE);
            mLlLoadError.setVisibility(View.VISIBLE);
            mOrderListView.setVisibility(View.INVISIBLE);
            orders.clear();
            orderAdapter.notifyDataSetChanged();

            //发送eventbus UnPayCountEvent
            Event.UnPayCountEvent unPayCountEvent = new Event.UnPayCountEvent();
            unPayCountEvent.unPayCount = orders.size();
            EventBusUtils.post(unPayCountEvent);
        }
        firstLoad = false;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //下拉刷新
        page = 1;
        loadingMore = false;
        loadOrders();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        //加载更多
        page++;
        loadingMore = true;
        loadOrders();
    }

    /**
     * 去支付回调
     */
    @Override
    public void onPayChoose(View view) {
        // The row's tag must hold its position as an Integer, because it is cast and used as an
        // index into orders.
        MyClassOrder nowOrder = orders.get((int) view.getTag());
        if (!TextUtils.isEmpty(nowOrder.order_type) && "0".equals(nowOrder.order_type)) {//live 直播课程
            Navigator.toLivePay(getActivity(), nowOrder.bid, 100, nowOrder.order_desc, nowOrder.money);
        } else {//普通课程
            showClassDetail(nowOrder.class_id, 1, (int) view.getTag());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //每次过来使用默认位置，加载第一页
        loadingMore = false;
        page = 1;
        loadOrders();
    }

    /**
     * 删除订单
     */
    @Override
    public void onDelete(View view) {
        //删除订单
        DialogUtils.createDialog(context, UiUtils.getStringById(R.string.delete_order), false).setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The order is looked up by the row tag when OK is tapped; on success the first
                // page is reloaded.
                ApiClient.getInstance().deleteOrder(orders.get((int) view.getTag()).id, getActivity(), new ApiCallback(getActivity()) {
                    @Override
                    public void onArrayResult(JSONArray dataArr) {
                        super.onArrayResult(dataArr);
                        UiUtils.showToastById(R.string.delete_success);    //删除成功
                        loadingMore = false;   //第一页
                        page = 1;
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
        // Live orders open the live detail screen with class_thumb in both image arguments; others
        // fetch class details with type 2 (preview).
        MyClassOrder nowOrder = orders.get(position);
        if (!TextUtils.isEmpty(nowOrder.order_type) && "0".equals(nowOrder.order_type)) {//去直播状态下的课程详情页
            Navigator.toLiveDetail(context, nowOrder.bid, MessageBean.STUDY_CLASS, nowOrder.class_thumb, nowOrder.class_thumb);
        } else {//家活课程去课程详情页
            showClassDetail(orders.get(position).class_id, 2, position);
        }
    }

    /**
     * 清空订单
     */
    @Override
    public void onClean(View view) {
        //清空订单
        DialogUtils.createDialog(context, UiUtils.getStringById(R.string.clean_order_del), false).setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the user id, the token and the id of the order in the tapped row; success
                // reloads page 1, the same as delete.
                ApiClient.getInstance().clearOrder(App.getInstance().getUid(), App.getInstance().getToken(), orders.get((int) view.getTag()).id, getActivity(), new ApiCallback(getActivity()) {
                    @Override
                    public void onArrayResult(JSONArray dataArr) {
                        super.onArrayResult(dataArr);
                        UiUtils.showToastById(R.string.delete_success);    //删除成功
                        loadingMore = false;   //第一页
                        page = 1;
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
     * 查询课程详情
     */
    public void showClassDetail(String id, final int type, final int position) {
        // type 1 opens class payment using the order at position for description and money; type 2
        // opens the class detail page. Other values only store detailClass.
        ApiClient.getInstance().getClassDetail(App.getInstance().getUid(), id, "", context, new ApiCallback(context) {
            @Override
            public void onFailure(int code, String message, String detail) {
                super.onFailure(code, message, detail);
                // A failed lookup leaves no class detail and does not navigate.
                detailClass = null;
            }

            @Override
            public void onObjectResult(JSONObject otherData) {
                super.onObjectResult(otherData);

                try {
                    AppLogger.logObject(TAG, "showDetailClass: " + otherData);
                    // info.class is read as JSON text and parsed; a missing key or a parse error
                    // lands in the catch below, which clears detailClass and skips navigation.
                    detailClass = gson4.fromJson(otherData.getJSONObject("info").getString("class"), ClassBean.class);
                    switch (type) {
                        case 1://课程详情
                            Navigator.toClassPay(getActivity(), detailClass, 100, orders.get(position).order_desc, orders.get(position).money);
                            break;
                        case 2://预览
                            Navigator.toClassDetail(context, detailClass, 100);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    detailClass = null;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderSelEvent(Event.OrderSel orderSel) {
        //刷新数据
        if (1 == orderSel.position) {
            loadingMore = false;
            page = 1;
            loadOrders();
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every ID bound in WaitPayFragment_ViewBinding, or binding
        // throws.
        return R.layout.total_fragment;
    }

}
