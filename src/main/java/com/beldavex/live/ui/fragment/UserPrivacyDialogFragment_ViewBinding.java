/*
 * Binds UserPrivacyDialogFragment's text field and sends taps on the cancel and agree buttons to
 * click(), with repeated taps debounced; unbind clears the field and both listeners and may run
 * only once.
 */
package com.beldavex.live.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class UserPrivacyDialogFragment_ViewBinding implements Unbinder {
    private UserPrivacyDialogFragment target;

    private View cancelView;
    private View agreeView;

    @UiThread
    public UserPrivacyDialogFragment_ViewBinding(final UserPrivacyDialogFragment target, View source) {
        this.target = target;

        target.idTvUserPrivacy = Utils.findRequiredViewAsType(source, R.id.id_tv_user_privacy, "field 'idTvUserPrivacy'", TextView.class);
        // These buttons have no field, but the required lookup still throws if either id is
        // missing from the layout.
        View view = Utils.findRequiredView(source, R.id.id_cancel, "method 'click'");
        this.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_agreen, "method 'click'");
        this.agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserPrivacyDialogFragment target = this.target;
        // A second unbind on the same instance throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idTvUserPrivacy = null;

        // The listeners are removed so the buttons stop calling into the dismissed fragment.
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.agreeView.setOnClickListener(null);
        this.agreeView = null;
    }
}
