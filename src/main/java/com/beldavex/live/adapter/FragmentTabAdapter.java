/*
 * Pages a list of fragments through FragmentStatePagerAdapter. setFragments swaps the list and
 * notifies. Because getItemPosition returns POSITION_NONE, every page is recreated, so the new
 * list is shown.
 */
package com.beldavex.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so getItem is never called on it.
        return (fragments != null && fragments.size() > 0) ? fragments.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE stops stale fragments from staying on screen after setFragments.
        return POSITION_NONE;
    }

}
