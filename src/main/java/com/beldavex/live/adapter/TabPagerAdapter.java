/*
 * Pager adapter whose pages are fragments created by reflection from TabInfo entries added with
 * addTab; the page title comes from the same entry. The context used for instantiation is the
 * ViewPager's. addTab does not notify the pager, so tabs added after the adapter is attached need
 * a notifyDataSetChanged call.
 */
package com.beldavex.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

@SuppressLint("Recycle")
public class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private final Context context;

    public TabPagerAdapter(FragmentManager supportFragmentManager, ViewPager viewPager) {
        super(supportFragmentManager);
        context = viewPager.getContext();
    }


    public void addTab(String title,String tag,Class<?> fragmentClass,Bundle args) {
        TabInfo tabInfo = new TabInfo(title, tag, fragmentClass, args);
        tabs.add(tabInfo);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int i) {
        TabInfo tabInfo = tabs.get(i);
        // Fragment.instantiate builds the fragment through its public no-argument constructor and
        // sets tabInfo.args as its arguments.
        return Fragment.instantiate(context, tabInfo.fragmentClass.getName(), tabInfo.args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TabInfo tabInfo = tabs.get(position);
        return tabInfo.title;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every existing page be destroyed and recreated on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
