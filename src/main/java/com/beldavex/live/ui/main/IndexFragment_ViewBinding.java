/*
 * Binds IndexFragment's nine view fields from a root view the caller supplies. Clicks on the two
 * search icons and the login text are routed to the fragment's click handlers. The three clickable
 * views are kept so that unbind can remove their listeners as well as null the fields.
 */
package com.beldavex.live.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.beldavex.live.R;
import com.beldavex.live.widget.NoScrollViewPager;

public class IndexFragment_ViewBinding implements Unbinder {
    private IndexFragment target;

    private View viewIndexLogin;
    private View viewSearchWhite;
    private View viewSearchGray;

    @UiThread
    public IndexFragment_ViewBinding(final IndexFragment target, View source) {
        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.ctl, "field 'mTabLayout'", CommonTabLayout.class);
        target.mIvHotPrivateChat = Utils.findRequiredViewAsType(source, R.id.iv_hot_private_chat, "field 'mIvHotPrivateChat'", ImageView.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewpager'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_index_search_white, "field 'mIvIndexSearchWhite' and method 'onViewClicked'");
        target.mIvIndexSearchWhite = Utils.castView(view, R.id.iv_index_search_white, "field 'mIvIndexSearchWhite'", ImageView.class);
        viewSearchWhite = view;
        // The debounced listener filters repeated clicks that arrive in quick succession. Both
        // search icons go to onViewClicked(View), which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_index_search_gray, "field 'mIvIndexSearchGray' and method 'onViewClicked'");
        target.mIvIndexSearchGray = Utils.castView(view, R.id.iv_index_search_gray, "field 'mIvIndexSearchGray'", ImageView.class);
        viewSearchGray = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mEtIndexSearch = Utils.findRequiredViewAsType(source, R.id.et_index_search, "field 'mEtIndexSearch'", EditText.class);
        target.mRlSearchContent = Utils.findRequiredViewAsType(source, R.id.rl_search_content, "field 'mRlSearchContent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_index_login, "field 'mTvIndexLogin' and method 'onViewClicked'");
        target.mTvIndexLogin = Utils.castView(view, R.id.tv_index_login, "field 'mTvIndexLogin'", TextView.class);
        viewIndexLogin = view;
        // The login text calls the no-argument onViewClicked, an overload separate from the icons'
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.mRlIndexSearchContent = Utils.findRequiredViewAsType(source, R.id.rl_index_search_content, "field 'mRlIndexSearchContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind throw instead of repeating the cleanup on
        // already-nulled views.
        this.target = null;

        target.mTabLayout = null;
        target.mIvHotPrivateChat = null;
        target.mViewpager = null;
        target.mIvIndexSearchWhite = null;
        target.mIvIndexSearchGray = null;
        target.mEtIndexSearch = null;
        target.mRlSearchContent = null;
        target.mTvIndexLogin = null;
        target.mRlIndexSearchContent = null;

        // Listeners are removed so the views no longer hold click handlers that capture the
        // fragment.
        viewSearchWhite.setOnClickListener(null);
        viewSearchWhite = null;
        viewSearchGray.setOnClickListener(null);
        viewSearchGray = null;
        viewIndexLogin.setOnClickListener(null);
        viewIndexLogin = null;
    }
}
