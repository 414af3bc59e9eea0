/*
 * Base fragment for a tabbed page. It inflates a fixed layout holding a PagerSlidingTabStrip and a
 * ViewPager, builds a TabPagerAdapter on the child fragment manager, and lets subclasses supply
 * the pages. In onViewCreated, initPages and setupViewPager run before tabStrip.setViewPager, so
 * the strip is bound only after the pages are in place.
 */
package com.beldavex.live.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.beldavex.live.R;
import com.beldavex.live.adapter.TabPagerAdapter;
import com.beldavex.live.utils.AppUtils;
import com.beldavex.live.widget.PagerSlidingTabStrip;

public abstract class BaseViewPagerFragment extends BaseFragment {

    protected PagerSlidingTabStrip tabStrip;
    protected ViewPager viewPager;
    protected TabPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Overrides the base inflation, so getLayoutId is not used and the base layoutInflater
        // field stays unset.
        return inflater.inflate(R.layout.base_viewpage_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tabStrip = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(
                getChildFragmentManager(), viewPager);
        initPages();
        setupViewPager(view, pagerAdapter, viewPager);

        tabStrip.setViewPager(viewPager);
        tabStrip.setDividerColor(getResources().getColor(R.color.graywhite));
        // 设置Tab Indicator的颜色
        tabStrip.setIndicatorColor(getResources().getColor(
                R.color.black));
        // 设置Tab标题文字的颜色
        tabStrip.setTextColor(getResources().getColor(R.color.black));
        // The text size is converted from 15dp to pixels, while the indicator height below is
        // passed as a raw 2.
        tabStrip.setTextSize((int) AppUtils.dpToPx(15));
        // 设置Indicator高度
        tabStrip.setIndicatorHeight(2);
        // 设置选中textView颜色
        tabStrip.setSelectedTextColor(Color.BLACK);
        tabStrip.setZoomMax(0);
        tabStrip.setUnderlineColorResource(R.color.graywhite);
    }

    protected void initPages() {

    }

    protected abstract void setupViewPager(View view, TabPagerAdapter pagerAdapter, ViewPager viewPager);


}
