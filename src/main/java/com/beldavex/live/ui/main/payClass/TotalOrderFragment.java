/*
 * Shows a paged, pull-to-refresh list of orders fetched with the fixed list argument "0", and
 * sends taps on an order to payment or class screens. initData2 creates the Gson parser, registers
 * with the event bus and hands orders to the adapter. onResume, onRefresh, a successful delete or
 * clean, and an OrderSel event with position 0 each reset to page 1 and reload, while onLoadMore
 * requests the next page. OrderListCallback replaces or appends to orders depending on
 * loadingMore, rolls pageNum back when a page brings nothing, and shows the list, the empty hint
 * or the error panel.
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

public class TotalOrderFragment extends BaseSimpleFragment implements MyOrderAdapter.PayChooseListener,
    MyOrderAdapter.OrderActionListener, OnLoadMoreListener, OnRefreshListener {

  private LayoutInflater inflater;
  private MyOrderAdapter adapter;
  /**
   * Handed to the adapter once and afterwards only cleared or appended in place before
   * notifyDataSetChanged; click positions and view tags index into it.
   */
  private List<MyClassOrder> orders = new ArrayList<>();
  private boolean loaded = true;
  private Gson gson3;
  public static final String TAG = "TotalOrderFragment";
  private ClassBean classDetail;
  @BindView(R.id.ll_default_hint) LinearLayout mLlDefaultHint;
  @BindView(R.id.ll_load_error) LinearLayout mLlLoadError;
  @BindView(R.id.total_lv) ListView mOrderListView;
  @BindView(R.id.refreshLayout) SmartRefreshLayout mRefresh;
  @BindView(R.id.iv_nocontent) ImageView mIvNocontent;

  @BindView(R.id.tv_nocontent) TextView mTvNocontent;
  /**
   * Compile-time constants, so they can be case labels in showClassDetail: modeOne opens the
   * pay-order screen, modeTwo the class screen.
   */
  private final int modeOne = 1, modeTwo = 2;
  /**
   * Stays true from onLoadMore until a reset to page 1; the callback uses it to append rather than
   * replace and to roll pageNum back.
   */
  private boolean loadingMore = false;

  @Override protected int getLayoutId() {
    return R.layout.total_fragment;
  }

  /**
   * Read by the callback when the reply arrives, so every path sets it together with loadingMore
   * before calling loadOrders.
   */
  private int pageNum = 1;

  @Override protected void initData2() {
    // Must be set before initData builds the adapter and before any callback parses with gson3.
    inflater = getActivity().getLayoutInflater();
    gson3 = new Gson();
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
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyClassOrder order = orders.get(position);
        // Only an order_type of exactly "0" skips the class lookup and opens the pay-order screen
        // from the order's own fields.
        if (!TextUtils.isEmpty(order.order_type) && "0".equals(order.order_type)) {
          Navigator.openPayOrder(getActivity(), order.bid, 100, order.order_desc, order.money);
        } else {
          showClassDetail(order.class_id, modeOne, position);
        }
      }
    });
  }

  public void initData() {

    adapter = new MyOrderAdapter(getActivity(), inflater, orders, this, this);

    mOrderListView.setAdapter(adapter);
  }

  /**
   * 加载全部订单
   */
  private void loadOrders() {
    // The page number goes out as a string; each request gets its own OrderListCallback.
    api.ApiClient.getInstance().getOrderList(App.getInstance().getUid(), "0", pageNum + "", this, new OrderListCallback(getActivity()));
  }

  private class OrderListCallback extends ApiCallback {

    public OrderListCallback(Context context) {
      super(context);
    }

    @Override public void onFailure(String result) {
      showLoadError();
    }

    @Override public void onError(int code, String msg, String desc) {
      // Code 1001 skips the base class handling and is handled only below.
      if (1001 != code) {
        super.onError(code, msg, desc);
      }
      mRefresh.finishRefresh();
      mRefresh.finishLoadMore();
      //若加载更多，加载失败或者已加载完全部
      if (1001 == code && loadingMore) {
        // Example: after a load-more from 5 to 6, code 1001 brings pageNum back to 5; at page 1
        // the list is emptied and the empty hint shown.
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

    @Override public void onSuccess(JSONArray array) {
      super.onSuccess(array);
      try {
        AppLogger.logDebug(TAG, "TotalOrderResult:" + array);

        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        loaded = false;
        // Without a load-more the old rows are dropped first, so a refresh replaces the list
        // instead of duplicating it.
        if (!loadingMore) {
          orders.clear();
        }
        // An empty page undoes the load-more increment and shows the empty hint only if no rows
        // remain, so earlier pages stay on screen.
        if(array.length() == 0) {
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
            // Each element is parsed separately from its string form and appended in server order.
            String allO = array.getString(i);
            MyClassOrder myo = gson3.fromJson(allO, MyClassOrder.class);
            orders.add(myo);
          }
          mLlDefaultHint.setVisibility(View.INVISIBLE);
          mLlLoadError.setVisibility(View.INVISIBLE);
          mOrderListView.setVisibility(View.VISIBLE);
        }
        // Not reached if getString throws, since the catch only prints the trace.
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
    // The views are null once the binding is cleared, so they are touched only while bound; the
    // page rollback still runs.
    if (null != mRefresh) {
      mRefresh.finishRefresh();
      mRefresh.finishLoadMore();
      mLlDefaultHint.setVisibility(View.INVISIBLE);
      mLlLoadError.setVisibility(View.VISIBLE);
      mOrderListView.setVisibility(View.INVISIBLE);
    }

    // Example: a failed load-more from 3 to 4 returns pageNum to 3, while a failure at page 1
    // leaves it at 1.
    if (loadingMore && pageNum > 1) {
      pageNum--;
    }
    loaded = false;
  }

  @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    pageNum = 1;
    loadingMore = false;
    loadOrders();
  }

  @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // Raised before the request. A failed request or an empty page undoes it.
    pageNum = pageNum + 1;
    loadingMore = true;
    loadOrders();
  }

  @Override public void onResume() {
    super.onResume();
    //刷新订单列表
    loadingMore = false;
    pageNum = 1;
    loadOrders();
  }

  @Override public void onPayChoose(View view) {
    //支付
    MyClassOrder order = orders.get((int) view.getTag());
    if (!TextUtils.isEmpty(order.order_type) && "0".equals(order.order_type)) {
      Navigator.openPayOrder(getActivity(), order.bid, 100, order.order_desc, order.money);
    } else {
      showClassDetail(order.class_id, modeOne, (int) view.getTag());
    }
  }

  @Override public void onDelete(final View view) {
    DialogUtils.createDialog(mContext, UiUtils.getStringById(R.string.delete_order), false).setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // The index is read when OK is pressed; only success is overridden, so it reloads page 1
        // and failures keep the base ApiCallback handling.
        api.ApiClient.getInstance().deleteOrder(orders.get((int) view.getTag()).id, getActivity(), new ApiCallback(getActivity()) {

          @Override public void onSuccess(JSONArray array) {
            super.onSuccess(array);
            UiUtils.showToastById(R.string.delete_success);
            loadingMore = false;
            pageNum = 1;
            loadOrders();
          }
        });
      }
    }).setNegativeButton(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {

      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    }).show();
  }

  @Override public void onItemClick2(View view, int position) {
    MyClassOrder order = orders.get(position);
    if (!TextUtils.isEmpty(order.order_type) && "0".equals(order.order_type)) {
      // Type "0" orders open the class screen from the order itself, passing class_thumb for both
      // of the last two arguments.
      Navigator.openClass(mContext, order.bid, MessageBean.STUDY_CLASS, order.class_thumb, order.class_thumb);
    } else {
      showClassDetail(orders.get(position).class_id, modeTwo, position);
    }
  }

  @Override public void onClean(final View view) {
    DialogUtils.createDialog(mContext, UiUtils.getStringById(R.string.clean_order_del), false).setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // This call sends the uid and token along with the order id, which deleteOrder does not.
        api.ApiClient.getInstance().cleanOrder(App.getInstance().getUid(), App.getInstance().getToken(), orders.get((int) view.getTag()).id, getActivity(), new ApiCallback(getActivity()) {
          @Override public void onSuccess(JSONArray array) {

            super.onSuccess(array);
            UiUtils.showToastById(R.string.delete_success);
            loadingMore = false;
            pageNum = 1;
            loadOrders();
          }
        });
      }
    }).setNegativeButton(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {

      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    }).show();
  }


  /**
   * Fetches the class by id, parses info.class into classDetail, and opens the screen chosen by
   * mode using the order at posistion.
   */
  public void showClassDetail(String clsId, final int mode, final int posistion) {
    api.ApiClient.getInstance().getClassDetail(App.getInstance().getUid(), clsId, "", mContext, new ApiCallback(mContext) {

      @Override public void onError(int code, String msg, String desc) {
        super.onError(code, msg, desc);
        // An API error clears classDetail and opens nothing, as a parse failure below also does.
        classDetail = null;
      }

      @Override public void onSuccess(JSONObject result) {
        super.onSuccess(result);
        try {
          AppLogger.logObject(TAG, "showDetailClass: " + result);
          String jsonString = result.getJSONObject("info").getString("class");
          classDetail = gson3.fromJson(jsonString, ClassBean.class);
          // Any mode other than the two constants parses the class but opens no screen.
          switch (mode) {
            case modeOne:
              //打开下订单页面
              Navigator.openPayOrder(getActivity(), classDetail, 100, orders.get(posistion).order_desc, orders.get(posistion).money);
              break;
            case modeTwo:
              Navigator.openClass(TotalOrderFragment.this.mContext, classDetail, 100);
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
    if (event.position == 0) {
      loadingMore = false;
      pageNum = 1;
      loadOrders();
    }
  }
}
