/*
 * View contract that shows loading and accepts a presenter of BaseView type T.
 */
package com.beldavex.live.base.mvpbase;

import com.beldavex.live.now.base.BaseView;

public interface BaseView2<T extends BaseView> {
    void showLoading();

    void setPresenter(T presenter);
}
