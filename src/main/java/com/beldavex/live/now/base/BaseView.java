package com.beldavex.live.now.base;

/**
 * Callbacks a presenter uses to report to its view.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();


    /**
     * @param msg:显示的消息文本
     */
    void showMessage(String msg);

    /**
     * @param msg:显示的消息文本
     * @param code:消息代码
     */
    void showMessageWithCode(String msg, int code);
}
