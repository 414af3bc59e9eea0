/*
 * Finds StuLiveReadyDialog's views under a given root, stores them in its fields, and forwards
 * filtered taps on the close icon to onViewClicked(). The close view is also kept here, so
 * unbind() can later detach its listener.
 */
package com.beldavex.live.ui.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.RoundedImageView;

/**
 * Binds the views of StuLiveReadyDialog and sends the close button's click to
 * onViewClicked(). unbind() clears the fields and the listener and may run only once.
 */
public class StuLiveReadyDialog_ViewBinding implements Unbinder {
    private StuLiveReadyDialog target;
    /**
     * This is the only reference this binding keeps to the close view, and unbind() needs it to
     * remove the listener.
     */
    private View ivCloseStuReadyView;

    @UiThread
    public StuLiveReadyDialog_ViewBinding(final StuLiveReadyDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent under source or the view has another type, and
        // the string names the field in that error.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvClassNameCnStu = Utils.findRequiredViewAsType(source, R.id.tv_class_name_cn_stu, "field 'tvClassNameCnStu'", TextView.class);
        target.tvClassNameEnStu = Utils.findRequiredViewAsType(source, R.id.tv_class_name_en_stu, "field 'tvClassNameEnStu'", TextView.class);
        // Found as a plain View first because the same object is cast into ivClose, stored for
        // unbind(), and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_close_stu_ready, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close_stu_ready, "field 'ivClose'", ImageView.class);
        ivCloseStuReadyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the captured constructor argument, not this.target, so only removing the
                // listener stops these calls.
                target.onViewClicked();
            }
        });
        target.llLivestop = Utils.findRequiredViewAsType(source, R.id.ll_livestop, "field 'llLivestop'", LinearLayout.class);
        target.avHead = Utils.findRequiredViewAsType(source, R.id.av_head, "field 'avHead'", RoundedImageView.class);
        target.tvOpenTextTeacherStu = Utils.findRequiredViewAsType(source, R.id.tv_open_text_teacher_stu, "field 'tvOpenTextTeacherStu'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StuLiveReadyDialog target = this.target;
        // Because this.target is nulled before anything else, a second unbind() throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUserName = null;
        target.tvClassNameCnStu = null;
        target.tvClassNameEnStu = null;
        target.ivClose = null;
        target.llLivestop = null;
        target.avHead = null;
        target.tvOpenTextTeacherStu = null;

        // The listener holds the dialog, so leaving it on the view would keep routing taps to a
        // dialog whose fields are already null.
        ivCloseStuReadyView.setOnClickListener(null);
        ivCloseStuReadyView = null;
    }
}
