package com.beldavex.live.base.mvpbase;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Presenter of an MVP screen. The screen creates it with itself as the context, and that screen
 * is the view the presenter reports to.
 */
public class BasePresenter<V> {
    protected Context context;
    protected Gson gson;
    protected V view;

    @SuppressWarnings("unchecked")
    public BasePresenter(Context context, Gson gson) {
        this.context = context;
        this.gson = gson;
        this.view = (V) context;
    }
}
