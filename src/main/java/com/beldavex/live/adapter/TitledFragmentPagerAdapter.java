package com.beldavex.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.f_2;
import androidx.fragment.app.h_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come only from addFragment, in the order they are added. Titles use the same positions, so
 * the titles list needs an entry for every fragment that is added.
 */
public class TitledFragmentPagerAdapter extends h_2 {

    private List<Fragment> fragments;
    private List<String> titles;

    public TitledFragmentPagerAdapter(f_2 fm, List<String> titles) {
        super(fm);
        this.titles = titles;
        fragments = new ArrayList<>();
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        return titles.get(position);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }
}
