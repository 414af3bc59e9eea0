/*
 * Base fragment that gets its presenter and model through TypeUtils, inflates a layout, runs setup
 * hooks and tears down subscriptions and the progress dialog when its view goes away. onCreateView
 * builds a new CompositeDisposable and gets the presenter and model. It gives the presenter the
 * host activity as context, then calls initView, initEvents and initData. onSupportVisible
 * forwards to onVisible each time the fragment is shown. onDestroyView clears presenter and
 * fragment subscriptions, and onDestroy unregisters the fragment from the event bus.
 */
package com.beldavex.live.now.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldavex.live.now.util.TypeUtils;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.EventBusUtils;

import io.reactivex.disposables.CompositeDisposable;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends SupportFragment implements View.OnClickListener {
    protected T presenter;
    protected E model;
    protected CompositeDisposable disposables;

    private ProgressDialog progressDialog;


    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    protected void initEvents() {
    }

    protected void initData() {
    }

    /** Runs each time the page becomes visible to the user. */
    public void onVisible() {
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        onVisible();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle arguments) {
        super.onLazyInitView(arguments);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is recreated on every view creation, and onDestroyView clears it.
        disposables = new CompositeDisposable();
        // Indices 0 and 1 are passed for the presenter and model, matching the order of T and E. A
        // null presenter is tolerated here and in onDestroyView.
        presenter = (T) TypeUtils.getGenericInstance(this, 0);
        model = (E) TypeUtils.getGenericInstance(this, 1);
        if (presenter != null && getActivity() != null)
            presenter.context = getActivity();

        View rootView = null;
        // With a layout id of 0 nothing is inflated, null is returned and none of the setup hooks
        // run.
        if (getLayoutId() != 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initView(rootView);
            initEvents();
            initData();
        }
        return rootView;
    }

    protected void showProgress(String Msg) {
        try {
            if (null == progressDialog) {
                progressDialog = DialogUtils.createProgressDialog(getActivity(), Msg);
            }
            if (null != progressDialog) {
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(true);
                // The dialog is created once and reused until dismissProgress clears it. The
                // message is set on every call, so a reused dialog shows the latest text.
                progressDialog.setMessage(Msg);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showProgressCancelable(String Msg, boolean cancelable) {
        try {
            if (null == progressDialog) {
                progressDialog = DialogUtils.createProgressDialog(getActivity(), Msg);
            }
            if (null != progressDialog) {
                // A later showProgress on the same dialog resets cancelability to true.
                progressDialog.setCancelable(cancelable);
                progressDialog.setCanceledOnTouchOutside(cancelable);
                progressDialog.setMessage(Msg);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dismissProgress() {
        if (null != progressDialog) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDestroyView() {
        // This runs before super, so cleanup happens while the fragment's view still exists.
        if (presenter != null)
            presenter.dispose();

        if (disposables != null)
            disposables.clear();
        dismissProgress();
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }
}
