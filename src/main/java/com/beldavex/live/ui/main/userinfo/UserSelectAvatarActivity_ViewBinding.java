/*
 * Binds the views of the avatar selection screen to a UserSelectAvatarActivity and later releases
 * them. Three views (a head image, the toolbar title and the toolbar) become activity fields.
 * Three buttons are bound only as click targets that forward to the activity's onClick. unbind,
 * allowed once, nulls the fields and removes the listeners.
 */
package com.beldavex.live.ui.main.userinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.LoadUrlImageView;

public class UserSelectAvatarActivity_ViewBinding implements Unbinder {
    private UserSelectAvatarActivity target;

    /**
     * The buttons have no matching field on the activity, so these references are the only way
     * unbind can reach them to remove their listeners.
     */
    private View viewAvatarFromAlbum;
    private View viewAvatarPhotograph;
    private View viewSelectAvatarBack;

    @UiThread
    public UserSelectAvatarActivity_ViewBinding(UserSelectAvatarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserSelectAvatarActivity_ViewBinding(final UserSelectAvatarActivity target, View source) {
        this.target = target;

        View view;
        target.mUHead = Utils.findRequiredViewAsType(source, R.id.av_edit_head, "field 'mUHead'", LoadUrlImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        // Looked up only to attach a listener ("method 'onClick'"). The lookup still throws if the
        // id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_select_avatar_back, "method 'onClick'");
        viewSelectAvatarBack = view;
        // The back button and both source buttons share onClick, which receives the clicked view
        // to tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_avator_from_album, "method 'onClick'");
        viewAvatarFromAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_avator_photograph, "method 'onClick'");
        viewAvatarPhotograph = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserSelectAvatarActivity target = this.target;
        // Guards against double unbinding; the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUHead = null;
        target.mToolbarTitle = null;
        target.mToolBar = null;

        // Removing the listeners drops the last references from these views to the activity.
        viewSelectAvatarBack.setOnClickListener(null);
        viewSelectAvatarBack = null;
        viewAvatarFromAlbum.setOnClickListener(null);
        viewAvatarFromAlbum = null;
        viewAvatarPhotograph.setOnClickListener(null);
        viewAvatarPhotograph = null;
    }
}
