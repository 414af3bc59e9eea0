package com.beldavex.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.f_2;
import androidx.fragment.app.h_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds fragments in the order they are added. The page count is the number of fragments added so
 * far.
 */
public class SimpleFragmentPagerAdapter extends h_2 {

    private List<Fragment> fragments = new ArrayList<>();


    public SimpleFragmentPagerAdapter(f_2 fm) {
        super(fm);
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }
}
