/*
 * Hosts two tabs, classes and teachers, in a ViewPager that is linked to a fixed TabLayout.
 * initData2 links the tabs to the pager first and then installs the adapter. The adapter returns
 * the shared class or teacher fragment by position and takes its titles from string resources.
 */
package com.beldavex.live.ui.fragment.attention;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.utils.UiUtils;

public class AttentionFragment extends BaseSimpleFragment {

    @BindView(R.id.tl_user_follow_ingo)
    TabLayout mTlUserFollowIngo;
    @BindView(R.id.nsv_user_follow_info)
    ViewPager mNsvUserFollowInfo;
    private AttentionClassFragment classFragment;
    private AttentionTeacherFragment teacherFragment;
    private Context activity2;

    public static AttentionFragment newInstance() {
        return new AttentionFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void initData2() {
        activity2 = getActivity();
        initView();
        setupViewPager();
    }

    private void setupViewPager() {
        // With only two pages, a limit of 2 keeps both child fragments alive while either one is
        // shown.
        mNsvUserFollowInfo.setOffscreenPageLimit(2);
        // Uses this fragment's child fragment manager. Position 0 gives the shared class fragment and
        // every other position the shared teacher fragment. The page count is fixed at 2.
        mNsvUserFollowInfo.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    classFragment = AttentionClassFragment.getInstance();
                    return classFragment;
                }
                teacherFragment = AttentionTeacherFragment.getInstance();
                return teacherFragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Index 0 is message_course and index 1 is teacher. The array length matches
                // getCount's 2, so every position the pager asks for is inside it.
                String strs[] = {UiUtils.getStringById(R.string.message_course), UiUtils.getStringById(R.string.teacher)};
                return strs[position];
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    private void initView() {
        mTlUserFollowIngo.setTabMode(TabLayout.MODE_FIXED);
        // Linking happens before setupViewPager sets the adapter; the TabLayout follows the
        // pager's adapter, so the tabs appear once the adapter is installed.
        mTlUserFollowIngo.setupWithViewPager(mNsvUserFollowInfo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
