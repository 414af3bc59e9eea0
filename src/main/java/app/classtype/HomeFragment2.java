/*
 * Builds the home screen: a banner carousel, a school logo and a horizontal tab strip kept in step
 * with a ViewPager of class-type list pages. initData shows progress and calls refreshSchool,
 * which takes the school id from the logged-in user, writes a default "isChangePlatfrom"
 * preference and asks for the cooperation schools. On success that request sets the logo, may
 * override the preference, and then starts the class-type and banner requests, whose callbacks
 * fill the tabs and the carousel. The static schoolId, schoolLogoUrl and cooperationSchools fields
 * are shared by every instance. populateClassTabs relies on the adapters that initEvents creates.
 */
package app.classtype;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.HomeClassBean;
import com.beldavex.live.bean.MyBean.CooperationSchoolBean;
import com.beldavex.live.bean.MyBean.ListCooperationSchoolBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.now.base.BaseFragment;
import com.beldavex.live.now.ui.entity.CommonEntity;
import com.beldavex.live.now.ui.entity.HomeBannerEntity;
import com.beldavex.live.now.ui.home.adapter.TabPagerAdapter;
import com.beldavex.live.now.ui.home.adapter.TabTitleAdapter;
import com.beldavex.live.now.util.BannerConfigurer;
import com.beldavex.live.now.util.ListUtil;
import com.beldavex.live.now.util.NavigationUtil;
import com.beldavex.live.now.util.ShareUtils;
import com.beldavex.live.now.widget.StateLayout;
import com.beldavex.live.ui.AboutActivity;
import com.beldavex.live.ui.live.classInfo.LeftPopupWindowNow;
import com.beldavex.live.utils.AnalyticsUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.PrefsUtils2;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.LoadUrlImageView;
import com.youth.banner.Banner;

