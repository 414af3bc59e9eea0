/*
 * Binds the popup fragment's view fields to views found in the inflated layout, and clears them
 * again on unbind. The constructor lets the base binding set the inherited fields first, then
 * looks up each view by id and casts it to its field type. unbind nulls this class's fields and
 * then hands over to the base class.
 */
package com.beldavex.live.ui.live.barrage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.beldavex.live.R;

public class BarragePopupTypeTextPicFrag_ViewBinding extends BaseBarragePopupFragment_ViewBinding {
    /**
     * Held so unbind can reach the fragment; unbind sets it to null, which also marks the bindings
     * as cleared.
     */
    private BarragePopupTypeTextPicFrag target;

    @UiThread
    public BarragePopupTypeTextPicFrag_ViewBinding(BarragePopupTypeTextPicFrag target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class, and names the field in the message.
        target.mIvPopupClose = Utils.findRequiredViewAsType(source, R.id.iv_popup_close, "field 'mIvPopupClose'", ImageView.class);
        target.mIvPopupRefresh = Utils.findRequiredViewAsType(source, R.id.iv_popup_refresh, "field 'mIvPopupRefresh'", ImageView.class);
        target.mRlCloseContent = Utils.findRequiredViewAsType(source, R.id.rl_close_content, "field 'mRlCloseContent'", RelativeLayout.class);
        target.mIvPopPic = Utils.findRequiredViewAsType(source, R.id.iv_popPic, "field 'mIvPopPic'", PhotoView.class);
        target.mRlPopPicContent = Utils.findRequiredViewAsType(source, R.id.rl_popPic_content, "field 'mRlPopPicContent'", RelativeLayout.class);
        target.mTvTextSize1 = Utils.findRequiredViewAsType(source, R.id.tv_textSize1, "field 'mTvTextSize1'", TextView.class);
        target.mTvTextSize2 = Utils.findRequiredViewAsType(source, R.id.tv_textSize2, "field 'mTvTextSize2'", TextView.class);
        target.mTvTextSize3 = Utils.findRequiredViewAsType(source, R.id.tv_textSize3, "field 'mTvTextSize3'", TextView.class);
        target.mRlTextContent = Utils.findRequiredViewAsType(source, R.id.rl_text_content, "field 'mRlTextContent'", RelativeLayout.class);
        target.mRlPopTextPicContent = Utils.findRequiredViewAsType(source, R.id.rl_popTextPic_content, "field 'mRlPopTextPicContent'", RelativeLayout.class);
        target.mFragmentAllContent = Utils.findRequiredViewAsType(source, R.id.fragment_all_content, "field 'mFragmentAllContent'", RelativeLayout.class);
        target.mIvPopupShow = Utils.findRequiredViewAsType(source, R.id.iv_popup_show, "field 'mIvPopupShow'", ImageView.class);
        target.mIvPopupHide = Utils.findRequiredViewAsType(source, R.id.iv_popup_hide, "field 'mIvPopupHide'", ImageView.class);
        target.mLlShowHideContent = Utils.findRequiredViewAsType(source, R.id.ll_show_hide_content, "field 'mLlShowHideContent'", LinearLayout.class);
        target.mRlAnimatorContent = Utils.findRequiredViewAsType(source, R.id.rl_animator_content, "field 'mRlAnimatorContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BarragePopupTypeTextPicFrag target = this.target;
        // A second unbind throws instead of nulling an already cleared fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPopupClose = null;
        target.mIvPopupRefresh = null;
        target.mRlCloseContent = null;
        target.mIvPopPic = null;
        target.mRlPopPicContent = null;
        target.mTvTextSize1 = null;
        target.mTvTextSize2 = null;
        target.mTvTextSize3 = null;
        target.mRlTextContent = null;
        target.mRlPopTextPicContent = null;
        target.mFragmentAllContent = null;
        target.mIvPopupShow = null;
        target.mIvPopupHide = null;
        target.mLlShowHideContent = null;
        target.mRlAnimatorContent = null;

        // Runs last, so the base class clears its own fields after this subclass has cleared its
        // fields.
        super.unbind();
    }
}
