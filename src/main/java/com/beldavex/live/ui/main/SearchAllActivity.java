/*
 * Runs a combined search screen: it shows hot-search tags fetched from the server and a locally
 * stored search history as wrapping tag lists, and on a query it calls the search API and shows
 * schools, teachers, classes and school classes in one list with section titles. initViews sets up
 * in a fixed order: startLive builds the three adapters, createLive attaches listeners to them,
 * then initData fills the hot and history tags. Each successful search rebuilds the result rows
 * and the sectionTitles map together, and setSectionsVisible switches between the tag panels and
 * the result list. Taps on result rows open reusable popups or start the pay flow, and onDestroy
 * releases all of them.
 */
package com.beldavex.live.ui.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import callback.ApiCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.LabelAdapter;
import com.beldavex.live.adapter.SearchAllAdapter;
import com.beldavex.live.base.BaseOpenLiveActivity;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.HotSearchBean;
import com.beldavex.live.bean.MultipleSearchAllItem;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.ui.live.classInfo.LeftPopupWindow;
import com.beldavex.live.ui.live.classInfo.LeftPopupWindowNow;
import com.beldavex.live.ui.live.classInfo.SchoolClassPopupWindow;
import com.beldavex.live.ui.live.classInfo.SchoolPopupWindow;
import com.beldavex.live.utils.AnalyticsUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.LogUtils;
import com.beldavex.live.widget.SearchAllLayout;

import app.decoration.SectionTitleDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 综合搜索页面
 */
public class SearchAllActivity extends BaseOpenLiveActivity {

    /**
     * Log tag used by showClassDetail; the other callbacks log under their own class name.
     */
    public static final String TAG = "SearchAllActivity";
    @BindView(R.id.sv_search_all)
    SearchAllLayout mSearchAllLayout;
    @BindView(R.id.tv_search_hot)
    TextView hotText;
    @BindView(R.id.recycler_hot)
    RecyclerView hotRecyclerView;
    @BindView(R.id.rl_search_history)
    RelativeLayout historyLayout;
    @BindView(R.id.recycler_history)
    RecyclerView historyRecyclerView;
    @BindView(R.id.recycler_content)
    RecyclerView contentRecyclerView;
    /**
     * hotAdapter and historyAdapter both hold HotSearchBean tags, while contentAdapter holds the
     * mixed search result rows.
     */
    private LabelAdapter hotAdapter;
    private LabelAdapter historyAdapter;
    private SearchAllAdapter contentAdapter;
    /**
     * Each popup is created on the first tap of its kind and reused afterwards; onDestroy
     * dismisses and releases each one.
     */
    private LeftPopupWindow teacherPopup;
    private SchoolPopupWindow schoolPopup;
    private SchoolClassPopupWindow schoolClassPopup;
    private LeftPopupWindowNow nowPopup;
    /* 分区标题与位置缓存 key=位置,value=标题text */
    private LinkedHashMap<Integer, String> sectionTitles = new LinkedHashMap<>();

    /**
     * Order matters: createLive dereferences hotAdapter, historyAdapter and contentAdapter, which
     * exist only after startLive has run, and initData writes into those same adapters.
     */
    @Override
    protected void initViews() {
        setupToolbar(mSearchAllLayout.getToolBar(), mSearchAllLayout
                .getTitleTextView(), "搜索", false);
        startLive();
        createLive();
        initData();
    }

