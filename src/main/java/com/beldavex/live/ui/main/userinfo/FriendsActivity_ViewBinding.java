/*
 * Connects the view fields of FriendsActivity to views in its layout and later releases them. With
 * only the activity given, the lookup root is its window's decor view; otherwise any supplied view
 * is searched. Each id is found and cast to its field's type, so a missing view or a wrong type
 * fails during construction. unbind nulls all seven fields and throws if called again.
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

public class FriendsActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; its null state marks the bindings as already
	 * released.
	 */
	private FriendsActivity target;

	@UiThread
	public FriendsActivity_ViewBinding(FriendsActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public FriendsActivity_ViewBinding(FriendsActivity target, View source) {
		this.target = target;

		target.mFansView = Utils.findRequiredViewAsType(source, R.id.lv_fans, "field 'mFansView'", ListView.class);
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
		FriendsActivity target = this.target;
		// Repeated unbind calls fail fast here, because target was nulled by the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Every field assigned in the constructor is released, so the activity holds no view
		// references after unbinding.
		target.mFansView = null;
		target.mDefaultHint = null;
		target.mErrorLoad = null;
		target.mRefreshLayout = null;
		target.mToolbarTitle = null;
		target.mToolBar = null;
		target.mTvNocontent = null;
	}
}
