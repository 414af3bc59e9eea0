/*
 * Binds MessageFragment's tab strip, ignore text and pager by id, and sends clicks on the ignore
 * view to onViewClicked. The click view is kept in ignoreView so that unbind can remove its
 * listener after it clears the fields. Calling unbind twice throws IllegalStateException.
 */
package com.beldavex.live.ui.index;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.beldavex.live.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    private View ignoreView;

    @UiThread
    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_ignore, "field 'mTvIgnore' and method 'onViewClicked'");
        target.mTvIgnore = Utils.castView(view, R.id.tv_ignore, "field 'mTvIgnore'", TextView.class);
        ignoreView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked();
            }
        });
        target.mVpMessage = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'mVpMessage'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStl = null;
        target.mTvIgnore = null;
        target.mVpMessage = null;

        // Removing the listener drops the anonymous listener's reference to target.
        ignoreView.setOnClickListener(null);
        ignoreView = null;
    }
}
