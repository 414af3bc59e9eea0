/*
 * Shows a horizontal strip of class tabs above a pager of per-class pages, and reloads the class
 * list from the server on every resume. initData2 registers for EventBus events, wires the touch
 * and scroll listeners and creates the pager adapter, which must exist before HomeClassCallback
 * calls createItemFragments. The callback parses the response into classes, rebuilds the tab views
 * and page fragments, may open the first class's list, and reselects currentPosition.
 * currentPosition is shared state: pager swipes, result codes and events write it, and tab clicks,
 * the class icon and search events read it to choose which class to open.
 */
package com.beldavex.live.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import api.ApiClient;
import callback.ApiCallback;

import com.github.florent37.viewanimator.AnimationListener;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.FragmentTabAdapter;
import com.beldavex.live.adapter.HomeInstitutionAdapter;
import com.beldavex.live.bean.HomeClassBean;
import com.beldavex.live.bean.MyBean.AdvertisementBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.RecommendBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.fragment.HomeItemFragment;
import com.beldavex.live.ui.NewHomeActivity;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.PrefsUtils2;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.ViewAnimUtils;
import com.beldavex.live.widget.MyLinnearlayout;
import com.beldavex.live.widget.MyScrollHomeView;
import com.beldavex.live.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 课程列表页面
 */
public class HomeFragment extends BaseHomeFragment {

    @BindView(R.id.vp_class_style)
    WrapContentHeightViewPager mVpClassStyle;
    @BindView(R.id.iv_class)
    ImageView backMenu;
    @BindView(R.id.hsv_home_view)
    HorizontalScrollView mHsvHomeView;
    @BindView(R.id.ll_home_scroll)
    LinearLayout mHomeScroll;
    /**
     * tv_home_shadow 灰色渐变部分
     */
    @BindView(R.id.tv_home_shadow)
    TextView shadowBackground;
    @BindView(R.id.sv_scroll)
    MyScrollHomeView mScrollHomeView;
    @BindView(R.id.iv_show_once)
    ImageView mIvShowOnce;
    @BindView(R.id.rl_first_home)
    RelativeLayout mRlFirstHome;

    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Tab index the strip was last aligned to by the third branch of onPageScrolled, so that
     * branch can tell when the selection has moved since.
     */
    private int lastPosition;
    /**
     * Index of the selected page; onPageSelected and onHomeFragInfo write it, and the callback
     * reselects it after a reload when it is still in range.
     */
    private int currentPosition = 0;

    private int pendingIndex = 0;

