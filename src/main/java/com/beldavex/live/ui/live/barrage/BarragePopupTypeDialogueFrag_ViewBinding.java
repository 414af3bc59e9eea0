/*
 * Binds the views of the dialogue-style barrage popup into a BarragePopupTypeDialogueFrag on top
 * of what the base popup binding already binds, and releases them again in unbind. The constructor
 * calls the base binding first and then resolves this layout's own ids, failing at once if any id
 * is missing or holds a view of the wrong type. Four of the views are clickable, and all four
 * report to one onViewClicked(View) method that receives the tapped view. The binding keeps those
 * four views so that unbind can detach their listeners after clearing the fields, and then it
 * hands off to the base binding's unbind.
 */
package com.beldavex.live.ui.live.barrage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.MyWebViewForHome;

/**
 * Only this popup's own views are handled here; the shared popup views belong to the base binding.
 */
public class BarragePopupTypeDialogueFrag_ViewBinding extends BaseBarragePopupFragment_ViewBinding {
    /**
     * Typed as the subclass so unbind can reach the fields declared on
     * BarragePopupTypeDialogueFrag; it is null once bindings are cleared.
     */
    private BarragePopupTypeDialogueFrag target;

    /**
     * The four clickable views are held here so unbind can still remove their listeners after the
     * target's fields are nulled.
     */
    private View popupRefreshView;
    private View popdialogue2ContentView;
    private View popdialogueChange1View;
    private View popdialogueChange2View;

