/*
 * Two flags gate the single load: onCreateView() sets prepared only after binding views and
 * running initViews(), and lazyLoad() runs initData() only while prepared is set and loaded is
 * not. A true visible hint, or onResume() while the hint is true, calls lazyLoad(), so the load
 * happens on whichever of these comes after the view exists. onDestroyView() clears both flags, so
 * a recreated view loads its data again.
 */
package com.beldavex.live.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A pager page that loads lazily: views are set up when created, and initData() runs once, the
 * first time the page is both created and shown to the user.
 */
public abstract class LazyFragment extends Fragment {

    protected Context context;
    private Unbinder unbinder;
    /**
     * Guards both initData() and onInvisible(), so neither runs before the view is bound.
     */
    private boolean prepared;
    private boolean loaded;

    protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void initData();

    protected void onInvisible() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        prepared = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This covers a page marked visible before its view existed, when setUserVisibleHint()
        // found prepared false and could not load.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        } else if (prepared) {
            onInvisible();
        }
    }

    private void lazyLoad() {
        if (prepared && !loaded) {
            // Set before initData() runs, so later resumes or hints skip the load.
            loaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view in a pager, so both flags are reset and the next view
        // runs initData() again once shown.
        prepared = false;
        loaded = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