    /**
     * 适配器
     */
    private HomeInstitutionAdapter itemAdapter;
    //角标的数据
    private List<HomeClassBean> classes = new ArrayList<>();
    /**
     * Cleared on each non-empty response and read by onHomeFragInfo when looking up a class id.
     */
    private List<HomeClassBean> extraClasses = new ArrayList<>();
    private List<String> titles;
    private List<AdvertisementBean> advertisements;
    private List<RecommendBean> recommends = new ArrayList<>();
    /**
     * The same list object is passed to the FragmentTabAdapter constructor in setupAdapter and
     * later to setFragments, so it is cleared and refilled rather than replaced.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private boolean loggedIn;
    private FragmentTabAdapter pagerAdapter;
    private LinearLayoutManager layoutManager;
    private boolean active;
    private boolean firstHomeShown;
    /**
     * Set from the platform preference on each successful load and by onHomeResume; the callback
     * resets it to false after opening the first class.
     */
    private boolean needFirstItem;
    private int pendingClassIndex;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_old;
    }

    @Override
    protected void initData2() {
        // Registration is paired with unregister in onDestroy; without it the @Subscribe methods
        // below never receive events.
        EventBusUtils.register(this);
        loggedIn = UiUtils.isLogin();
        setupTouchListeners();
        setupPagerListeners();
        setupAdapter();
    }

    /**
     * 班级列表的数据
     */
    private void createItemFragments() {
        // Builds one HomeItemFragment per class, in the same order as the tabs, passing index i so
        // each page knows its position. pagerAdapter must already be set by setupAdapter.
        fragments.clear();
        for (int i = 0; i < classes.size(); i++) {
            HomeItemFragment itemFragment = new HomeItemFragment();
            itemFragment.setOnClassClickListener(new HomeItemFragment.OnClassClickListener() {
                @Override
                public void onClassClick(int position, HomeClassBean bean) {
                    // Position is sent 1-based as a string, so the page at index 0 opens with "1".
                    attachTo(ClassListFragment.newInstance(bean.name_ch, bean.name_en, (position + 1) + "", bean.id));
                    AppLogger.logObject(ClassListFragment.class.getSimpleName(), ClassListFragment.class.getSimpleName());
                }
            });
            AppLogger.logObject("ItemFragment", "data------>" + classes.get(i).toString());
            itemFragment.setClassData(classes.get(i), i);
            fragments.add(itemFragment);
        }
        pagerAdapter.setFragments(fragments);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs before the network call so the overlay and tab strip are in the right state while
        // data loads.
        updateFirstHomeOverlay();
        loadHomeClasses();
    }

    public void updateFirstHomeOverlay() {
        // Mode 1 shows the full overlay and hides the tab strip, and records that the overlay has
        // been shown so a later call fades it out instead of just hiding it.
        if (App.mode == 1) {
            mRlFirstHome.setVisibility(View.VISIBLE);
            firstHomeShown = true;
            mHsvHomeView.setVisibility(View.GONE);
        } else {
            if (firstHomeShown) {
                ViewAnimUtils.fadeOut(mRlFirstHome).onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                    }
                });
                mHsvHomeView.setVisibility(View.VISIBLE);
                // Posting defers GONE to a later pass of the main loop, so the strip is made
                // visible first and the overlay is removed afterwards.
                mRlFirstHome.post(new Runnable() {
                    @Override
                    public void run() {
                        mRlFirstHome.setVisibility(View.GONE);
                    }
                });
            } else {
                mHsvHomeView.setVisibility(View.VISIBLE);
                mRlFirstHome.post(new Runnable() {
                    @Override
                    public void run() {
                        mRlFirstHome.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * 拦截滑动事件
     */
    private void setupTouchListeners() {
        // Forwards every touch on the tab strip to the pager and consumes it, so the strip never
        // scrolls by itself; its scroll position is driven only by onPageScrolled.
        mHsvHomeView.setOnTouchListener(
                new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        Log.e("chen", "HorizontalScrollView-onTouch");
                        mVpClassStyle.dispatchTouchEvent(event);
                        return true;
                    }
                });

        mHomeScroll.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the list for whichever tab is selected, not the tab that was
                        // touched, since the strip's children have no click handlers of their own
                        // here.
                        HomeClassBean bean = classes.get(currentPosition);
                        attachTo(ClassListFragment.newInstance(
                                bean.name_ch,
                                bean.name_en,
                                String.valueOf(currentPosition + 1),
                                bean.id));
                        AppLogger.logObject(ClassListFragment.class.getSimpleName(), ClassListFragment.class.getSimpleName());
                    }
                });
    }

    private void setupPagerListeners() {
        mVpClassStyle.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Uses the first tab's width as the width of every tab. Example with width
                        // 100, currentPosition 2, dragging back toward page 1 with positionOffset
                        // 0.7: position is 1, so the second branch scrolls to 200 - 100 * 0.3 =
                        // 170.
                        int scrollX = mHomeScroll.getChildAt(0).getWidth();
                        int offset = (int) (scrollX * positionOffset);
                        int offset1 = currentPosition * scrollX;
                        if (currentPosition < position && positionOffset != 0) {
                            mHsvHomeView.smoothScrollTo(offset1 + offset, 0);
                        } else if (currentPosition > position && positionOffset != 0) {
                            mHsvHomeView.smoothScrollTo(offset1 - (int) (scrollX * (1f - positionOffset)), 0);
                        } else if (lastPosition != currentPosition
                                || currentPosition == position && positionOffset != 0
                                || currentPosition == position && currentPosition == 0) {
                            lastPosition = currentPosition;
                            mHsvHomeView.smoothScrollTo(offset1 + offset, 0);
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentPosition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

        // Shows the gradient shadow once the vertical scroll leaves the top and hides it when y
        // returns to 0; the visibility checks avoid redundant setVisibility calls.
        mScrollHomeView.setOnScrollListener(
                new MyScrollHomeView.OnScrollListener() {
                    @Override
                    public void onScrollChanged(int y) {
                        // 背景渐变部分, y坐标是0时隐藏
                        if (y != 0) {
                            if (!UiUtils.isViewVisible(shadowBackground)) {
                                shadowBackground.setVisibility(View.VISIBLE);
                            }
                        } else if (UiUtils.isViewVisible(shadowBackground)) {
                            shadowBackground.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    /**
     * Uses the user's school, but when not logged in replaces it with App.schoolList.school if
     * that is non-empty; a null schoolList or empty value keeps the user's school.
     */
    private void loadHomeClasses() {
        String school = App.getInstance().getUsersSchool();
        if (!App.getInstance().isLoggedIn()) {
            if (App.schoolList != null) {
                String newSchool = App.schoolList.school;
                if (!TextUtils.isEmpty(newSchool)) {
                    school = newSchool;
                }
            }
        }
        ApiClient.getInstance().getHomeClasses(school, context, new HomeClassCallback(context));
    }


    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
    }

    @OnClick(R.id.iv_class)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_class:
                // Does nothing until at least one class has loaded, since the selected class is
                // needed to open SchoolFragment.
                if (classes == null || classes.size() == 0) {
                    return;
                }
                HomeClassBean classBean = classes.get(currentPosition);
                // Launched with HOME_RQC so onFragmentResult can match the reply; the platform
                // flag is passed along from preferences.
                startForResult(SchoolFragment.newInstance(
                        classBean.name_ch,
                        classBean.name_en,
                        currentPosition,
                        MessageBean.FRAGMENT_HOME, classBean.id, isPlatformChanged()), MessageBean.HOME_RQC);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a LIST_RESULT_CODE reply to HOME_RQC is handled: the first class whose name_ch
        // equals the returned title becomes the current page. An empty title or no match leaves
        // the pager unchanged.
        if (requestCode == MessageBean.HOME_RQC && resultCode == MessageBean.LIST_RESULT_CODE) {
            String title = data.getString(MessageBean.CLASS_TITLE);
            String subTitle = data.getString(MessageBean.SUB_TITLE);


            if (!TextUtils.isEmpty(title)) {
                int count = classes.size();
                for (int i = 0; i < count; i++) {
                    HomeClassBean item = classes.get(i);
                    if (title.equals(item.name_ch)) {
                        mVpClassStyle.setCurrentItem(i);
                        AppLogger.logObject("setCurrentItem", i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 角标列表的数据
     */
    private void refreshClassTabs() {
        // Rebuilds the tab strip from scratch, one MyLinnearlayout per class in list order, so tab
        // i lines up with page i.
        mHomeScroll.removeAllViews();
        if (classes != null && classes.size() >= 1) {
            for (int i = 0; i < classes.size(); i++) {
                MyLinnearlayout myLine = new MyLinnearlayout(context, classes.get(i).name_ch, classes.get(i).name_en);
                mHomeScroll.setGravity(Gravity.CENTER_VERTICAL);
                mHomeScroll.addView(myLine);
            }
        }
        int size = classes.size();
        // Keeps every page alive so none are recreated while swiping; with zero classes the value
        // is below ViewPager's minimum of 1, which ViewPager replaces with 1.
        mVpClassStyle.setOffscreenPageLimit(size);

    }


    private class HomeClassCallback extends ApiCallback {
        public HomeClassCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(JSONArray jsonArray) {
            super.onSuccess(jsonArray);
            dismissProgressDialog();
            try {
                // The old lists are cleared only when the response has content.
                if (jsonArray.length() > 0) {
                    classes.clear();
                    extraClasses.clear();
                }
                // With two arrays, element 1 comes first and element 0 is appended after it, so
                // the tabs read [element 1..., element 0...]. An empty array makes get(0) throw
                // JSONException, which is caught below with classes keeping its previous contents.
                if (jsonArray.length() > 1) {
                    classes = gson.fromJson(jsonArray.get(1).toString(), new TypeToken<List<HomeClassBean>>() {
                    }.getType());
                    List<HomeClassBean> classes2 = gson.fromJson(jsonArray.get(0).toString(), new TypeToken<List<HomeClassBean>>() {
                    }.getType());
                    classes.addAll(classes2);
                } else {
                    classes = gson.fromJson(jsonArray.get(0).toString(), new TypeToken<List<HomeClassBean>>() {
                    }.getType());
                }
                refreshClassTabs();
                createItemFragments();
                // Read before the first-class decision below, so a stored "1" forces the first
                // class to open even when no school is known.
                needFirstItem = isPlatformChanged();
                // Defaults to "0"; a logged-out user with no schoolList keeps "0" and counts as
                // having no school.
                String schoolId = "0";
                if (!UiUtils.isLogin()) {
                    if (App.schoolList != null) {
                        schoolId = App.schoolList.school;
                    }
                } else {
                    schoolId = App.getInstance().getUsersSchool();
                }
                boolean noSchool = TextUtils.isEmpty(schoolId) || schoolId.equals("0");
                // Opens the first class automatically when the platform flag is set or any school
                // is known, provided at least one class exists.
                if ((needFirstItem || !noSchool) && !classes.isEmpty()) {
                    needFirstItem = false;
                    HomeClassBean itemClassBean = classes.get(0);
                    attachToWithAnim(ClassListFragment.newInstance(
                            itemClassBean.name_ch,
                            itemClassBean.name_en,
                            String.valueOf(1),
                            itemClassBean.id));
                    AppLogger.logObject(ClassListFragment.class.getSimpleName(), ClassListFragment.class.getSimpleName());
                }
                // Restores the previous selection only when that index still exists in the new
                // list.
                if (classes.size() > currentPosition) {
                    mVpClassStyle.setCurrentItem(currentPosition);
                    AppLogger.logObject("vp", "set 0 item");
                }

                AppLogger.logObject("setCurrentItem", "mCurrentPosition---->" + currentPosition + "mVpClassStyle.getCount--->" + mVpClassStyle.getChildCount() + "mData.size---->" + classes.size());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg, String jsonRawData) {
            dismissProgressDialog();
        }

        @Override
        public void onError(String errStr) {
            dismissProgressDialog();
        }
    }

    public void setupAdapter() {
        backMenu.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.new_home_class));
        // Casts the host to NewHomeActivity and uses that activity's fragment manager for the
        // pages.
        pagerAdapter = new FragmentTabAdapter(((NewHomeActivity) context).getSupportFragmentManager(), fragments);
        mVpClassStyle.setAdapter(pagerAdapter);
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onVisitorLoginClosed(Event.closeVisitorLogin event) {
        // Refreshes the login flag when the visitor login screen closes.
        loggedIn = UiUtils.isLogin();
    }

    /**
     * EventBus 接收搜索标签事件
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchTagEvent(String event) {
        // Only the TAG_SEARCH string is acted on; it opens the list for the currently selected
        // class.
        if (MessageBean.TAG_SEARCH.equals(event)) {
            HomeClassBean swipeMenuBean = classes.get(currentPosition);
            attachTo(ClassListFragment.newInstance(
                    swipeMenuBean.name_ch,
                    swipeMenuBean.name_en,
                    (currentPosition + 1) + "",
                    swipeMenuBean.id));
            AppLogger.logObject(ClassListFragment.class.getSimpleName(), ClassListFragment.class.getSimpleName());
        }
    }

    @Override
    public void onHomeResume() {
        // Returns the pager to the first page, and sets needFirstItem so the first class can be
        // opened later.
        if (mVpClassStyle.getCurrentItem() != 0) {
            mVpClassStyle.setCurrentItem(0);
            AppLogger.logObject("setCurrentItem", mVpClassStyle.getCurrentItem());
        }
        needFirstItem = true;
    }

    @Override
    public void onShowAll() {
        if (mVpClassStyle.getCurrentItem() != 0) {
            mVpClassStyle.setCurrentItem(0);
            AppLogger.logObject("setCurrentItem", mVpClassStyle.getCurrentItem());
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeFragInfo(Event.HomeFragInfo event) {
        String classId = event.getId();
        if (!TextUtils.isEmpty(classId)) {
            // Searches the whole list without stopping, so if several classes share the id the
            // last match wins; an empty id resets the selection to 0.
            for (int i = 0; i < classes.size(); i++) {
                if (classId.equals(classes.get(i).id)) {
                    currentPosition = i;
                }
            }
            if (extraClasses.size() > 0) {
                for (int i = 0; i < classes.size(); i++) {
                    if (classId.equals(extraClasses.get(i).id)) {
                        currentPosition = i;
                    }
                }
            }
        } else {
            currentPosition = 0;
        }
        // When the school screen was shown, clears that flag and reloads, and the callback
        // reselects currentPosition after the new list arrives; otherwise the pager jumps to it
        // directly.
        if (NewHomeActivity.sSchoolShown) {
            NewHomeActivity.sSchoolShown = false;
            loadHomeClasses();
        } else {
            mVpClassStyle.setCurrentItem(currentPosition);
            for (int i = 0; i < fragments.size(); i++) {
            }
            AppLogger.logObject("setCurrentItem", mVpClassStyle.getCurrentItem());
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFragment(Event.ShowFragment event) {
        HomeClassBean mBean = event.mBean;
        // Opens the list for the class carried in the event, converting its position to the
        // 1-based string used elsewhere.
        attachTo(ClassListFragment.newInstance(
                mBean.name_ch,
                mBean.name_en,
                (event.posotion + 1) + "",
                mBean.id));
        AppLogger.logObject(ClassListFragment.class.getSimpleName(), ClassListFragment.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so events posted after destruction no longer reach this fragment; the
        // adapter and pager references are then dropped.
        EventBusUtils.unregister(this);
        active = false;
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (mVpClassStyle != null) {
            mVpClassStyle.setAdapter(null);
            mVpClassStyle.removeAllViews();
            mVpClassStyle = null;
        }
    }

    /**
     * 切换平台的时候有用
     */
    private boolean isPlatformChanged() {
        // Only the stored string "1" yields true; "0" and any other value yield false.
        String recordBoolean = PrefsUtils2.getString(getContext(), "isChangePlatfrom");
        if (recordBoolean.equals("0")) {
            return false;
        } else if (recordBoolean.equals("1")) {
            return true;
        }
        return false;
    }
}
