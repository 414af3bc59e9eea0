/*
 * Shows two tabs, one for the user's courses and one for recently browsed items, each backed by a
 * child fragment in a ViewPager, with the tab strip built from the adapter's titles.
 */
package com.beldavex.live.ui.fragment;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.beldavex.live.R;
import com.beldavex.live.adapter.TitledFragmentPagerAdapter;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;

import java.util.ArrayList;

public class CourseFragment extends BaseSimpleFragment {

    @BindView(R.id.vp_course_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tb_course_tab)
    TabLayout mTabLayout;

    public static CourseFragment newInstance() {
        return new CourseFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initData2() {
        ArrayList<String> titleArr = new ArrayList<>();
        titleArr.add(getString(R.string.my_courses));
        titleArr.add(getString(R.string.recently_browse));
        // Titles and fragments are matched by position, so titleArr index i labels the i-th
        // fragment added below.
        TitledFragmentPagerAdapter pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), titleArr);
        // The child fragment manager makes the pages children of this fragment, so they follow its
        // lifecycle.
        pagerAdapter.addFragment(MyCourseFragment.onPermissionGranted());
        pagerAdapter.addFragment(RecentlyBrowseFragment.onPermissionGranted());
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps up to two pages alive on either side of the current one, so with two
        // pages neither is torn down when the tab changes.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
    }

}
