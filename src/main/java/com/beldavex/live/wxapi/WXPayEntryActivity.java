/*
 * Receives WeChat payment results. On create and on each new intent it hands the intent to the pay
 * API, which calls back onResp on this handler. For responses of type 5 it shows a toast for codes
 * 0, -1 and -2, posts the code as a PaySuccess event and closes.
 */
package com.beldavex.live.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.beldavex.live.R;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.AppConfig;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.EventBusUtils;

import modelbase.BaseReq;
import modelbase.BaseResp;
import openapi.WxApiFactory;
import openapi.WxApiHandler;
import openapi.WxPayApi;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信支付回调界面
 */
public class WXPayEntryActivity extends AppCompatActivity implements WxApiHandler {

    private WxPayApi payApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
        // The API is built with the app id before the launch intent is handled, and is reused for
        // later intents.
        payApi = WxApiFactory.create(this, AppConfig.wxAppId);
        payApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest result instead of the launch intent.
        setIntent(intent);
        payApi.handleIntent(intent, this);
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == 5) {
            if (resp.errCode == 0) {
                UiUtils.showToastById(R.string.pay_success);
            } else if (resp.errCode == -1) {
                UiUtils.showToastById(R.string.pay_error);
            } else if (resp.errCode == -2) {
                UiUtils.showToastById(R.string.pay_cancel);
            }
            // Posted for every code, including ones with no toast, so subscribers see the raw
            // errCode.
            EventBusUtils.post(new Event.PaySuccess(resp.errCode));
            finish();
        }
    }

    /**
     * Empty handler, so the PaySuccess event this activity posts has no effect here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(Event.PaySuccess success) {
    }
}
