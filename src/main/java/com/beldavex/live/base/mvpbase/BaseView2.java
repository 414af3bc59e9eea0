package com.beldavex.live.base.mvpbase;

/**
 * The presenter type passed to setPresenter must extend BaseView.
 */
public interface BaseView2<T extends BaseView> {
    void showLoading();

    void setPresenter(T presenter);
}