import api.ApiClient;
import callback.ApiCallback;
import listener.BannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class HomeFragment2 extends BaseFragment {
    public final static String TAG = "b";
    /**
     * Set only when a cooperation school's id matches the requested school id; otherwise it keeps
     * its last value, even across fragment instances.
     */
    public static String schoolLogoUrl = "";
    public static String schoolId = "";
    /**
     * Replaced by BannerCallback and read by the banner click handler by position; null until the
     * first banner response arrives.
     */
    List<HomeBannerEntity> banners;
    /**
     * Replaced only when a school response parses to a non-empty list, so an empty response keeps
     * the previous schools.
     */
    public static ListCooperationSchoolBean cooperationSchools = new ListCooperationSchoolBean();
    private CollapsingToolbarLayout collapsingToolbar;

    private ImageView searchView;

    /*学校LOGO*/
    private LoadUrlImageView schoolLogoView;
    private Banner banner;
    private ViewPager viewPager;
    private RecyclerView tabRecycler;
    private TabTitleAdapter tabAdapter;
    private TabPagerAdapter pagerAdapter;
    /**
     * Created on the first non-URL banner click and reused for every later one.
     */
    private LeftPopupWindowNow popupWindow;
    /**
     * Shown when the school request fails and hidden when it succeeds; its refresh listener
     * restarts the whole loading chain.
     */
    private StateLayout stateLayout;
    private View spaceView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        searchView = (ImageView) view.findViewById(R.id.iv_home_search);
        schoolLogoView = (LoadUrlImageView) view.findViewById(R.id.iv_home_school_logo);
        banner = (Banner) view.findViewById(R.id.banner_home);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        tabRecycler = (RecyclerView) view.findViewById(R.id.rv_tab);
        stateLayout = (StateLayout)view.findViewById(R.id.state_layout);
        spaceView = view.findViewById(R.id.view_space);
        initBanner();
        // A fully transparent ARGB color, so collapsing the toolbar does not tint the header.
        collapsingToolbar.setContentScrimColor(0x00000000);

        searchView.setOnClickListener(this);
        schoolLogoView.setOnClickListener(this);
        // A retry does the same as initData: show progress again and rerun the school, class-type
        // and banner chain.
        stateLayout.setOnClickRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData("");
                refreshSchool();
            }
        });
        // Registration lets onOpenShare receive share events posted through EventBus.
        EventBusUtils.register(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == searchView) {
            Navigator.openSearch(getActivity());
        } else if (v == schoolLogoView) {
            // The local schoolId hides the static field here. The about page opens only for a
            // logged-in user whose school is non-empty and neither "0" nor "-1"; any other tap on
            // the logo does nothing.
            if (UiUtils.isLogin()) {
                String schoolId = App.getInstance().getLoginUser().getUsers_school();
                if (!TextUtils.isEmpty(schoolId) && !schoolId.equals("0") && !schoolId.equals("-1")) {
                    NavigationUtil.openAbout(getActivity(), AboutActivity.TYPE_LOCAL, "");
                }

            }
        }
    }

    /**
     * Runs on the main thread because it shows a popup. Only OPEN_SHARE_BANNER is handled;
     * "&share=true" is appended with "&", so the incoming URL is expected to already carry a query
     * string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenShare(Event.OpenShare commentLikeEvent) {
        switch (commentLikeEvent.mEventMsg) {
            case Event.OpenShare.OPEN_SHARE_BANNER:
                Logger.d(TAG,"shareurl11"+commentLikeEvent.mLoadUrl);
                ShareUtils.showLiveSharePopupWithType(getActivity(), spaceView, null,
                        commentLikeEvent.mLoadUrl + "&share=true", commentLikeEvent.mShareName, 0);
                break;
            default:
                break;
        }

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        AppLogger.logObject(TAG, "onSupportInvisible");
        // Closes any share loading dialog so it does not stay on screen once the fragment is
        // hidden.
        ShareUtils.dismissLoadingDialog();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        AppLogger.logObject(TAG, "onSupportVisible");
    }

    @Override
    public void initData() {
        super.initData();
        reloadData("");
        refreshSchool();
    }

    /**
     * Null entries are skipped, but each fragment still gets i, its index in the input list. An
     * empty or null list leaves the current tabs and pages unchanged.
     */
    private void populateClassTabs(List<HomeClassBean> list) {
        if (!ListUtil.isListEmpty(list)) {
            List<CommonEntity> tabs = new ArrayList<>();
            List<Fragment> fragments = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    HomeClassBean homeClassBean = list.get(i);
                    fragments.add(ClassTypeListFragment.newInstance(i, homeClassBean.id, homeClassBean.isAllPlatfrom(), homeClassBean.mIsSchool));
                    tabs.add(new CommonEntity(list.get(i).name_ch, list.get(i).name_en));
                }
            }
            // Marking the first tab selected matches setCurrentItem(0) below, because
            // onPageSelected may not fire for the page that is already current.
            tabs.get(0).setSelected(true);
            tabAdapter.setNewData(tabs);
            pagerAdapter.setData(fragments, tabs);
            // Setting the adapter again makes the pager rebuild its pages from the new fragment
            // list.
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
        }
    }

    public void reloadData(String urlResult) {
        showProgress(urlResult);
    }

    public void hideLoading() {
        dismissProgress();
    }

    private void initBanner() {
        BannerConfigurer.setupBanner(banner);
        banner.setOnBannerListener(new BannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                AppLogger.logObject(TAG, "点击了哪一个position" + position);
                // Clicks before the banner response, or after a failed parse, are ignored. The
                // position indexes banners in the same order that produced the carousel URLs.
                if (ListUtil.isListEmpty(banners)) return;
                HomeBannerEntity homeBannerInfo = banners.get(position);
                // Slide type "2" opens the slide URL in the about page. Any other type opens the
                // course page in the popup; for class 15 and uid 7 the URL is courseHomeUrl
                // followed by "15&uid=7&token=" and the token.
                if (homeBannerInfo.getSlide_type().equals("2")) {
                    NavigationUtil.openAboutWithExtra(getActivity(), AboutActivity.TYPE_URL, homeBannerInfo.getSlide_name(),
                            homeBannerInfo.getSlide_url());
                } else {
                    // the token is kept out of the analytics event
                    String trackedUrl = App.courseHomeUrl + homeBannerInfo.getClass_id() + "&uid=" + App.getInstance().getUid();
                    String url = trackedUrl + "&token=" + App.getInstance().getToken();
                    showPopupWindow(url, homeBannerInfo.getSlide_name(), homeBannerInfo, homeBannerInfo.getSlide_name(), true);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("url", trackedUrl);
                    // Only trackedUrl, without the token, is recorded with the click event.
                    AnalyticsUtils.onEventWithMap("event_home_banner_click", map);
                }
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Pages are nested fragments, so they use the child fragment manager.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        tabAdapter = new TabTitleAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(layoutManager);
        tabRecycler.setAdapter(tabAdapter);
        // A tap on a tab moves the pager. The page listener below then moves the highlight, so
        // both paths end in the same selected state.
        tabAdapter.setListener(new TabTitleAdapter.TabSelectionListener() {
            @Override
            public void onTabSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabRecycler.scrollToPosition(position);
                // Clears every flag before setting one, so exactly one tab is highlighted;
                // notifyDataSetChanged rebinds the whole strip.
                for (CommonEntity entity : tabAdapter.getData()) {
                    entity.setSelected(false);
                }
                tabAdapter.getData().get(position).setSelected(true);
                tabAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void refreshSchool() {
        // Stays empty when logged out, so the school request goes out with "".
        String schoolId = "";
        if (!UiUtils.isLogin()) {
            // A logged-out user gets the platform logo, and the preference is left as it was.
            schoolLogoView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_platfrom_logo));
        } else {
            UserBean userBean = App.getInstance().getLoginUser();
            if (userBean != null) {
                schoolId = userBean.getUsers_school();
                // This default makes the preference "0" only for school "-1"; an empty school, any
                // other id or a null user gives "1". requestSchools may override it, and
                // ClassListCallback reads it.
                if (TextUtils.isEmpty(schoolId)) {
                    PrefsUtils2.put(getActivity(), "isChangePlatfrom", "1");
                } else if (schoolId.equals("-1")) {
                    PrefsUtils2.put(getActivity(), "isChangePlatfrom", "0");
                } else {
                    PrefsUtils2.put(getActivity(), "isChangePlatfrom", "1");
                }
            } else {
                PrefsUtils2.put(getActivity(), "isChangePlatfrom", "1");
            }
        }
        requestSchools(schoolId);
    }

    private void requestSchools(String schoolId) {
        //获取所有合作校关系，获取当前学校，所有学校，
        this.schoolId = schoolId;
        ApiClient.getInstance().getCooperationSchools(schoolId, this, new ApiCallback(getActivity()) {
            @Override
            public void onError(int code, String reason, String error) {
                super.onError(code, reason, error);
                // On error the class-type and banner requests are never sent; the state layout is
                // shown so the user can retry.
                hideLoading();
                setStateVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String reason) {
                super.onFailure(reason);
                hideLoading();
                setStateVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JSONArray data) {
                super.onSuccess(data);
                data.toString();
                setStateVisibility(View.GONE);
                List<CooperationSchoolBean> list = new ArrayList<>();
                try {
                    Gson gson = new Gson();
                    // The schools are read from the first element of the response. A JSONException
                    // leaves the list empty, yet the class-type and banner requests below still go
                    // out.
                    list = gson.fromJson(data.getJSONArray(0).toString(), new TypeToken<List<CooperationSchoolBean>>() {
                    }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!ListUtil.isListEmpty(list)) {
                    cooperationSchools.setList(list);
                }
                for (int i = 0; i < list.size(); i++) {
                    // The first school with a matching id sets the logo and applies is_change: "0"
                    // or "1" is copied as is, an empty value becomes "1", and any other value
                    // keeps the default from refreshSchool.
                    if (list.get(i).getId().equals(schoolId)) {

                        schoolLogoUrl = list.get(i).getInstitutionLogo();
                        String isChange = list.get(i).getIs_change();

                        if (!TextUtils.isEmpty(isChange)) {
                            if (isChange.equals("0")) {
                                PrefsUtils2.put(getActivity(), "isChangePlatfrom", "0");
                            } else if (isChange.equals("1")) {
                                PrefsUtils2.put(getActivity(), "isChangePlatfrom", "1");
                            }
                        } else {
                            PrefsUtils2.put(getActivity(), "isChangePlatfrom", "1");
                        }
                        schoolLogoView.setImageLoadUrl(schoolLogoUrl);
                        break;
                    }

                }
                // Both requests run in parallel, and each callback calls hideLoading on its own.
                ApiClient.getInstance().getHomeClassTypes(schoolId, getActivity(), new ClassListCallback(getActivity()));
                ApiClient.getInstance().getHomeBanners(getActivity(), new BannerCallback(getActivity()));
            }
        });

    }

    private class ClassListCallback extends ApiCallback {
        public ClassListCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(JSONArray data) {
            super.onSuccess(data);
            hideLoading();
            try {
                List<HomeClassBean> startClassTypeBean = new ArrayList<>();
                List<HomeClassBean> temp = new ArrayList<>();
                Gson gson = new Gson();
                // Element 1 holds the school's class types and element 0 the platform's. With
                // preference "1", school [A,B] and platform [C] give tabs A,B,C, with A and B
                // marked school and all-platform. With "0" only A and B appear, not all-platform.
                // With any other value A and B are marked not all-platform and C is left out.
                if (data.length() > 1) {//存在学校
                    startClassTypeBean = gson.fromJson(data.get(1).toString(), new TypeToken<List<HomeClassBean>>() {
                    }.getType());
                    String isChange = PrefsUtils2.getString(getActivity(), "isChangePlatfrom", "1");

                    if (!ListUtil.isListEmpty(startClassTypeBean)) {
                        boolean isAllPlatfrom  = false;
                        if (isChange.equals("0")) {
                            isAllPlatfrom = false;
                        } else if (isChange.equals("1")) {
                            isAllPlatfrom = true;
                        }

                        for (int i = 0; i < startClassTypeBean.size(); i++) {
                            startClassTypeBean.get(i).mIsSchool = true;
                            startClassTypeBean.get(i).setAllPlatfrom(isAllPlatfrom);
                        }
                    }
                    temp.addAll(startClassTypeBean);

                    if (isChange.equals("0")) {
                    } else {
                        if (isChange.equals("1")) {
                            startClassTypeBean = gson.fromJson(data.get(0).toString(), new TypeToken<List<HomeClassBean>>() {
                            }.getType());
                            temp.addAll(startClassTypeBean);
                        }
                    }
                } else {
                    // With a single element only the platform's class types are shown, and
                    // mIsSchool is left as parsing set it.
                    startClassTypeBean = gson.fromJson(data.get(0).toString(), new TypeToken<List<HomeClassBean>>() {
                    }.getType());
                    temp.addAll(startClassTypeBean);
                }

                // A parse error skips this call, so the previous tabs stay on screen.
                populateClassTabs(temp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String reason, String error) {
            super.onError(code, reason, error);
            hideLoading();
        }

        @Override
        public void onFailure(String reason) {
            super.onFailure(reason);
            hideLoading();
        }

    }

    private class BannerCallback extends ApiCallback {
        public BannerCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(JSONArray data) {
            super.onSuccess(data);
            hideLoading();
            try {
                banners = new ArrayList<>();
                Gson gson = new Gson();
                // The whole response array is parsed into banners. If parsing throws, banners
                // stays the empty list set just above, so clicks are ignored and the carousel
                // keeps its old images.
                banners = gson.fromJson(data.toString(), new TypeToken<List<HomeBannerEntity>>() {
                }.getType());
                AppLogger.logObject(TAG, "banner_result" + data.toString());
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < banners.size(); i++) {
                    urls.add(banners.get(i).getSlide_pic());
                    AppLogger.logObject(TAG, "轮播图-----" + banners.get(i).toString());
                }
                // The carousel gets each banner's picture in list order, which keeps click
                // positions aligned with banners.
                banner.update(urls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String reason, String error) {
            super.onError(code, reason, error);
            hideLoading();
        }

        @Override
        public void onFailure(String reason) {
            super.onFailure(reason);
            hideLoading();
        }

    }

    private void showPopupWindow(String url, String title, HomeBannerEntity bannerInfo, String titleChangedCallBack, boolean isLogin) {
        // setupLayout runs only once, when the popup is created. Later clicks reuse the popup and
        // just load a new page.
        if (popupWindow == null) {
            popupWindow = new LeftPopupWindowNow(getActivity());
            popupWindow.setupLayout();
        }
        popupWindow.loadWebPage(App.getInstance().getUid(), url, title, false, 0x00cb, true);
        popupWindow.setBanner(bannerInfo);
        popupWindow.setAuditionVisible(isLogin);
        // The index is always 0, whichever banner was clicked.
        popupWindow.setBannerIndex(0);
        popupWindow.setBannerTitle(titleChangedCallBack);
        popupWindow.showPopupWindow();
    }

    private void setStateVisibility(int visibility) {
        stateLayout.setVisibility(visibility);
    }
}
