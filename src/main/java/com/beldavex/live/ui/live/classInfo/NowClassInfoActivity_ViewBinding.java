/*
 * Binds the views of NowClassInfoActivity's layout to its fields and sends clicks on nine views to
 * the single onViewClicked method, using ButterKnife's Utils lookups and
 * DebouncingOnClickListener. The constructor searches the given root for each id and casts the
 * view to the field's type. Views that get click handlers are also kept in this object's fields so
 * that unbind can detach their listeners. unbind works only once: it clears the activity's view
 * fields, removes every listener, and throws if the bindings were already cleared.
 */
package com.beldavex.live.ui.live.classInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.LoadUrlImageView;

public class NowClassInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set back to null by unbind, so a null value marks the bindings as
     * already cleared.
     */
    private NowClassInfoActivity target;
    /**
     * Each view below is kept only so that unbind can remove its listener. The four row views
     * (teacher, class, tab, class info) have no matching field on the activity.
     */
    private View viewIvNowClassLeft;
    private View viewIvNowClassOut;
    private View viewTvNowClassOut;
    private View viewTvNowClassLeft;
    private View viewTvNowGoPay;
    private View viewRlTeacherItem;
    private View viewRlClassItem;
    private View viewRlTabItem;
    private View viewRlClassInfo;

    @UiThread
    public NowClassInfoActivity_ViewBinding(NowClassInfoActivity target) {
        // Searches from the window's decor view, so any id inside the activity's content is found;
        // the activity must already have its content set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NowClassInfoActivity_ViewBinding(final NowClassInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not under source. The description string names the
        // field and the method so that the error message points to the failing binding.
        view = Utils.findRequiredView(source, R.id.iv_now_class_left, "field 'mIvNowClassLeft' and method 'onViewClicked'");
        // castView throws if the found view is not an ImageView, so the layout and the field type
        // must agree.
        target.mIvNowClassLeft = Utils.castView(view, R.id.iv_now_class_left, "field 'mIvNowClassLeft'", ImageView.class);
        viewIvNowClassLeft = view;
        // The debouncing listener drops clicks that arrive before its posted reset runs, so a
        // quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every handler passes the clicked view, so onViewClicked has to tell the nine
                // views apart by their ids.
                target.onViewClicked(v);
            }
        });
        // Views that need no click handler are looked up and cast in one call and are not kept in
        // this object.
        target.mTvNowClassName = Utils.findRequiredViewAsType(source, R.id.tv_now_class_name, "field 'mTvNowClassName'", TextView.class);
        target.mTvNowTpiCn = Utils.findRequiredViewAsType(source, R.id.tv_now_tpi_cn, "field 'mTvNowTpiCn'", TextView.class);
        target.mTvNowTpiEn = Utils.findRequiredViewAsType(source, R.id.tv_now_tpi_en, "field 'mTvNowTpiEn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_now_class_out, "field 'mIvNowClassOut' and method 'onViewClicked'");
        target.mIvNowClassOut = Utils.castView(view, R.id.iv_now_class_out, "field 'mIvNowClassOut'", ImageView.class);
        viewIvNowClassOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_now_class_out, "field 'mTvNowClassOut' and method 'onViewClicked'");
        target.mTvNowClassOut = Utils.castView(view, R.id.tv_now_class_out, "field 'mTvNowClassOut'", TextView.class);
        viewTvNowClassOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The lookup requires a LoadUrlImageView here, not a plain ImageView.
        target.mIvNowClassImg = Utils.findRequiredViewAsType(source, R.id.iv_now_class_img, "field 'mIvNowClassImg'", LoadUrlImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_now_class_left, "field 'mTvNowClassLeft' and method 'onViewClicked'");
        target.mTvNowClassLeft = Utils.castView(view, R.id.tv_now_class_left, "field 'mTvNowClassLeft'", TextView.class);
        viewTvNowClassLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvNowClassCn = Utils.findRequiredViewAsType(source, R.id.tv_now_class_cn, "field 'mTvNowClassCn'", TextView.class);
        target.mTvNowClassEn = Utils.findRequiredViewAsType(source, R.id.tv_now_class_en, "field 'mTvNowClassEn'", TextView.class);
        target.mTvClassMoney = Utils.findRequiredViewAsType(source, R.id.tv_class_money, "field 'mTvClassMoney'", TextView.class);
        // The tv_now_go_pay id is bound to the field mBtNowGoPay and cast to a TextView.
        view = Utils.findRequiredView(source, R.id.tv_now_go_pay, "field 'mBtNowGoPay' and method 'onViewClicked'");
        target.mBtNowGoPay = Utils.castView(view, R.id.tv_now_go_pay, "field 'mBtNowGoPay'", TextView.class);
        viewTvNowGoPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvClassInfo = Utils.findRequiredViewAsType(source, R.id.rv_class_info, "field 'mRvClassInfo'", RecyclerView.class);
        target.mRlClassInfoList = Utils.findRequiredViewAsType(source, R.id.rl_class_info_list, "field 'mRlClassInfoList'", RelativeLayout.class);
        // This view and the three after it are bound only for clicks, so the activity can reach
        // them only through the view passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_teacher_item, "method 'onViewClicked'");
        viewRlTeacherItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_class_item, "method 'onViewClicked'");
        viewRlClassItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tab_item, "method 'onViewClicked'");
        viewRlTabItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_class_info, "method 'onViewClicked'");
        viewRlClassInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }



    @CallSuper
    @Override
    public  void unbind() {
        NowClassInfoActivity target = this.target;
        // A second call to unbind fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are set to null, so any code that reads them after unbind gets
        // null rather than a view that has been detached.
        target.mIvNowClassLeft = null;
        target.mTvNowClassName = null;
        target.mTvNowTpiCn = null;
        target.mTvNowTpiEn = null;
        target.mIvNowClassOut = null;
        target.mTvNowClassOut = null;
        target.mIvNowClassImg = null;
        target.mTvNowClassLeft = null;
        target.mTvNowClassCn = null;
        target.mTvNowClassEn = null;
        target.mTvClassMoney = null;
        target.mBtNowGoPay = null;
        target.mRvClassInfo = null;
        target.mRlClassInfoList = null;

        // Removing each listener drops the anonymous listener, which holds a reference to the
        // activity, before the view reference is released.
        viewIvNowClassLeft.setOnClickListener(null);
        viewIvNowClassLeft = null;
        viewIvNowClassOut.setOnClickListener(null);
        viewIvNowClassOut = null;
        viewTvNowClassOut.setOnClickListener(null);
        viewTvNowClassOut = null;
        viewTvNowClassLeft.setOnClickListener(null);
        viewTvNowClassLeft = null;
        viewTvNowGoPay.setOnClickListener(null);
        viewTvNowGoPay = null;
        viewRlTeacherItem.setOnClickListener(null);
        viewRlTeacherItem = null;
        viewRlClassItem.setOnClickListener(null);
        viewRlClassItem = null;
        viewRlTabItem.setOnClickListener(null);
        viewRlTabItem = null;
        viewRlClassInfo.setOnClickListener(null);
        viewRlClassInfo = null;
    }
}
