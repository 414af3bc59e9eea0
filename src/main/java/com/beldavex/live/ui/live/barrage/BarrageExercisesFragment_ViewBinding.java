/*
 * ButterKnife binder that fills the fragment's four annotated view fields from the root view and
 * fails if any required id is missing. unbind nulls the same fields, and mWebView is not handled
 * here.
 */
package com.beldavex.live.ui.live.barrage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.ExpandLayout;

public class BarrageExercisesFragment_ViewBinding implements Unbinder {
    private BarrageExercisesFragment target;

    @UiThread
    public BarrageExercisesFragment_ViewBinding(BarrageExercisesFragment target, View source) {
        this.target = target;

        target.mCardViewContent = Utils.findRequiredViewAsType(source, R.id.cardView_content, "field 'mCardViewContent'", FrameLayout.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", RelativeLayout.class);
        target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
        target.mRlExercisesLayout = Utils.findRequiredViewAsType(source, R.id.rl_exercises_layout, "field 'mRlExercisesLayout'", ExpandLayout.class);
    }

    /**
     * target is cleared before the fields, so a second unbind throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        BarrageExercisesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardViewContent = null;
        target.mCardView = null;
        target.mTvProgress = null;
        target.mRlExercisesLayout = null;
    }
}
