/*
 * Shows a payment result screen with a toolbar and a text view set from an integer intent extra.
 * ButterKnife binding is done in onCreate after the superclass call.
 */
package com.beldavex.live.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.BlackTextView;

public class AlipayResultActivity extends SimpleActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_alipaypay_result)
    BlackTextView mAliPayResult;

    @Override
    protected void initViews() {
        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.payresult),
                true);

        // Only 1 counts as success; 0, a missing extra or any other value shows "no".
        int result = getIntent().getIntExtra("result", 0);
        if (result == 1) {
            mAliPayResult.setText("ok");
        }else {
            mAliPayResult.setText("no");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alipay_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
