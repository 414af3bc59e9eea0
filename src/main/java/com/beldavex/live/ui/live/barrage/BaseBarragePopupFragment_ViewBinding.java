/*
 * Looks up the barrage popup fragment's views under its root view and stores them in the
 * fragment's fields. Eight of them get a debounced click listener, and each of those listeners
 * calls onClicked(View). The constructor needs the fragment's layout to be in place: any missing
 * id or wrong view type aborts it with an exception that names the field. The private View fields
 * record which views carry listeners so unbind() can detach them, and target serves as the
 * bound/unbound flag.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.MyWebViewForHome;
import com.beldavex.live.widget.RoundedImageView;

/**
 * Binds the views of BaseBarragePopupFragment and sends the clicks of its title, draw, show,
 * hide and close views to onClicked(View). The popup subclasses' bindings extend this one: they
 * call super first and super.unbind() last.
 */
public class BaseBarragePopupFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), which relies on that to refuse a second call.
     */
    private BaseBarragePopupFragment target;
    /**
     * There is one field per view that got a listener, and unbind() calls setOnClickListener(null)
     * on each of them. Making another view clickable therefore needs a field here and a matching
     * detach line in unbind().
     */
    private View ivPopupHideView;
    private View ivPopupCloseView;
    private View llBarrageTitleContentView;
    private View cvBarrageTitleContentView;
    private View ivImgDrawView;
    private View ivImgDrawHideView;
    private View ivPopupShowView;
    private View ivShowDataView;

    @UiThread
    public BaseBarragePopupFragment_ViewBinding(final BaseBarragePopupFragment target, View source) {
        this.target = target;

        View view;
        // The description string is what ButterKnife puts in the exception message when
        // R.id.iv_popup_hide is absent from source; castView then throws if the view is not an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.iv_popup_hide, "field 'mIvPopupHide' and method 'onClicked'");
        target.mIvPopupHide = Utils.castView(view, R.id.iv_popup_hide, "field 'mIvPopupHide'", ImageView.class);
        ivPopupHideView = view;
        // All eight listeners forward the tapped view to onClicked(View), so the fragment can only
        // tell them apart by id. The debouncing wrapper lets one click through across debounced
        // views until its posted re-enable runs, so rapid taps do not fire twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_popup_close, "field 'mIvPopupClose' and method 'onClicked'");
        target.mIvPopupClose = Utils.castView(view, R.id.iv_popup_close, "field 'mIvPopupClose'", ImageView.class);
        ivPopupCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // Views that need no listener are found and cast in a single call.
        target.mRlAnimatorContent = Utils.findRequiredViewAsType(source, R.id.rl_animator_content, "field 'mRlAnimatorContent'", RelativeLayout.class);
        target.mRlCloseContent = Utils.findRequiredViewAsType(source, R.id.rl_close_content, "field 'mRlCloseContent'", RelativeLayout.class);
        target.mLlShowHideContent = Utils.findRequiredViewAsType(source, R.id.ll_show_hide_content, "field 'mLlShowHideContent'", LinearLayout.class);
        target.mRiBarrageTitleBG = Utils.findRequiredViewAsType(source, R.id.ri_barrage_title_bg, "field 'mRiBarrageTitleBG'", RoundedImageView.class);
        target.mTvBarrageTitleCn = Utils.findRequiredViewAsType(source, R.id.tv_barrage_title_cn, "field 'mTvBarrageTitleCn'", TextView.class);
        target.mTvBarrageTitleEn = Utils.findRequiredViewAsType(source, R.id.tv_barrage_title_en, "field 'mTvBarrageTitleEn'", TextView.class);
        // The title row and its card are separate views, but both route to onClicked, so a tap on
        // either reaches the same handler.
        view = Utils.findRequiredView(source, R.id.ll_barrage_title_content, "field 'mLlBarrageTitleContent' and method 'onClicked'");
        target.mLlBarrageTitleContent = Utils.castView(view, R.id.ll_barrage_title_content, "field 'mLlBarrageTitleContent'", LinearLayout.class);
        llBarrageTitleContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_barrage_title_content, "field 'mCvBarrageTitleContent' and method 'onClicked'");
        target.mCvBarrageTitleContent = Utils.castView(view, R.id.cv_barrage_title_content, "field 'mCvBarrageTitleContent'", CardView.class);
        cvBarrageTitleContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        target.mTvBarragePage = Utils.findRequiredViewAsType(source, R.id.tv_barrage_page, "field 'mTvBarragePage'", TextView.class);
        target.mIvBarrageStyle = Utils.findRequiredViewAsType(source, R.id.iv_barrage_style, "field 'mIvBarrageStyle'", ImageView.class);
        // fragment_all_content is bound here and again by the story subclass binding, which
        // searches the same source.
        target.mFragmentAllContent = Utils.findRequiredViewAsType(source, R.id.fragment_all_content, "field 'mFragmentAllContent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_img_draw, "field 'mIvImgDraw' and method 'onClicked'");
        target.mIvImgDraw = Utils.castView(view, R.id.iv_img_draw, "field 'mIvImgDraw'", ImageView.class);
        ivImgDrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_img_draw_hide, "field 'mIvImgDrawHide' and method 'onClicked'");
        target.mIvImgDrawHide = Utils.castView(view, R.id.iv_img_draw_hide, "field 'mIvImgDrawHide'", ImageView.class);
        ivImgDrawHideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        target.mRlImgDraw = Utils.findRequiredViewAsType(source, R.id.rl_img_draw, "field 'mRlImgDraw'", RelativeLayout.class);
        // Bound as MyWebViewForHome, so the view at wv_img_draw must be that class or a subclass
        // of it, or castView throws.
        target.mWvImgDraw = Utils.findRequiredViewAsType(source, R.id.wv_img_draw, "field 'mWvImgDraw'", MyWebViewForHome.class);
        view = Utils.findRequiredView(source, R.id.iv_popup_show, "field 'mIvPopupShow' and method 'onClicked'");
        target.mIvPopupShow = Utils.castView(view, R.id.iv_popup_show, "field 'mIvPopupShow'", ImageView.class);
        ivPopupShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // iv_popup_refresh gets a field but no listener at this level; the story subclass binding
        // attaches onViewClicked to it.
        target.mIvPopupRefresh = Utils.findRequiredViewAsType(source, R.id.iv_popup_refresh, "field 'mIvPopupRefresh'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_show_data, "field 'mIvShowData' and method 'onClicked'");
        target.mIvShowData = Utils.castView(view, R.id.iv_show_data, "field 'mIvShowData'", ImageView.class);
        ivShowDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseBarragePopupFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the fragment holds no references to these views, so the views can be
        // released along with the fragment's view hierarchy.
        target.mIvPopupHide = null;
        target.mIvPopupClose = null;
        target.mRlAnimatorContent = null;
        target.mRlCloseContent = null;
        target.mLlShowHideContent = null;
        target.mRiBarrageTitleBG = null;
        target.mTvBarrageTitleCn = null;
        target.mTvBarrageTitleEn = null;
        target.mLlBarrageTitleContent = null;
        target.mCvBarrageTitleContent = null;
        target.mTvBarragePage = null;
        target.mIvBarrageStyle = null;
        target.mFragmentAllContent = null;
        target.mIvImgDraw = null;
        target.mIvImgDrawHide = null;
        target.mRlImgDraw = null;
        target.mWvImgDraw = null;
        target.mIvPopupShow = null;
        target.mIvPopupRefresh = null;
        target.mIvShowData = null;

        // Each anonymous listener captures target, so detaching it drops the view's path back to
        // the fragment.
        ivPopupHideView.setOnClickListener(null);
        ivPopupHideView = null;
        ivPopupCloseView.setOnClickListener(null);
        ivPopupCloseView = null;
        llBarrageTitleContentView.setOnClickListener(null);
        llBarrageTitleContentView = null;
        cvBarrageTitleContentView.setOnClickListener(null);
        cvBarrageTitleContentView = null;
        ivImgDrawView.setOnClickListener(null);
        ivImgDrawView = null;
        ivImgDrawHideView.setOnClickListener(null);
        ivImgDrawHideView = null;
        ivPopupShowView.setOnClickListener(null);
        ivPopupShowView = null;
        ivShowDataView.setOnClickListener(null);
        ivShowDataView = null;
    }
}
