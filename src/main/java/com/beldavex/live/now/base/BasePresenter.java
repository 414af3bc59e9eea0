/*
 * Presenter base holding context, view, model and a shared CompositeDisposable. attach stores the
 * view and model before calling init, so init can use both.
 */
package com.beldavex.live.now.base;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<T extends BaseView, E extends BaseModel> {
    public Context context;
    public E model;
    public T view;
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts at -1 and is left to subclasses to change.
     */
    public int state = -1;


    public void attach(T view, E model) {
        this.view = view;
        this.model = model;
        init();
    }

    public void init() {

    }

    public void dispose() {
        disposables.clear();
    }
}
