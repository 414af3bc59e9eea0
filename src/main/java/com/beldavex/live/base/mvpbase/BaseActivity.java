package com.beldavex.live.base.mvpbase;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * SimpleActivity with a presenter. initEvents() runs after initViews(), once the presenter made
 * there exists.
 */
public abstract class BaseActivity<P extends BasePresenter> extends SimpleActivity {

    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvents();
    }

    protected void initEvents() {
    }

    public void onBack() {
        finish();
    }

    @Override
    public void goBack() {
        onBack();
    }
}
