/*
 * Wires a search screen's views into a SearchFragment: the input field, result list, title bar,
 * empty-state image and search button are looked up in the given view, and clicks on the button go
 * to the fragment's onClick. The button's View is also kept here so that unbind can detach its
 * listener. unbind nulls every fragment field that was set and may run only once.
 */
package com.beldavex.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.live.R;
import com.beldavex.live.widget.BlackEditText;
import com.beldavex.live.widget.BlackTextView;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    /**
     * Held apart from mTvSearchBtn because unbind must remove the click listener from this exact
     * view.
     */
    private View searchBtnView;

    @UiThread
    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the quoted
        // field name appears in the message.
        target.mSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'mSearchKey'", BlackEditText.class);
        target.mLvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'mLvSearch'", ListView.class);
        // Found as a plain View first so one reference serves both the cast field and the
        // listener.
        searchBtnView = Utils.findRequiredView(source, R.id.tv_search_btn, "field 'mTvSearchBtn' and method 'onClick'");
        target.mTvSearchBtn = Utils.castView(searchBtnView, R.id.tv_search_btn, "field 'mTvSearchBtn'", BlackTextView.class);
        // The debouncing listener filters rapid repeated clicks before forwarding them to the
        // fragment.
        searchBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", RelativeLayout.class);
        target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchKey = null;
        target.mLvSearch = null;
        target.mTvSearchBtn = null;
        target.mLlTitle = null;
        target.mIvEmpty = null;

        // Detaching the listener drops the anonymous class's hold on the fragment, so a view that
        // outlives the fragment does not keep it reachable.
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
    }
}
