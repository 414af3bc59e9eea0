/*
 * Binds the five view fields of LearningActivationActivity. Clicks on the back icon, the title and
 * the confirm button go to its onViewClicked(View), which switches on the view id. The three
 * clickable views are kept so unbind can remove their listeners after nulling the fields.
 */
package com.beldavex.live.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class LearningActivationActivity_ViewBinding implements Unbinder {
    private LearningActivationActivity target;

    private View viewUserBack;
    private View viewToolbarTitle;
    private View viewLearnYes;

    @UiThread
    public LearningActivationActivity_ViewBinding(LearningActivationActivity target) {
        // The one-argument form searches the activity's decor view, so it must run after the
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LearningActivationActivity_ViewBinding(final LearningActivationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method when the id is absent.
        // castView then checks the view's type before the field is assigned.
        view = Utils.findRequiredView(source, R.id.iv_user_back, "field 'ivUserBack' and method 'onViewClicked'");
        target.ivUserBack = Utils.castView(view, R.id.iv_user_back, "field 'ivUserBack'", ImageView.class);
        viewUserBack = view;
        // The debounced listener filters repeated clicks in quick succession and passes the
        // clicked view on unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle' and method 'onViewClicked'");
        target.toolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        viewToolbarTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_learn_yes, "field 'btnLearnYes' and method 'onViewClicked'");
        target.btnLearnYes = Utils.castView(view, R.id.btn_learn_yes, "field 'btnLearnYes'", Button.class);
        viewLearnYes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etStudyCard = Utils.findRequiredViewAsType(source, R.id.et_study_card, "field 'etStudyCard'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LearningActivationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw rather than touching views that were
        // already cleared.
        this.target = null;

        target.ivUserBack = null;
        target.toolbarTitle = null;
        target.tvErrorMsg = null;
        target.btnLearnYes = null;
        target.etStudyCard = null;

        // Removing the listeners drops the views' references to handlers that capture the
        // activity.
        viewUserBack.setOnClickListener(null);
        viewUserBack = null;
        viewToolbarTitle.setOnClickListener(null);
        viewToolbarTitle = null;
        viewLearnYes.setOnClickListener(null);
        viewLearnYes = null;
    }
}
