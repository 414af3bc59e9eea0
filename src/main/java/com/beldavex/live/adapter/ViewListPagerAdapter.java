/*
 * Pager adapter over a list of ready-made views, where each page's key object is the view itself.
 * instantiateItem attaches a view, destroyItem detaches it, and isViewFromObject compares by
 * identity.
 */
package com.beldavex.live.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private List<View> views =
        new ArrayList<>();

    public ViewListPagerAdapter(List<View> view) {
        this.views = view;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view that still has a parent is removed from it first, because addView throws
        // IllegalStateException for a child that already has a parent.
        if (views.get(position).getParent() != null)
            ((ViewGroup) views.get(position).getParent()).removeView(views.get(position));
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in the list and is attached again when its page
        // returns.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
