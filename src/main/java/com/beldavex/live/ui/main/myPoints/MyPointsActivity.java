/*
 * Fetches the balance and the recharge config as soon as the views are built, and runs each
 * payment as a server order first and a provider hand-off second. The config reply does three jobs
 * in order: it feeds the recharge fragment through the event bus, stores the Alipay keys in the
 * static AliPayConfig fields, and sets up PayPalHelper. A purchase made before that reply has
 * arrived therefore reaches providers that are not yet configured. PayPal reports back through
 * onActivityResult, which routes every activity result to PayPalHelper.
 */
package com.beldavex.live.ui.main.myPoints;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.PayInfoBean;
import com.beldavex.live.bean.RechargeJson;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.LanguageUtils;
import com.beldavex.live.utils.UiUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiClient;
import app.base64.AliPayConfig;
import app.base64.AliPayHelper;
import app.paypal.PayPalHelper;
import app.wxpay.WxPayHelper;
import callback.ApiCallback;

/**
 * The user's points: the balance on top and the recharge packages below (RechargeFragment, in
 * RMB for Chinese and USD otherwise). The packages come from the recharge config, handed to the
 * fragment as a RechargeEvent. Choosing a package places a recharge order; Alipay, WeChat or PayPal
 * then takes the payment of that order, and the balance is read again from the server afterwards.
 */
public class MyPointsActivity extends SimpleActivity implements RechargeFragment.OnPayListener {

    /**
     * pay() compares the payType it receives against these three codes. Any other value still
     * creates the order on the server but starts no payment.
     */
    private static final int PAY_WECHAT = 1;
    private static final int PAY_ALIPAY = 2;
    private static final int PAY_PAYPAL = 3;

    /**
     * Filled only by loadBalance, from the server's coin text; nothing here changes it locally.
     */
    private TextView mTvBalance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_points;
    }

    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.tool_bar), (TextView) findViewById(R.id.toolbar_title),
                UiUtils.getStringById(R.string.my_points_title), false);
        mTvBalance = (TextView) findViewById(R.id.tv_points_balance);
        RechargeFragment recharge = RechargeFragment.newInstance();
        // The fragment gets 0 when the app language is "zh" and 1 for any other language.
        recharge.setPayType("zh".equals(LanguageUtils.getLanguage(this)) ? 0 : 1);
        recharge.setPayListener(this);
        // PointsFragment is added by tag only, with no container, so it takes no place in the
        // layout. commitNow attaches both fragments at once, before the two requests below are
        // sent.
        getSupportFragmentManager().beginTransaction()
                .add(new PointsFragment(), "points")
                .add(R.id.fl_points_recharge, recharge, "recharge")
                .commitNow();
        loadBalance();
        loadRechargeConfig();
    }

    private void loadBalance() {
        // The reply is mapped to PayInfoBean, and the balance shown is the coin of the first info
        // entry's userInfo. The reply must therefore hold at least one info entry.
        ApiClient.getInstance().getPayInfo(getLoginUid(), getToken(), this, new ApiCallback(this) {
            @Override
            public void onJsonResponse(JSONObject jsonObject) {
                super.onJsonResponse(jsonObject);
                PayInfoBean payInfo = gson.fromJson(jsonObject.toString(), PayInfoBean.class);
                mTvBalance.setText(payInfo.info.get(0).userInfo.coin);
            }
        });
    }

    private void loadRechargeConfig() {
        // The wait dialog stays until the failure or array callback below hides it.
        showLoading(UiUtils.getStringById(R.string.please_wait), false);
        ApiClient.getInstance().getRechargeConfig(getLoginUid(), getToken(), this, new ApiCallback(this) {
            @Override
            public void onFailure(int code, String msg, String detail) {
                super.onFailure(code, msg, detail);
                hideLoading();
            }

            @Override
            public void onArrayResponse(JSONArray jsonArray) {
                super.onArrayResponse(jsonArray);
                hideLoading();
                try {
                    // The config is the first array element, read as a JSON string. A
                    // JSONException from getString is only printed, leaving the packages empty and
                    // the payment keys unset.
                    RechargeJson config = gson.fromJson(jsonArray.getString(0), RechargeJson.class);
                    EventBusUtils.post(new RechargeEvent(config));
                    // These are static fields shared by the whole process; each config reply
                    // overwrites them.
                    AliPayConfig.partner = config.aliapp_partner;
                    AliPayConfig.sellerId = config.aliapp_seller_id;
                    AliPayConfig.androidKey = config.aliapp_key_android;
                    // pay() and onActivityResult reach PayPal through getInstance(), and this call
                    // is the only place in this class that sets it up.
                    PayPalHelper.initialize(MyPointsActivity.this, config.paypal_sandbox, config.paypal_live_client,
                            config.paypal_sanbox_client, config.paypal_live_secret, config.paypal_sanbox_secret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** payType is the payment method: 1 WeChat, 2 Alipay, 3 PayPal. */
    @Override
    public void pay(String mId, final String mCoin, final String amount, final int payType) {
        // Each payment starts by creating a server order for package mId. Only after the server
        // answers does the order_desc of the reply's first object go to the provider.
        ApiClient.getInstance().createOrder(getLoginUid(), getToken(), payType, mId, this, new ApiCallback(this) {
            @Override
            public void onArrayResponse(JSONArray jsonArray) {
                super.onArrayResponse(jsonArray);
                String orderDesc = jsonArray.optJSONObject(0).optString("order_desc");
                if (payType == PAY_PAYPAL) {
                    PayPalHelper.getInstance().startPayment(MyPointsActivity.this, orderDesc, amount);
                } else if (payType == PAY_ALIPAY) {
                    // Alipay gets the coin text twice, as both the second and third arguments,
                    // then the amount.
                    new AliPayHelper(MyPointsActivity.this).pay(orderDesc, mCoin, mCoin, amount);
                } else if (payType == PAY_WECHAT) {
                    // WeChat needs one more round trip: the server returns the WeChat payment data
                    // for this order_desc, and WxPayHelper receives that array unchanged.
                    ApiClient.getInstance().getWxPayOrder(getLoginUid(), orderDesc, getToken(), MyPointsActivity.this, new ApiCallback(MyPointsActivity.this) {
                        @Override
                        public void onArrayResponse(JSONArray info) {
                            super.onArrayResponse(info);
                            new WxPayHelper(MyPointsActivity.this).pay(info);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed here, whatever its request code. Only onPaymentSuccess
        // reloads the balance straight away.
        PayPalHelper.getInstance().onActivityResult(this, requestCode, resultCode, data, new PayPalHelper.PaymentListener() {
            @Override
            public void onPaymentSuccess() {
                UiUtils.showToastById(R.string.pay_success);
                loadBalance();
            }

            @Override
            public void onPaymentError() {
                UiUtils.showToastById(R.string.pay_error);
            }

            @Override
            public void onPaymentCancel() {
                UiUtils.showToastById(R.string.pay_cancel);
            }

            // Authorisation alone needs no message or reload.
            @Override
            public void onAuthorizationSuccess() {
            }

            @Override
            public void onInvalidConfig() {
                UiUtils.showToastById(R.string.pay_error);
            }

            @Override
            public void onOrderConflict() {
                UiUtils.showToastById(R.string.pay_error);
            }
        });
        // This runs after every activity result, whatever PayPal reported, so a successful payment
        // reads the balance twice.
        loadBalance();
    }
}
