/*
 * Base screen that inflates a subclass layout, runs a fixed sequence of setup hooks, registers
 * itself with the application object and offers one reusable progress dialog. onCreate calls
 * getLayoutId, then initBeforeView, initParams, initView, initEvents and initData in that order.
 * Only getLayoutId and initView must be overridden. The progress dialog is held in one field that
 * the show and dismiss methods share, and onDestroy dismisses it again.
 */
package com.beldavex.live.now.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.beldavex.live.App;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.LanguageUtils;

import me.yokeyword.fragmentation.SupportActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends SupportActivity implements View.OnClickListener {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // A layout id of 0 skips setContentView so a subclass can build its own content, but the
        // hooks still run.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initBeforeView();
        initParams();
        initView();
        initEvents();
        initData();
        // Registration comes after every hook, so a hook that throws leaves the activity
        // unregistered.
        App.getInstance().addActivity(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        //替换字体
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LanguageUtils.updateLanguage(newBase)));
    }

    /**
     * 显示默认的进度条
     */
    private void showDefaultProgress() {
        try {
            if (null == progressDialog) {
                progressDialog = DialogUtils.createDefaultDialog(this);
            }
            if (null != progressDialog) {
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showProgress(String Msg) {
        try {
            // The dialog is created once with the first message and then reused. setMessage runs
            // on every call, so a second call with new text, say "Saving" after "Loading", updates
            // the dialog already shown.
            if (null == progressDialog) {
                progressDialog = DialogUtils.createProgressDialog(this, Msg);
            }
            if (null != progressDialog) {
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(true);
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
                progressDialog = DialogUtils.createProgressDialog(this, Msg);
            }
            if (null != progressDialog) {
                // Cancelability is set on every call, so a later showProgress turns it back to
                // true on the same dialog.
                progressDialog.setCancelable(cancelable);
                progressDialog.setCanceledOnTouchOutside(cancelable);
                progressDialog.setMessage(Msg);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏进度条
     */
    protected void dismissProgress() {
        if (null != progressDialog) {
            try {
                progressDialog.dismiss();
                // Clearing the field makes the next show call build a fresh dialog.
                progressDialog = null;
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void initBeforeView() {

    }

    protected abstract void initView();

    public void initParams() {

    }

    public void initData() {

    }

    public void initEvents() {

    }

    @Override
    public void onClick(View view) {

    }
}
