/*
 * Shows a list of recharge packages and, when one is tapped, opens a dialog for picking a payment
 * method, then passes the chosen package and method to an OnPayListener. The package list arrives
 * as an EventBus RechargeEvent, delivered on the main thread between onCreate and onDestroy. That
 * handler and the tap handler both read payType: 0 selects the RMB list with the alipay and tenpay
 * options, and any other value selects the USD list with a single paypal option. setPayListener
 * must be called before an option is tapped, because the dialog handlers call the listener with no
 * null check.
 */
package com.beldavex.live.ui.main.myPoints;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.beldavex.live.R;
import com.beldavex.live.adapter.PointsAdapter;
import com.beldavex.live.bean.RechargeJson;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeFragment extends Fragment {

    private static final String TAG = "RMBFragment";
    /**
     * Package list currently on screen. It starts empty and is replaced by the RMB or USD list
     * from the latest usable RechargeEvent. The dialog handlers read it by position when a method
     * is tapped, so they see whatever list the latest event installed.
     */
    private List<RechargeJson.RulesBean.RMBBean> rmbList = new ArrayList<>();
    ListView listView;
    private PointsAdapter adapter;
    private OnPayListener payListener;
    /**
     * Only 0 is tested in this class, so any non-zero value behaves the same way as 1.
     */
    private int payType;
    private RechargeJson rechargeJson = new RechargeJson();
    private final int TENPAY_TYPE = 1;//微信
    private final int ALIPAY_TYPE = 2;//支付宝
    private final int PAYPAL_TYPE = 3;//paypal
    /**
     * Method of the last tapped option. It is overwritten just before each pay call and passed as
     * that call's last argument. Example: pressing pay-now in the USD dialog sets it to 3.
     */
    private int payMethod = 1;//1:微信  2:支付宝 3:paypal

    public static RechargeFragment newInstance() {
        return new RechargeFragment();
    }

    /**
     * 设置充值货币种类：
     * 0：人民币      1：美元
     *
     * @param type
     */
    public void setPayType(int type) {
        // Takes effect on the next tap or the next RechargeEvent; a list already shown is not
        // reloaded by this call.
        payType = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties event delivery to the fragment's
        // whole lifetime, including times when it has no view.
        EventBusUtils.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rnb, container, false);
        listView = view.findViewById(R.id.lv_select_num_list);
        // Runs after listView is found, because initPayList attaches the click listener and the
        // adapter to it.
        initPayList();

        return view;
    }

    private void initPayList() {

        // A new dialog is built on each tap. The captured position picks the package from rmbList
        // only when a method is chosen later.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (payType == 0) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_pay_type, null);
                    TextView tv_zhifubao = (TextView) contentView.findViewById(R.id.tv_zhifubao);
                    TextView tv_weixin = (TextView) contentView.findViewById(R.id.tv_weixin);
                    TextView tv_cance = (TextView) contentView.findViewById(R.id.tv_cancel);
                    TextView tv_pay_now = (TextView) contentView.findViewById(R.id.tv_pay_now);
                    // In the RMB dialog, tapping a method row pays at once, so the separate
                    // pay-now button is hidden.
                    tv_pay_now.setVisibility(View.GONE);

                    tv_zhifubao.setText(R.string.alipay);
                    tv_weixin.setText(R.string.tenpay);
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    // The custom layout is set on the window after show(), once the dialog has
                    // built its default content, so the inflated layout replaces that content.
                    dialog.getWindow().setContentView(contentView);

                    tv_zhifubao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            payMethod = ALIPAY_TYPE;
                            // Example: for the package at position 0, this sends rmbList.get(0)'s
                            // id and coin, and its money converted with String.valueOf, with
                            // method 2.
                            payListener.pay(rmbList.get(position).id, rmbList.get(position).coin,
                                    String.valueOf(rmbList.get(position).money), payMethod);
                        }
                    });
                    tv_weixin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            payMethod = TENPAY_TYPE;
                            payListener.pay(rmbList.get(position).id, rmbList.get(position).coin,
                                    String.valueOf(rmbList.get(position).money), payMethod);
                        }
                    });
                    tv_cance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // Non-zero payType reuses the same layout: the first row is relabelled paypal,
                    // the second row is hidden, and payment waits for the pay-now button.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_pay_type, null);
                    TextView tv_zhifubao = (TextView) contentView.findViewById(R.id.tv_zhifubao);
                    TextView tv_weixin = (TextView) contentView.findViewById(R.id.tv_weixin);
                    TextView tv_cance = (TextView) contentView.findViewById(R.id.tv_cancel);
                    TextView tv_pay_now = (TextView) contentView.findViewById(R.id.tv_pay_now);
                    tv_zhifubao.setText(R.string.paypal);
                    tv_pay_now.setText("Pay Now");
                    tv_cance.setText("Cancel");
                    tv_weixin.setVisibility(View.GONE);
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getWindow().setContentView(contentView);

                    tv_cance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    tv_pay_now.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            payMethod = PAYPAL_TYPE;
                            // The dialog is closed before the listener is called, so the dialog is
                            // no longer shown while the pay call runs.
                            dialog.dismiss();
                            payListener.pay(rmbList.get(position).id, rmbList.get(position).coin,
                                    String.valueOf(rmbList.get(position).money), payMethod);
                        }
                    });
                }


            }

        });
        listView.setDivider(null);
        // The adapter is built over the list object held at this moment. Later lists reach it
        // through setData in onRechargeEvent.
        adapter = new PointsAdapter(rmbList, getLayoutInflater());
        listView.setAdapter(adapter);
    }

    @NonNull
    private String[] getPayNames() {

        if (payType == 0) {
            return new String[]{UiUtils.getStringById(R.string.alipay), UiUtils.getStringById(R.string.tenpay)};
        } else {
            return new String[]{UiUtils.getStringById(R.string.paypal)};
        }
    }

    public void setPayListener(OnPayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeEvent(RechargeEvent event) {
        // An event without rules is ignored and leaves both the current list and rechargeJson as
        // they were.
        if (event.rechargeJson.rules == null) return;
        this.rechargeJson = event.rechargeJson;

        // Example: with payType 1 the USD list is installed. If that list is null, the previous
        // list stays, and setData is still called with it and the current payType.
        if (payType == 0) {
            if (rechargeJson.rules.RMB != null) {
                rmbList = rechargeJson.rules.RMB;
            }
        } else {
            if (rechargeJson.rules.USD != null) {
                rmbList = rechargeJson.rules.USD;
            }
        }
        adapter.setData(rmbList, payType);
    }

    /**
     * Receives a chosen package: mId and mCoin come from the package, amount is its money as a
     * string, and the last argument gets payMethod (1, 2 or 3).
     */
    public interface OnPayListener {
        void pay(String mId, String mCoin, String amount, int payType);
    }
}