    /**
     * 业务
     */
    private void initData() {
        //热门标签
        ApiClient.getInstance().getHotSearch(this, new ApiCallback(this) {
            @Override
            public void onDataError(int errorNumber, String errorMsg, String errorFlag) {
                // Errors are only logged; the hot tag list keeps whatever it showed before.
                super.onDataError(errorNumber, errorMsg, errorFlag);
                LogUtils.logDebug(getClass().getName() + "==", "热门数据 onDataError=" + errorNumber +
                        "==msg ==" + errorMsg);
            }

            @Override
            public void onNetFailing(String msg) {
                super.onNetFailing(msg);
                LogUtils.logDebug(getClass().getName() + "==", "热门数据 onNetFailing=" + msg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                LogUtils.logDebug(getClass().getName() + "==", "热门数据 =" + jsonObject);
                try {
                    // The hot list arrives double-encoded: the first element of the info array is
                    // itself a JSON string, which Gson then decodes into HotSearchBean objects.
                    JSONArray jsonArray = jsonObject.getJSONArray("info");
                    List<HotSearchBean> dataList = gson.fromJson(jsonArray.getString(0), new
                            TypeToken<List<HotSearchBean>>() {
                            }.getType());
                    hotAdapter.setNewData(dataList);
                } catch (Exception e) {
                    LogUtils.logDebug(getClass().getName() + "==", "热门数据 解析异常=" + e
                            .toString());
                }
            }
        });
        //搜索历史标签
        loadHistory();
    }

    /**
     * 热门，历史
     */
    private void startLive() {
        // Row direction with wrapping lays tags out left to right and starts a new line when a row
        // is full.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        hotRecyclerView.setLayoutManager(flexboxLayoutManager);
        // 保持固定的大小，这样在Adapter中能够优化RecyclerView的性能
        hotRecyclerView.setHasFixedSize(true);
        hotAdapter = new LabelAdapter();
        hotRecyclerView.setAdapter(hotAdapter);

        // History tags get their own layout manager because one layout manager instance cannot be
        // attached to two RecyclerViews.
        FlexboxLayoutManager flexboxLayoutManagerHistory = new FlexboxLayoutManager(this);
        flexboxLayoutManagerHistory.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManagerHistory.setFlexWrap(FlexWrap.WRAP);
        historyRecyclerView.setLayoutManager(flexboxLayoutManagerHistory);
        // 保持固定的大小，这样在Adapter中能够优化RecyclerView的性能
        historyRecyclerView.setHasFixedSize(true);
        historyAdapter = new LabelAdapter();
        historyRecyclerView.setAdapter(historyAdapter);

        contentRecyclerView.setHasFixedSize(true);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false));
        // The decoration is handed the sectionTitles map, keyed by adapter position; the item
        // builders clear and refill this same instance on each search instead of replacing it.
        contentRecyclerView.addItemDecoration(new SectionTitleDecoration(this, sectionTitles));
        contentAdapter = new SearchAllAdapter();
        contentRecyclerView.setAdapter(contentAdapter);
    }

    /**
     * 搜索
     */
    private void searchAll(final String keyword) {
        // Shows a wait indicator that each callback path below hides again, including the
        // parse-failure branch.
        showPleaseWait();
        ApiClient.getInstance().searchAll(keyword, this, new
                ApiCallback(this) {
                    @Override
                    public void onDataError(int i, String s, String s1) {
                        super.onDataError(i, s, s1);
                        LogUtils.logDebug(getClass().getName() + "==", "全局搜索 onDataError=" + i +
                                "==msg ==" + s);
                        // On a server error or network failure the result list shows the search
                        // empty view with text; section visibility is left as it was.
                        hideLoading();
                        contentAdapter.setEmptyView(getErrorViewWithText(R.layout
                                .empty_search_view, R.id.tv_empty_search, hotRecyclerView));
                    }

                    @Override
                    public void onNetFailing(String s) {
                        super.onNetFailing(s);
                        LogUtils.logDebug(getClass().getName() + "==", "全局搜索 onNetFailing=" + s);
                        hideLoading();
                        contentAdapter.setEmptyView(getErrorViewWithText(R.layout
                                .empty_search_view, R.id.tv_empty_search, hotRecyclerView));
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        LogUtils.logDebug(getClass().getName() + "==", "全局搜索 =" + jsonObject);
                        mSearchAllLayout.clearSearchFocus();
                        try {
                            // The payload is info[0], an object whose four fields each hold a
                            // JSON-array string; each is decoded by Gson into its own typed list,
                            // and a missing field or bad JSON jumps to the catch below.
                            JSONArray jsonArray = jsonObject.getJSONArray("info");
                            JSONObject objectInfo = jsonArray.getJSONObject(0);
                            List<MultipleSearchAllItem.SchoolInfo> schoolList = gson.fromJson(objectInfo
                                    .getString("schoolInfo"), new TypeToken<List<MultipleSearchAllItem.SchoolInfo>>() {
                            }.getType());
                            List<MultipleSearchAllItem.TeacherInfo> teacherList = gson.fromJson(objectInfo
                                    .getString("teacherInfo"), new TypeToken<List<MultipleSearchAllItem.TeacherInfo>>() {
                            }.getType());
                            List<MultipleSearchAllItem.ClassInfo> classList = gson.fromJson(objectInfo
                                    .getString("classInfo"), new TypeToken<List<MultipleSearchAllItem.ClassInfo>>() {
                            }.getType());
                            List<MultipleSearchAllItem.SchoolClassInfo> schoolClassList = gson.fromJson(objectInfo
                                    .getString("schoolClassInfo"), new TypeToken<List<MultipleSearchAllItem.SchoolClassInfo>>() {
                            }.getType());
                            // Rows are concatenated in a fixed group order (schools, teachers,
                            // classes, school classes), and the same call rebuilds sectionTitles
                            // for that order.
                            List<MultipleSearchAllItem> mItems = buildItemsWithSchoolClass(schoolList, teacherList, classList, schoolClassList);
                            // With results, only the content list is shown and both the hot tags
                            // and the history are hidden.
                            if (mItems.size() > 0) {
                                setSectionsVisible(true, false, false);
                                contentAdapter.setNewData(mItems);
                            } else {
                                //无数据时
                                contentAdapter.setEmptyView(getEmptyViewWithLayout(R.layout
                                        .empty_search_view, contentRecyclerView));
                                // With no results the empty view is set, and the hot tags are
                                // shown again next to the content list while history stays hidden.
                                setSectionsVisible(true, true, false);
                            }
                            hideLoading();
                        } catch (Exception e) {
                            // On a parse failure the indicator is still hidden, but the list and
                            // the section visibility stay as they were.
                            hideLoading();
                            LogUtils.logDebug(getClass().getName() + "==", "全局搜索 解析异常=" + e
                                    .toString());
                        }
                    }
                });
    }

    /**
     * Flattens schools, teachers and classes into one list tagged with item types 1, 2 and 3 and a
     * label per group from string resources, then rebuilds sectionTitles from those labels; it has
     * no school-class group, and classes get the search_class_title label.
     */
    private List<MultipleSearchAllItem> buildItems(List<MultipleSearchAllItem.SchoolInfo> schoolList,
                                                   List<MultipleSearchAllItem.TeacherInfo> teacherList,
                                                   List<MultipleSearchAllItem.ClassInfo> classList){
        List<MultipleSearchAllItem> mItems = new ArrayList<>();

        for (int i = 0, length = schoolList.size(); i < length; i++) {
            MultipleSearchAllItem item = new MultipleSearchAllItem();
            item.setSchoolInfo(schoolList.get(i));
            item.setItemType(1);
            item.setText(getString(R.string.search_school));
            mItems.add(item);
        }

        for (int i = 0, length = teacherList.size(); i < length; i++) {
            MultipleSearchAllItem item = new MultipleSearchAllItem();
            item.setTeacherInfo(teacherList.get(i));
            item.setItemType(2);
            item.setText(getString(R.string.search_teacher));
            mItems.add(item);
        }

        for (int i = 0, len = classList.size(); i < len; i++) {
            MultipleSearchAllItem item = new MultipleSearchAllItem();
            MultipleSearchAllItem.ClassInfo classInfo = classList.get(i);
            item.setClassInfo(classInfo);
            item.setItemType(3);
            item.setText(getString(R.string.search_class_title));
            // searchKeywords holds a JSON array of strings; it is decoded and written back onto
            // the ClassInfo as one space-separated string, so ["a","b"] becomes "a b", and a null
            // or empty value is left untouched.
            String text = classInfo.getSearchKeywords();
            if (!TextUtils.isEmpty(text)) {
                List<String> keywords = gson.fromJson(text, new TypeToken<List<String>>
                        () {
                }.getType());
                StringBuilder stringBuilder = new StringBuilder();
                for (int size = keywords.size(), j = 0; j < size; j++) {
                    stringBuilder.append(keywords.get(j));
                    stringBuilder.append(" ");
                }
                classInfo.setSearchKeywords(stringBuilder.toString().trim());
            }
            mItems.add(item);
        }
        // 更新本地分区、标题缓存
        if (!sectionTitles.isEmpty()) {
            sectionTitles.clear();
        }
        // A title key is put at 0 and at every position whose label differs, ignoring case, from
        // the row before, so each group boundary gets one key; for 2 schools and 1 teacher the
        // keys are 0 and 2.
        int mSize = mItems.size();
        if (mSize > 0) {
            sectionTitles.put(0, mItems.get(0).getText());
            //标题去重
            for (int i = 1; i < mSize; i++) {
                if (!mItems.get(i - 1).getText().equalsIgnoreCase(mItems.get(i).getText())) {
                    //当前text不等于前一个,添加
                    sectionTitles.put(i, mItems.get(i).getText());
                }
            }
        }
        return mItems;
    }

    /**
     * Same flattening as buildItems, but classes are labelled search_class_title_update and a
     * fourth school-class group with item type 4 is appended last; searchAll uses this builder.
     */
    private List<MultipleSearchAllItem> buildItemsWithSchoolClass(List<MultipleSearchAllItem.SchoolInfo> schoolList,
                                                   List<MultipleSearchAllItem.TeacherInfo> teacherList,
                                                   List<MultipleSearchAllItem.ClassInfo> classList,
                                                                  List<MultipleSearchAllItem.SchoolClassInfo> schoolClassInfos) {
        List<MultipleSearchAllItem> mItems = new ArrayList<>();

        for (int i = 0, length = schoolList.size(); i < length; i++) {
            MultipleSearchAllItem item = new MultipleSearchAllItem();
            item.setSchoolInfo(schoolList.get(i));
            item.setItemType(1);
            item.setText(getString(R.string.search_school));
            mItems.add(item);
        }

        for (int i = 0, length = teacherList.size(); i < length; i++) {
            MultipleSearchAllItem item = new MultipleSearchAllItem();
            item.setTeacherInfo(teacherList.get(i));
            item.setItemType(2);
            item.setText(getString(R.string.search_teacher));
            mItems.add(item);
        }

        for (int i = 0, len = classList.size(); i < len; i++) {
            MultipleSearchAllItem item = new MultipleSearchAllItem();
            MultipleSearchAllItem.ClassInfo classInfo = classList.get(i);
            item.setClassInfo(classInfo);
            item.setItemType(3);
            item.setText(getString(R.string.search_class_title_update));
            // Decoded in place as in buildItems; a non-empty value that is not a JSON array of
            // strings throws, and searchAll's catch then drops the whole response.
            String text = classInfo.getSearchKeywords();
            if (!TextUtils.isEmpty(text)) {
                List<String> keywords = gson.fromJson(text, new TypeToken<List<String>>
                        () {
                }.getType());
                StringBuilder stringBuilder = new StringBuilder();
                for (int size = keywords.size(), j = 0; j < size; j++) {
                    stringBuilder.append(keywords.get(j));
                    stringBuilder.append(" ");
                }
                classInfo.setSearchKeywords(stringBuilder.toString().trim());
            }
            mItems.add(item);
        }

        for (int i = 0, len = schoolClassInfos.size(); i < len; i++) {
            MultipleSearchAllItem item = new MultipleSearchAllItem();
            item.setSchoolClassInfo(schoolClassInfos.get(i));
            item.setItemType(4);
            item.setText(getString(R.string.search_school_class));
            mItems.add(item);
        }

        // 更新本地分区、标题缓存
        if (!sectionTitles.isEmpty()) {
            sectionTitles.clear();
        }
        // Example: 2 schools, 0 teachers, 1 class and 3 school classes give 6 rows and keys 0, 2
        // and 3; an empty result leaves the map empty.
        int mSize = mItems.size();
        if (mSize > 0) {
            sectionTitles.put(0, mItems.get(0).getText());
            //标题去重
            for (int i = 1; i < mSize; i++) {
                // Each row is compared only with the row before it, so two adjacent groups whose
                // labels resolve to the same text, ignoring case, would share one title.
                if (!mItems.get(i - 1).getText().equalsIgnoreCase(mItems.get(i).getText())) {
                    //当前text不等于前一个,添加
                    sectionTitles.put(i, mItems.get(i).getText());
                }
            }
        }
        return mItems;
    }

    /**
     * @param isVisibleContent 搜索出来的内容页
     * @param isVisible        热词
     * @param isVisibleHistory 历史
     */
    private void setSectionsVisible(boolean isVisibleContent, boolean isVisible, boolean
            isVisibleHistory) {
        // A section is touched only when its current visibility differs from the target, and
        // hidden sections use GONE so they take no space.
        if (isVisibleContent) {
            if (!UiUtils.isViewVisible(contentRecyclerView)) {
                contentRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (UiUtils.isViewVisible(contentRecyclerView)) {
                contentRecyclerView.setVisibility(View.GONE);
            }
        }
        if (isVisible) {
            // For the hot and history sections only the header view is checked, and its list is
            // switched along with it, so each pair is expected to share one visibility.
            if (!UiUtils.isViewVisible(hotText)) {
                hotText.setVisibility(View.VISIBLE);
                hotRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (UiUtils.isViewVisible(hotText)) {
                hotText.setVisibility(View.GONE);
                hotRecyclerView.setVisibility(View.GONE);
            }
        }
        if (isVisibleHistory) {
            if (!UiUtils.isViewVisible(historyLayout)) {
                historyLayout.setVisibility(View.VISIBLE);
                historyRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (UiUtils.isViewVisible(historyLayout)) {
                historyLayout.setVisibility(View.GONE);
                historyRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same logic as the history branch of setSectionsVisible, leaving the other sections alone;
     * loadHistory calls it when nothing is stored and clearHistory calls it after clearing.
     */
    private void setHistoryVisible(boolean visible) {
        if (visible) {
            if (!UiUtils.isViewVisible(historyLayout)) {
                historyLayout.setVisibility(View.VISIBLE);
                historyRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (UiUtils.isViewVisible(historyLayout)) {
                historyLayout.setVisibility(View.GONE);
                historyRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Attaches all listeners; the adapter calls below would hit null if this ran before startLive.
     */
    private void createLive() {
        /* 搜索，并更新界面UI */
        mSearchAllLayout.setSearchListener(new SearchAllLayout.SearchListener() {
            @Override
            public void onCancel() {
                // Cancel closes the screen.
                finish();
            }

            @Override
            public void onTextCleared() {
                // Clearing the text empties the adapter's own backing list in place and refreshes
                // it, then returns to the tag view with hot tags and history shown and results
                // hidden.
                List<MultipleSearchAllItem>
                        history = contentAdapter.getData();
                if (!history.isEmpty()) {
                    history.clear();
                    contentAdapter.notifyDataSetChanged();
                }
                setSectionsVisible(false, true, true);
            }

            @Override
            public void onQuery(String keyword) {
                // A typed query is recorded in history first, then searched.
                saveHistory(keyword);
                searchAll(keyword);
            }
        });

        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both tag lists hold HotSearchBean rows, so this cast matches; a hot tag fills
                // the search box, is saved to history and is searched.
                String name = ((HotSearchBean) hotAdapter.getData().get(position)).getNameCh();
                mSearchAllLayout.setSearchText(name);
                saveHistory(name);
                searchAll(name);
            }
        });
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A history tag is searched again without being saved, so the history order does
                // not change.
                String name = ((HotSearchBean) historyAdapter.getData().get(position)).getNameCh();
                mSearchAllLayout.setSearchText(name);
                searchAll(name);
            }
        });
        contentAdapter.setListener(new SearchAllAdapter.OnSearchItemClickListener() {
            @Override
            public void onSchoolClick(int position, MultipleSearchAllItem.SchoolInfo schoolInfo) {
                // The school popup loads App.school1Url with the school id appended.
                String url = App.school1Url + schoolInfo.getId();
                if (schoolPopup == null) {
                    schoolPopup = new SchoolPopupWindow(activity);
                }
                schoolPopup.showPage(url, "", true);
                schoolPopup.showPopupWindow();
            }

            @Override
            public void onTeacherClick(int position, MultipleSearchAllItem.TeacherInfo teacherInfo) {
                String url = App.teacherIndexUrlForUid + teacherInfo.getId();
                if (teacherPopup == null) {
                    teacherPopup = new LeftPopupWindow(activity);
                }
                teacherPopup.loadWebPage("", url, "", true, 200, false);
                teacherPopup.showPopupWindow();
            }

            @Override
            public void onClassClick(int position, final MultipleSearchAllItem.ClassInfo data) {
                // A class row opens its live session through openClassLive with the class id and
                // sample-lesson value.
                openClassLive(data.getClassid(), data.getSampleLesson());
            }

            @Override
            public void onClassInfoClick(int position, MultipleSearchAllItem.ClassInfo data) {

                //正式课的url
                String url = App.courseHomeUrl + data.getClassid() + "&uid=" + App
                        .getInstance().getUid() + "&token=" + App.getInstance().getToken();
                // The price gets a currency prefix: a price type equal to MessageBean.MONEY_DOLLAR
                // gives "$ " plus the Android price, e.g. "$ 9.99", and any other type, null
                // included, gives "¥ ".
                String price;
                if (MessageBean.MONEY_DOLLAR.equals(data.getPriceType())) {
                    price = "$ " + data.getAndroidPrice();
                } else {
                    price = "¥ " + data.getAndroidPrice();
                }
                showNowPopup(url, data.getTitle(), price, data.getClassid());
            }

            @Override
            public void onSignUpClick(int position, final MultipleSearchAllItem.ClassInfo data) {
                // Sign-up goes through showClassDetail, which checks login and fetches the class
                // before opening payment.
                showClassDetail(data.getClassid());
            }

            @Override
            public void onSchoolClassClick(int position, MultipleSearchAllItem.SchoolClassInfo schoolClassInfo) {
                //课程首页
                if (!UiUtils.isLogin()) {
                    // Without a login the user is sent to the login screen and nothing else
                    // happens.
                    Navigator.toLogin(SearchAllActivity.this);
                    return;
                }
                // The course index URL carries the school class id plus the current uid and token
                // as query parameters.
                String url = App.courseIndexUrl + schoolClassInfo.getId() +
                        "&uid=" + App.getInstance()
                        .getUid() + "&token=" + App
                        .getInstance().getToken();
                if (schoolClassPopup == null) {
                    schoolClassPopup = new SchoolClassPopupWindow(activity);
                }
                schoolClassPopup.loadIntro(url, "", true);
                schoolClassPopup.showPopupWindow();
            }
        });
    }

    /**
     * 弹出正式课
     */

    private void showNowPopup(String classIntroUrl, String introTitle, String priceText,
                              String classId) {
        // The popup is built and its layout set up only on first use; later calls just reload its
        // page and banner before showing it again.
        if (nowPopup == null) {
            nowPopup = new LeftPopupWindowNow(this);
            nowPopup.setupLayout();
        }
        nowPopup.loadWebPage(App.getInstance().getUid(), classIntroUrl,
                introTitle, false, 200, true);
        nowPopup.setBannerInfo(priceText, classId);
        nowPopup.showPopupWindow();
    }

    /**
     * Requires a login: an empty uid or "0" counts as logged out and opens login instead of
     * fetching.
     */
    private void showClassDetail(String classId) {
        String mUid = App.getInstance().getUid();
        if (TextUtils.isEmpty(mUid) || "0".equals(mUid)) {
            /* 未登陆，先登 */
            Navigator.toLogin(activity);
            return;
        }
        showLoading(UiUtils.getStringById(R.string.please_wait), false);
        ApiClient.getInstance().getClassDetail(mUid, classId, "", this, new ApiCallback
                (activity) {
            @Override
            public void onDataError(int i, String s, String flag) {
                super.onDataError(i, s, flag);
                hideLoading();
            }

            @Override
            public void onNetFailing(String msg) {
                super.onNetFailing(msg);
                hideLoading();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                LogUtils.logDebug(TAG, "showDetailClass:" + jsonObject);
                JSONObject object;
                try {
                    // Loading is hidden before parsing, so the dialog closes even if parsing then
                    // throws.
                    hideLoading();
                    object = jsonObject.getJSONObject("info");
                    // The object under info.class is decoded into a ClassBean; its id is reported
                    // as classId in the event_search_to_pay analytics event before the pay screen
                    // opens.
                    ClassBean bean = new Gson().fromJson(object.getString("class"), ClassBean
                            .class);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("classId", bean.id);
                    AnalyticsUtils.onEventWithMap("event_search_to_pay", map);
                    Navigator.toClassPay(activity, bean, -1);
                } catch (JSONException e) {
                    // A JSON error is only printed, and the user stays on this screen.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 搜索历史标签
     */
    private void loadHistory() {
        // Stored history rows are read newest first by descending id; the adapter takes the list,
        // or the section is hidden when nothing is stored.
        List<HotSearchBean> history = HotSearchBean.order("id desc").find(HotSearchBean.class);
        if (!history.isEmpty()) {
            historyAdapter.setNewData(history);
        } else {
            setHistoryVisible(false);
        }
    }

    /**
     * 保存搜索历史标签
     */
    private void saveHistory(String name) {
        // Works on the adapter's live data list, so storage and display change together.
        List<HotSearchBean> history = historyAdapter.getData();
        // Only a repeat of the top entry is skipped; the same name further down is added again as
        // a new top entry.
        if (history.size() > 0 && name.equals(history.get(0).getNameCh())) {
            /* 是顶部相同的，丢弃*/
            return;
        }
        HotSearchBean hotBean;
        int count = HotSearchBean.count(HotSearchBean.class);
        // History is capped at 10 stored rows: at 10 or more, the row at adapter position 9 is
        // deleted from storage and from the list before the new one is added, so 10 entries stay
        // 10.
        if (count >= 10) {
            hotBean = history.get(9);
            hotBean.delete();
            history.remove(9);
            historyAdapter.notifyItemRemoved(9);
        }
        hotBean = new HotSearchBean();
        // hotId is the item count after any eviction, e.g. 9 when the cap has just removed a row,
        // or 3 when three entries are shown.
        hotBean.setHotId(String.valueOf(historyAdapter.getItemCount()));
        hotBean.setNameCh(name);
        hotBean.save();
        // The newest entry goes to position 0, matching the descending order loadHistory reads.
        historyAdapter.getData().add(0, hotBean);
        historyAdapter.notifyItemInserted(0);
    }

    /**
     * 清除搜索历史标签
     */
    private void clearHistory() {
        // Runs only when tags are shown; it deletes every stored row, gives the adapter null data
        // and hides the section.
        int count = historyAdapter.getItemCount();
        if (count > 0) {
            HotSearchBean.deleteAll(HotSearchBean.class);
            historyAdapter.setNewData(null);
            setHistoryVisible(false);
        }
    }

    /**
     * The binding class wires this handler to clicks on the clear-history icon.
     */
    @OnClick({R.id.iv_clear_history})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_clear_history) {
            clearHistory();
        }
    }

    @Override
    protected void onDestroy() {
        // Adapters are detached from their views, and each popup is dismissed if showing,
        // destroyed and dropped.
        super.onDestroy();
        if (hotRecyclerView != null) {
            hotRecyclerView.setAdapter(null);
            hotAdapter = null;
        }
        if (historyRecyclerView != null) {
            historyRecyclerView.setAdapter(null);
            historyAdapter = null;
        }
        if (contentRecyclerView != null) {
            contentRecyclerView.setAdapter(null);
            contentAdapter = null;
        }
        if (mSearchAllLayout != null) {
            mSearchAllLayout = null;
        }
        if (teacherPopup != null) {
            if (teacherPopup.isShowing()) {
                teacherPopup.dismiss();
            }
            teacherPopup.onDestroy();
            teacherPopup = null;
        }
        if (nowPopup != null) {
            if (nowPopup.isShowing()) {
                nowPopup.dismiss();
            }
            nowPopup.onDestroy();
            nowPopup = null;
        }
        if (schoolPopup != null) {
            if (schoolPopup.isShowing()) {
                schoolPopup.dismiss();
            }
            schoolPopup.onDestroy();
            schoolPopup = null;
        }
        if (schoolClassPopup != null) {
            if (schoolClassPopup.isShowing()) {
                schoolClassPopup.dismiss();
            }
            schoolClassPopup.onDestroy();
            schoolClassPopup = null;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout resource for this screen; its ids must match the ones the binding class looks up.
        return R.layout.activity_search_all;
    }
}
