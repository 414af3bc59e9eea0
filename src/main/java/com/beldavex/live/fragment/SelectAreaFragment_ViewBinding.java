/*
 * Binds the area-selection fragment's views: a list of areas, three gender choices each shown as
 * an icon plus a text label, and a completion button. The three choice icons and the completion
 * button all forward clicks to one shared onClick on SelectAreaFragment, which has to tell them
 * apart by the view it is passed. Each clickable view is also held here so unbind can remove its
 * listener. unbind clears every bound field and fails if it is called a second time.
 */
package com.beldavex.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.BlackTextView;

public class SelectAreaFragment_ViewBinding implements Unbinder {
    private SelectAreaFragment target;

    /**
     * One field per clickable view, each given a listener in the constructor and stripped of it in
     * unbind.
     */
    private View choiceFemalView;
    private View choiceMaleView;
    private View choiceAllView;
    private View areaCompleteView;

    @UiThread
    public SelectAreaFragment_ViewBinding(final SelectAreaFragment target, View source) {
        this.target = target;

        target.mLvArea = Utils.findRequiredViewAsType(source, R.id.lv_area, "field 'mLvArea'", ListView.class);
        // The message names both the field and the method, so a missing view is reported against
        // both uses.
        choiceFemalView = Utils.findRequiredView(source, R.id.iv_choice_femal, "field 'mIconFemal' and method 'onClick'");
        target.mIconFemal = Utils.castView(choiceFemalView, R.id.iv_choice_femal, "field 'mIconFemal'", ImageView.class);
        choiceFemalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        choiceMaleView = Utils.findRequiredView(source, R.id.iv_choice_male, "field 'mIconMale' and method 'onClick'");
        target.mIconMale = Utils.castView(choiceMaleView, R.id.iv_choice_male, "field 'mIconMale'", ImageView.class);
        choiceMaleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        choiceAllView = Utils.findRequiredView(source, R.id.iv_choice_all, "field 'mIconAll' and method 'onClick'");
        target.mIconAll = Utils.castView(choiceAllView, R.id.iv_choice_all, "field 'mIconAll'", ImageView.class);
        choiceAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The text labels get no listeners, so only the icons react to taps.
        target.mTextFemal = Utils.findRequiredViewAsType(source, R.id.tv_choice_femal, "field 'mTextFemal'", BlackTextView.class);
        target.mTextMale = Utils.findRequiredViewAsType(source, R.id.tv_choice_male, "field 'mTextMale'", BlackTextView.class);
        target.mTextAll = Utils.findRequiredViewAsType(source, R.id.tv_choice_all, "field 'mTextAll'", BlackTextView.class);
        // The completion button is not stored on the fragment; its view lives only here, for
        // setting and removing the listener.
        areaCompleteView = Utils.findRequiredView(source, R.id.btn_area_complete, "method 'onClick'");
        areaCompleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAreaFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Set to null before the fields are reset, so any later unbind call fails the check above.
        this.target = null;

        target.mLvArea = null;
        target.mIconFemal = null;
        target.mIconMale = null;
        target.mIconAll = null;
        target.mTextFemal = null;
        target.mTextMale = null;
        target.mTextAll = null;

        // Listeners are removed from all four clicked views, including the completion button,
        // which is not a fragment field.
        choiceFemalView.setOnClickListener(null);
        choiceFemalView = null;
        choiceMaleView.setOnClickListener(null);
        choiceMaleView = null;
        choiceAllView.setOnClickListener(null);
        choiceAllView = null;
        areaCompleteView.setOnClickListener(null);
        areaCompleteView = null;
    }
}
