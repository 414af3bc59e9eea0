package com.beldavex.live.now.ui.home.adapter;

import androidx.annotation.ag_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.f_2;
import androidx.fragment.app.i_2;

import com.beldavex.live.now.ui.entity.CommonEntity;

import java.util.List;

public class TabPagerAdapter extends i_2 {
    List<Fragment> fragments;
    List<CommonEntity> titles;

    public TabPagerAdapter(f_2 fm) {
        super(fm);
    }

    /**
     * Both lists are kept as given and are matched by index, so they must be the same length.
     */
    public void setData(List<Fragment> fragments, List<CommonEntity> titles) {
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment a(int position) {
        if (fragments != null && fragments.size() > 0) {
            return fragments.get(position);
        }
        return fragments.get(position);
    }

    @Override
    public int b() {
        // Returns 0 until setData supplies a non-null fragment list.
        return fragments == null ? 0 : fragments.size();
    }

    @ag_2
    @Override
    public CharSequence c(int position) {
        // Always uses getTitle regardless of language. A null titles list yields an empty title.
        return titles == null ? "" : titles.get(position).getTitle();
    }
}
