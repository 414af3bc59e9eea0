/*
 * Shows the user's orders in three tabs, for all, unpaid and paid orders, each backed by its own
 * fragment in a ViewPager. Two listeners keep the tab strip and the pager in step, and each page
 * change is also posted on the EventBus as an Event.OrderSel carrying the page index. An
 * Event.UnPayCountEvent received on the main thread sets or hides a count badge on tab 1. The
 * first page to show is read from the PAGE intent extra.
 */
package com.beldavex.live.ui.main.payClass;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.MyBean.TabEntity;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.live.classInfo.SchoolClassPopupWindow;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单
 */
public class MyOrderActivity extends SimpleActivity {

    private static final String TAG = "MyOrderActivity";
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.mytabLayout)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.mviewpager)
    ViewPager mViewPager;

    private SchoolClassPopupWindow popupWindow;

    /**
     * Filled from tabTitles in initViews, in the same order as fragments, so a tab index equals a
     * page index.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static final String PAGE_EXTRA = "PAGE";

    /**
     * Resolved when the activity object is constructed. Index 1 is the tab the badge code targets.
     * getPageTitle indexes this array by page, so its length must match fragments.
     */
    private String[] tabTitles = {
            UiUtils.getStringById(R.string.order_all),
            UiUtils.getStringById(R.string.order_unpaid),
            UiUtils.getStringById(R.string.order_paid)};
    private int startPage = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnPayCountEvent(Event.UnPayCountEvent event) {
        AppLogger.logObject(TAG, "onCloseEvent: " + event.unPayCount);

        // Example: a count of 0 hides the badge on tab 1, while a count of 3 shows 3 with the
        // badge margins set to -5 and 8.
        if (event.unPayCount == 0) {
            mCommonTabLayout.hideMsg(1);
        } else {
            mCommonTabLayout.showMsg(1, event.unPayCount);
            mCommonTabLayout.setMsgMargin(1, -5f, 8f);
        }
    }

    private Bundle newBundle() {
        Bundle bundle = new Bundle();
        return bundle;
    }

    @Override
    protected void initViews() {

        EventBusUtils.register(this);
        // Falls back to page 0 when the intent carries no PAGE extra.
        startPage = getIntent().getIntExtra(PAGE_EXTRA, 0);

        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.order_title), false);
        // Added in tab order, and getItem hands out these same instances, so page 1 shows the
        // second fragment.
        fragments.add(new TotalOrderFragment());
        fragments.add(new WaitPayFragment());
        fragments.add(new PayedFragment());

        for (String tabTitle : tabTitles) {
            tabEntities.add(new TabEntity(tabTitle));
        }

        mViewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));

        // With three pages, a limit of 2 keeps all three fragments alive whichever page is
        // current.
        mViewPager.setOffscreenPageLimit(2);
        mCommonTabLayout.setTabData(tabEntities);
        //TAB 页面切换监听
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Changing the page triggers onPageSelected below, which updates the tab and posts
                // the selection. A tab tap that changes the page and a swipe therefore take one
                // path.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //viewpager滑动监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {

                mCommonTabLayout.setCurrentTab(i);

                // Subscribers learn the new page index whether it came from a swipe or a tab tap.
                EventBusUtils.post(new Event.OrderSel(i));
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Runs after the page listener is attached, so opening on a non-zero page also moves the
        // tab and posts Event.OrderSel.
        mViewPager.setCurrentItem(startPage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myorder;
    }


    /**
     * Serves the pre-built fragments list. FragmentPagerAdapter calls getItem only for pages whose
     * fragment it has not added yet, so these instances are the ones displayed.
     */
    private class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

}
