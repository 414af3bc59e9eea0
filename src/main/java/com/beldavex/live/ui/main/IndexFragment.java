/*
 * Hosts a four-page pager tied to a tab strip, with a top bar that shows either a login button or
 * a search box depending on login state. Setup runs in initData2, which reads the login flag
 * before the tabs are built, because tab selection and pager scrolling depend on it. Guests who
 * pick a tab are sent to login and the strip is put back on tab 1. A submitted search posts an
 * IndexSearchEvent for the current page over the event bus, and the next tab change posts a reset
 * event.
 */
package com.beldavex.live.ui.main;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.MyBean.TabEntity;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.index.CoursesFragment;
import com.beldavex.live.ui.index.FollowFragment;
import com.beldavex.live.ui.index.HotFragment;
import com.beldavex.live.ui.index.MessageFragment;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.NoScrollViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.CustomTabEntity;

import lazyload.LazyLoad;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends BaseSimpleFragment implements LazyLoad {
    private static final String TAG = "LrcView";
    private int[] tabUnselectedIcons = {
            R.drawable.index_follow,
            R.drawable.index_hot,
            R.drawable.index_course,
            R.drawable.index_mess
    };
    private int[] tabSelectedIcons = {
            R.drawable.index_follow,
            R.drawable.index_hot,
            R.drawable.index_course,
            R.drawable.index_mess
    };
    /**
     * Titles, both icon arrays and mFragments are all indexed by tab position. setupTabs loops
     * over tabTitles and uses each index on the icon arrays, so all four must keep the same length
     * and order.
     */
    private String[] tabTitles = {"关注", "热门", "课程", "消息"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @BindView(R.id.ctl)
    CommonTabLayout mTabLayout;
    @BindView(R.id.iv_hot_private_chat)
    ImageView mIvHotPrivateChat;
    @BindView(R.id.vp)
    NoScrollViewPager mViewpager;
    @BindView(R.id.iv_index_search_white)
    ImageView mIvIndexSearchWhite;
    @BindView(R.id.iv_index_search_gray)
    ImageView mIvIndexSearchGray;
    @BindView(R.id.et_index_search)
    EditText mEtIndexSearch;
    @BindView(R.id.rl_search_content)
    RelativeLayout mRlSearchContent;
    @BindView(R.id.tv_index_login)
    TextView mTvIndexLogin;
    @BindView(R.id.rl_index_search_content)
    RelativeLayout mRlIndexSearchContent;

    public static int currentIndex;
    public static String searchKeyword = "";

    /**
     * Cached from UiUtils.isLogin in initData. The tab guard and the search bar use this snapshot
     * until a visitor-login event rereads it.
     */
    private boolean isLoggedIn;
    /**
     * Index of the page last chosen through the tab strip or the pager. It is sent as the target
     * page with each submitted search.
     */
    private int currentPage = 1;

    @Override
    protected void initData2() {
        EventBusUtils.register(this);
        // Login state must be read before setupTabs, which passes it to the pager and checks it on
        // every tab selection.
        initData();
        setupTabs();
        setupSearchListener();
    }

    private void initData() {
        isLoggedIn = UiUtils.isLogin();
        // INVISIBLE rather than GONE keeps the search area's space in the layout while the login
        // text is shown.
        if (!isLoggedIn) {//未登录,登录按钮展示
            mTvIndexLogin.setVisibility(View.VISIBLE);
            mRlIndexSearchContent.setVisibility(View.INVISIBLE);
        } else {//登录状态,搜索按钮展示
            mTvIndexLogin.setVisibility(View.INVISIBLE);

            mRlIndexSearchContent.setVisibility(View.VISIBLE);
        }
    }

    private void setupTabs() {
        mFragments.add(new FollowFragment());
        mFragments.add(new HotFragment());
        mFragments.add(new CoursesFragment());
        mFragments.add(new MessageFragment());
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], tabSelectedIcons[i], tabUnselectedIcons[i]));
        }
        mViewpager.setAdapter(new IndexPagerAdapter(getChildFragmentManager()));
        // With four pages, a limit of 3 keeps every page other than the current one attached, so
        // switching tabs never tears down a page.
        mViewpager.setOffscreenPageLimit(3);
        mViewpager.setScroll(isLoggedIn);
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                AppLogger.logDebug(TAG, "onTabSelect:" + position);
                // Guests do not get the page they tapped. They are sent to login, and half a
                // second later the tab strip is set back to index 1. Returning here skips the page
                // switch, so the pager stays where it was.
                if (!isLoggedIn) {//访客信息jumpLogin
                    Navigator.toLogin(context);
                    UiUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTabLayout.setCurrentTab(1);
                        }
                    }, 500L);
                    return;
                }
                currentPage = position;
                mViewpager.setCurrentItem(position);
                // A search submitted earlier leaves this flag set. The first tab change after it
                // posts one reset event and clears the flag, so each search triggers at most one
                // reset.
                if (needsSearchRefresh) {
                    resetSearch();
                }
            }

            @Override
            public void onTabReselect(int position) {
                AppLogger.logDebug(TAG, "onTabReselect:" + position);
                if (isLoggedIn) {
                    if (needsSearchRefresh) {
                        resetSearch();
                    }
                }
            }
        });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                mTabLayout.setCurrentTab(position);
                // Pages 0 and 3 have no search, so the bar is hidden and the keyboard closed. On
                // pages 1 and 2, logged-in users see the bar in its collapsed form, and any
                // half-typed text is dropped.
                if (position == 0 || position == 3) {
                    mRlIndexSearchContent.setVisibility(View.INVISIBLE);
                    UiUtils.hideSoftInput(activity);
                } else {
                    if (isLoggedIn) {//登录状态
                        mRlIndexSearchContent.setVisibility(View.VISIBLE);
                        hideSearch();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on page 1. The page listener is added first, so this initial selection also syncs
        // currentPage, the tab strip and the search bar.
        mViewpager.setCurrentItem(1);
    }

    private void resetSearch() {
        Event.IndexSearchEvent indexSearchEvent = new Event.IndexSearchEvent();
        // The reset always targets page 1, whichever page the search went to. For example, a
        // search on page 2 followed by a tab change still posts a reset for page 1.
        indexSearchEvent.fragment = 1;
        indexSearchEvent.isReset = true;
        EventBusUtils.post(indexSearchEvent);
        needsSearchRefresh = false;
    }

    private boolean needsSearchRefresh = false;

    private void setupSearchListener() {

        mEtIndexSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits. Returning false lets the editor still
                // apply its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKeyword = mEtIndexSearch.getText().toString().trim();
                    Event.IndexSearchEvent indexSearchEvent = new Event.IndexSearchEvent();
                    // Subscribers use the page index to tell which page the keyword is for. The
                    // keyword is trimmed and may be empty.
                    indexSearchEvent.fragment = currentPage;
                    indexSearchEvent.keyword = searchKeyword;
                    EventBusUtils.post(indexSearchEvent);
                    hideSearch();
                    needsSearchRefresh = true;
                }
                return false;
            }
        });
    }

    /**
     * Expands the search box in place of the white icon and clears old text. It sets the focusable
     * flags again before requesting focus, then shows the soft keyboard for this field.
     */
    private void showSearch() {
        mRlSearchContent.setVisibility(View.VISIBLE);
        mIvIndexSearchWhite.setVisibility(View.GONE);
        mEtIndexSearch.setText("");
        mEtIndexSearch.setFocusable(true);
        mEtIndexSearch.setFocusableInTouchMode(true);
        mEtIndexSearch.requestFocus();
        UiUtils.showSoftInput(mEtIndexSearch, getActivity());
    }

    /**
     * Reverses showSearch: collapses the box, restores the white icon, clears text and focus, and
     * closes the keyboard. It also runs after every submitted search and on changes to pages 1 and
     * 2.
     */
    private void hideSearch() {
        mRlSearchContent.setVisibility(View.GONE);
        mIvIndexSearchWhite.setVisibility(View.VISIBLE);
        mEtIndexSearch.setText("");
        mEtIndexSearch.clearFocus();
        UiUtils.hideSoftInput(getActivity());
    }

    @OnClick({R.id.iv_index_search_white, R.id.iv_index_search_gray})
    public void onViewClicked(View view) {
        // The white icon opens the search box and the gray one closes it. The view binding wires
        // both ids to this method.
        switch (view.getId()) {
            case R.id.iv_index_search_white:
                showSearch();
                break;
            case R.id.iv_index_search_gray:
                hideSearch();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_indexpager;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessage(Event.NewMessage event) {
        refreshMessageBadge();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessageBadge();
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onStart() {
        super.onStart();
        lazyLoad();
    }

    @Override
    public void stopLoad() {
    }

    @Override
    public void onPause() {
        super.onPause();
        stopLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLoad();
    }

    @OnClick(R.id.tv_index_login)
    public void onViewClicked() {
        Navigator.toLogin(context);
    }

    /**
     * Serves the prebuilt fragments in list order. The count comes from mFragments and the titles
     * from tabTitles, so the two must have the same size or getPageTitle indexes past the array.
     */
    private class IndexPagerAdapter extends FragmentPagerAdapter {

        public IndexPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Because this fragment is registered on the bus, it also receives the search events it posts
     * itself. Here they are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIndexSearchEvent(Event.IndexSearchEvent event) {
        AppLogger.logDebug(TAG, "onIndexSearchEvent:" + event.fragment);
    }

    /**
     * 访客登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseVisitorLogin(Event.closeVisitorLogin event) {
        // The login flag is reread and the top bar and pager updated. After that, tab selection
        // stops redirecting to login for a user who has logged in.
        initData();
        mViewpager.setScroll(isLoggedIn);
    }


    private void refreshMessageBadge() {
    }
}