    @UiThread
    public BarragePopupTypeDialogueFrag_ViewBinding(final BarragePopupTypeDialogueFrag target, View source) {
        // The base binding runs first, so its fields are already set on the target before any
        // lookup in this class.
        super(target, source);
        this.target = target;

        View view;
        target.mTvPopdialogue1 = Utils.findRequiredViewAsType(source, R.id.tv_popdialogue1, "field 'mTvPopdialogue1'", TextView.class);
        target.mCardPopdialogueView1 = Utils.findRequiredViewAsType(source, R.id.card_popdialogue_view1, "field 'mCardPopdialogueView1'", CardView.class);
        target.mTvPopdialogue2Name = Utils.findRequiredViewAsType(source, R.id.tv_popdialogue2_name, "field 'mTvPopdialogue2Name'", TextView.class);
        target.mTvPopdialogue2 = Utils.findRequiredViewAsType(source, R.id.tv_popdialogue2, "field 'mTvPopdialogue2'", TextView.class);
        target.mCardPopdialogueView2 = Utils.findRequiredViewAsType(source, R.id.card_popdialogue_view2, "field 'mCardPopdialogueView2'", CardView.class);
        target.mTvPopdialogue3 = Utils.findRequiredViewAsType(source, R.id.tv_popdialogue3, "field 'mTvPopdialogue3'", TextView.class);
        target.mCardPopdialogueView3 = Utils.findRequiredViewAsType(source, R.id.card_popdialogue_view3, "field 'mCardPopdialogueView3'", CardView.class);
        target.mRlPopdialogueContent = Utils.findRequiredViewAsType(source, R.id.rl_popdialogue_content, "field 'mRlPopdialogueContent'", RelativeLayout.class);
        target.mIvPopupClose = Utils.findRequiredViewAsType(source, R.id.iv_popup_close, "field 'mIvPopupClose'", ImageView.class);
        // Refresh, the second dialogue container and the two change icons all call the same
        // onViewClicked(View), which gets the tapped view so the fragment can tell them apart by
        // id.
        view = Utils.findRequiredView(source, R.id.iv_popup_refresh, "field 'mIvPopupRefresh' and method 'onViewClicked'");
        target.mIvPopupRefresh = Utils.castView(view, R.id.iv_popup_refresh, "field 'mIvPopupRefresh'", ImageView.class);
        popupRefreshView = view;
        // ButterKnife's debounce flag is shared by all of its listeners, so a tap on one of the
        // four clickable views also blocks a tap on another until the main thread re-enables
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlCloseContent = Utils.findRequiredViewAsType(source, R.id.rl_close_content, "field 'mRlCloseContent'", RelativeLayout.class);
        target.mFragmentAllContent = Utils.findRequiredViewAsType(source, R.id.fragment_all_content, "field 'mFragmentAllContent'", RelativeLayout.class);
        target.mIvPopupShow = Utils.findRequiredViewAsType(source, R.id.iv_popup_show, "field 'mIvPopupShow'", ImageView.class);
        target.mIvPopupHide = Utils.findRequiredViewAsType(source, R.id.iv_popup_hide, "field 'mIvPopupHide'", ImageView.class);
        target.mLlShowHideContent = Utils.findRequiredViewAsType(source, R.id.ll_show_hide_content, "field 'mLlShowHideContent'", LinearLayout.class);
        target.mRlAnimatorContent = Utils.findRequiredViewAsType(source, R.id.rl_animator_content, "field 'mRlAnimatorContent'", RelativeLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        // The whole container is made clickable, not just an icon inside it, so a tap anywhere
        // inside it that no child consumes reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_popdialogue2_content, "field 'mLlPopdialogue2Content' and method 'onViewClicked'");
        target.mLlPopdialogue2Content = Utils.castView(view, R.id.ll_popdialogue2_content, "field 'mLlPopdialogue2Content'", LinearLayout.class);
        popdialogue2ContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mWvDialogue = Utils.findRequiredViewAsType(source, R.id.wv_dialogue, "field 'mWvDialogue'", MyWebViewForHome.class);
        target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_popdialogue_change1, "field 'mIvPopdialogueChange1' and method 'onViewClicked'");
        target.mIvPopdialogueChange1 = Utils.castView(view, R.id.iv_popdialogue_change1, "field 'mIvPopdialogueChange1'", ImageView.class);
        popdialogueChange1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlDialogueWv = Utils.findRequiredViewAsType(source, R.id.rl_dialogue_wv, "field 'mRlDialogueWv'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_popdialogue_change2, "field 'mIvPopdialogueChange2' and method 'onViewClicked'");
        target.mIvPopdialogueChange2 = Utils.castView(view, R.id.iv_popdialogue_change2, "field 'mIvPopdialogueChange2'", ImageView.class);
        popdialogueChange2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlAllContent = Utils.findRequiredViewAsType(source, R.id.rl_all_content, "field 'mRlAllContent'", RelativeLayout.class);
        // The description string passed to Utils is used only in the exception message when the
        // view is missing or of another type.
        target.ll_webview_layout = Utils.findRequiredViewAsType(source, R.id.ll_webview_layout, "field 'll_webview_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Taking the target and nulling the field first makes a repeated unbind throw here instead
        // of clearing the fields again.
        BarragePopupTypeDialogueFrag target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields stops the fragment from keeping views of a destroyed layout alive.
        target.mTvPopdialogue1 = null;
        target.mCardPopdialogueView1 = null;
        target.mTvPopdialogue2Name = null;
        target.mTvPopdialogue2 = null;
        target.mCardPopdialogueView2 = null;
        target.mTvPopdialogue3 = null;
        target.mCardPopdialogueView3 = null;
        target.mRlPopdialogueContent = null;
        target.mIvPopupClose = null;
        target.mIvPopupRefresh = null;
        target.mRlCloseContent = null;
        target.mFragmentAllContent = null;
        target.mIvPopupShow = null;
        target.mIvPopupHide = null;
        target.mLlShowHideContent = null;
        target.mRlAnimatorContent = null;
        target.mLlContent = null;
        target.mLlPopdialogue2Content = null;
        target.mWvDialogue = null;
        target.mTvProgress = null;
        target.mIvPopdialogueChange1 = null;
        target.mRlDialogueWv = null;
        target.mIvPopdialogueChange2 = null;
        target.mRlAllContent = null;
        target.ll_webview_layout = null;

        // Removing each listener releases the anonymous classes' references to the fragment before
        // the held views are dropped.
        popupRefreshView.setOnClickListener(null);
        popupRefreshView = null;
        popdialogue2ContentView.setOnClickListener(null);
        popdialogue2ContentView = null;
        popdialogueChange1View.setOnClickListener(null);
        popdialogueChange1View = null;
        popdialogueChange2View.setOnClickListener(null);
        popdialogueChange2View = null;

        // Called last, after this class's own check has passed, so a repeated unbind is rejected
        // by this class before it reaches the base.
        super.unbind();
    }
}
