/*
 * Feeds a pager with fragments and tab titles from two parallel lists passed to setData. The page
 * count follows the fragment list alone, so titles needs at least as many entries.
 */
package com.beldavex.live.now.ui.home.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.beldavex.live.now.ui.entity.CommonEntity;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    List<Fragment> fragments;
    List<CommonEntity> titles;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the lists as given, without copying or notifying. A pager already attached needs
     * notifyDataSetChanged to see them.
     */
    public void setData(List<Fragment> fragments, List<CommonEntity> titles) {
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null && fragments.size() > 0) {
            return fragments.get(position);
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Uses getTitle, never getTitleEn, so pager titles ignore the app language.
        return titles == null ? "" : titles.get(position).getTitle();
    }
}
