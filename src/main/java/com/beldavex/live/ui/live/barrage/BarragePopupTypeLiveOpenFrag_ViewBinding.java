/*
 * Binds the live-open popup fragment's own views after the base popup binding has bound its share
 * from the same source, giving one binder per class level. All fifteen views at this level are
 * display-only: each is looked up and cast into a fragment field, and no listener is attached
 * here. This level keeps its own typed target reference, and unbind() checks and clears only that
 * before handing off to the base binder.
 */
package com.beldavex.live.ui.live.barrage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.beldavex.live.R;

/**
 * Binds the views of BarragePopupTypeLiveOpenFrag and sends the clicks its @OnClick method lists to it. The
 * constructor calls super first, so the base-class fields are bound before these. unbind()
 * clears this level's fields and listeners, then calls super.unbind() last.
 */
public class BarragePopupTypeLiveOpenFrag_ViewBinding extends BaseBarragePopupFragment_ViewBinding {
    /**
     * Typed as the subclass so this level can assign its fields. This is this level's own copy,
     * cleared by this level's unbind().
     */
    private BarragePopupTypeLiveOpenFrag target;

    @UiThread
    public BarragePopupTypeLiveOpenFrag_ViewBinding(final BarragePopupTypeLiveOpenFrag target, View source) {
        // If any lookup in the base binder fails, the exception is thrown before any field at this
        // level is touched.
        super(target, source);
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing from source or the view is
        // not of the stated class, so the layout must contain all fifteen ids with matching widget
        // types.
        target.mTvTopicNameCnStu = Utils.findRequiredViewAsType(source, R.id.tv_topic_name_cn_stu, "field 'mTvTopicNameCnStu'", TextView.class);
        target.llShowHideContent = Utils.findRequiredViewAsType(source, R.id.ll_show_hide_content, "field 'llShowHideContent'", LinearLayout.class);
        target.mTvTopicNameEnStu = Utils.findRequiredViewAsType(source, R.id.tv_topic_name_en_stu, "field 'mTvTopicNameEnStu'", TextView.class);
        target.mRiOpenLiveBg = Utils.findRequiredViewAsType(source, R.id.ri_open_live_bg, "field 'mRiOpenLiveBg'", ImageView.class);
        target.rlAnimatorContent = Utils.findRequiredViewAsType(source, R.id.rl_animator_content, "field 'rlAnimatorContent'", RelativeLayout.class);
        target.ivPopupHide = Utils.findRequiredViewAsType(source, R.id.iv_popup_hide, "field 'ivPopupHide'", ImageView.class);
        target.fragmentAllContent = Utils.findRequiredViewAsType(source, R.id.fragment_all_content, "field 'fragmentAllContent'", RelativeLayout.class);
        target.rlCloseContent = Utils.findRequiredViewAsType(source, R.id.rl_close_content, "field 'rlCloseContent'", RelativeLayout.class);
        target.ivPopupShow = Utils.findRequiredViewAsType(source, R.id.iv_popup_show, "field 'ivPopupShow'", ImageView.class);
        target.mLlCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'mLlCountDown'", LinearLayout.class);
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
        target.tvClassNameCnStu = Utils.findRequiredViewAsType(source, R.id.tv_class_name_cn_stu, "field 'tvClassNameCnStu'", TextView.class);
        target.tvClassNameEnStu = Utils.findRequiredViewAsType(source, R.id.tv_class_name_en_stu, "field 'tvClassNameEnStu'", TextView.class);
        // The field mTvPopupClose is read from the id tv_popup_closee, so the layout must use that
        // exact id.
        target.mTvPopupClose = Utils.findRequiredViewAsType(source, R.id.tv_popup_closee, "field 'mTvPopupClose'", TextView.class);
        target.cvEndText = Utils.findRequiredViewAsType(source, R.id.cv_end_text, "field 'cvEndText'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BarragePopupTypeLiveOpenFrag target = this.target;
        // The null check makes a repeat unbind() throw before super.unbind() is reached, so the
        // base level is not cleared a second time through this path.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopicNameCnStu = null;
        target.llShowHideContent = null;
        target.mTvTopicNameEnStu = null;
        target.mRiOpenLiveBg = null;
        target.rlAnimatorContent = null;
        target.ivPopupHide = null;
        target.fragmentAllContent = null;
        target.rlCloseContent = null;
        target.ivPopupShow = null;
        target.mLlCountDown = null;
        target.mTvCountDown = null;
        target.tvClassNameCnStu = null;
        target.tvClassNameEnStu = null;
        target.mTvPopupClose = null;
        target.cvEndText = null;

        // Runs after this level's fields are cleared, so the base binder clears the fields it
        // bound.
        super.unbind();
    }
}
