/*
 * Connects the view fields of FollowActivity to views in its layout and later releases them. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * accepts any root view, looks up each id and casts it to the field's type, so a missing view or a
 * wrong type fails at construction instead of on first use. unbind nulls every field that was
 * filled, and it may run only once.
 */
package com.beldavex.live.ui.main.userinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavex.live.R;

public class FollowActivity_ViewBinding implements Unbinder {
	/**
	 * Stays set from construction until unbind; null means the bindings were already released.
	 */
	private FollowActivity target;

	@UiThread
	public FollowActivity_ViewBinding(FollowActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public FollowActivity_ViewBinding(FollowActivity target, View source) {
		this.target = target;

		target.mAttentionView = Utils.findRequiredViewAsType(source, R.id.lv_attentions, "field 'mAttentionView'", ListView.class);
		target.mDefaultHint = Utils.findRequiredViewAsType(source, R.id.ll_default_hint, "field 'mDefaultHint'", LinearLayout.class);
		target.mErrorLoad = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mErrorLoad'", LinearLayout.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
		target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
		target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
		target.mTvNocontent = Utils.findRequiredViewAsType(source, R.id.tv_nocontent, "field 'mTvNocontent'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FollowActivity target = this.target;
		// A second unbind call reaches this check with target already null and throws instead of
		// silently passing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, so this binder drops its own reference even though
		// the activity object lives on.
		this.target = null;

		target.mAttentionView = null;
		target.mDefaultHint = null;
		target.mErrorLoad = null;
		target.mRefreshLayout = null;
		target.mToolbarTitle = null;
		target.mToolBar = null;
		target.mTvNocontent = null;
	}
}
