/*
 * Shows a course's table-of-contents entries fetched from the server and sends a tap on an entry
 * to a live or lesson screen. initViews reads the class id, mode flags and images from the
 * launching Intent, builds the list, wires the listeners, then calls initData, which picks
 * loadClassTopics or loadTopics by classMode. Swipe-to-refresh runs initData again. Each loader
 * parses the first "info" element into readyTopics, keeps its header data, nulls its tocs and
 * gives the entries to the adapter. On a tap, the shared tocs list is reduced to the chosen entry
 * and attached to readyTopics before navigating.
 */
package com.beldavex.live.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import callback.ApiCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.beldavex.live.App;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.adapter.MyCoursesDetailAdapter;
import com.beldavex.live.base.BaseOpenLiveActivity;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.ReadyTopicsBean;
import com.beldavex.live.bean.TocsEntity;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.ToastUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.DividerItemDecoration;
import com.beldavex.live.widget.LoadUrlImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预习内容列表页面
 */

public class CoursesDetailActivity extends BaseOpenLiveActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_courses)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title_cn)
    TextView titleCn;
    @BindView(R.id.tv_title_en)
    TextView titleEn;
    @BindView(R.id.iv_book_icon)
    ImageView backIcon;
    @BindView(R.id.flexible_example_appbar)
    AppBarLayout mBarLayout;
    @BindView(R.id.sw_courses)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_head)
    LoadUrlImageView mHeadImage;
    private MyCoursesDetailAdapter adapter;
    private List<TocsEntity> tocs;
    private ReadyTopicsBean readyTopics;
    private String classId;
    private String openOrStudy;
    private String avatarHeadImage;
    private String classThumb;
    /**
     * Tags are compared with != and ==, so they match only when the tag holds this same String
     * instance; setTag always stores these field objects, so the comparison holds.
     */
    private String tagBack = "0";
    private String tagBook = "1";
    /**
     * Picks the class-topics endpoint in initData and, for teachable entries outside open-class
     * mode, openSchoolTopic instead of openClassLive.
     */
    public boolean classMode = false;
    public static String EXTRA_CLASS_MODE = "ISBCLASS";
    public static String EXTRA_LANGUAGE_TYPE ="language_type";
    /**
     * Stays -1 until initViews replaces it with the Intent value or the current language mode.
     */
    public int languageType = -1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_courses_detail;
    }

    @Override
    protected void initViews() {
        setTranslucentStatus();
        classId = getIntent().getStringExtra(MessageBean.CLASS_ID);
        openOrStudy = getIntent().getStringExtra(MessageBean.OPEN_OR_STUDY);
        avatarHeadImage = getIntent().getStringExtra(MessageBean.AVATAR_HEAD_IMAGE);
        classThumb = getIntent().getStringExtra(MessageBean.CLASS_THUMB);
        classMode = getIntent().getBooleanExtra(EXTRA_CLASS_MODE,false);
        // The default is the current mode, so without the extra, the setLanguageMode call below
        // stores the same value again.
        languageType = getIntent().getIntExtra(EXTRA_LANGUAGE_TYPE,LanguageRequester.getLanguageMode());

        initView();
        // initRecycler must run before startLive because startLive attaches listeners to the
        // adapter that initRecycler creates; in the other order, adapter is null.
        initRecycler();
        startLive();
        // initData also creates readyTopics and tocs, which the click listeners write into.
        initData();
        LanguageRequester.setLanguageMode(languageType);
        LanguageRequester.applyFont(titleCn);
    }

    private void startLive() {
        mBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // fully collapsed: show the back arrow, otherwise the book icon
                if (verticalOffset == -mBarLayout.getTotalScrollRange()) {
                    // The tag check limits padding and drawable changes to state transitions, not
                    // every offset callback. Example: with a scroll range of 300, offset -300
                    // selects the arrow, and -299 or 0 selects the book.
                    if (backIcon.getTag() != tagBack) {
                        backIcon.setTag(tagBack);
                        // The arrow uses 16dp padding on all sides; the book below uses 8dp.
                        backIcon.setPadding(UiUtils.getDimenPixelOffset(R.dimen.dp_16), UiUtils
                                        .getDimenPixelOffset(R.dimen.dp_16),
                                UiUtils.getDimenPixelOffset
                                        (R.dimen.dp_16), UiUtils.getDimenPixelOffset(R.dimen.dp_16));
                        backIcon.setImageDrawable(ContextCompat.getDrawable(CoursesDetailActivity.this,R.drawable
                                .ic_arrow_back_white_24dp));
                    }
                } else {
                    if (backIcon.getTag() != tagBook) {
                        backIcon.setTag(tagBook);
                        backIcon.setPadding(UiUtils.getDimenPixelOffset(R.dimen.dp_8), UiUtils
                                .getDimenPixelOffset(R.dimen.dp_8), UiUtils.getDimenPixelOffset
                                (R.dimen.dp_8), UiUtils.getDimenPixelOffset(R.dimen.dp_8));
                        backIcon.setImageDrawable(ContextCompat.getDrawable(CoursesDetailActivity.this,R.drawable
                                .open_book));
                    }
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        adapter.setDetailClickListener(new MyCoursesDetailAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(int pos, TocsEntity toc) {
                // The list is emptied and refilled with only the tapped entry, so readyTopics.tocs
                // holds exactly one element when navigating; get(0) below relies on this.
                if (!tocs.isEmpty()) {
                    tocs.clear();
                }
                tocs.add(toc);
                readyTopics.tocs = tocs;
                // Open-class mode always opens the course live screen. Otherwise only entries
                // whose isTeach is "1" open, and any other value, including null, shows a toast.
                if (isOpenClassMode()) {
                    Navigator.openCourseLive(mContext, readyTopics, openOrStudy, avatarHeadImage,
                            classId, classThumb,classMode);
                } else {
                    if ("1".equals(toc.isTeach)) {
                        // Equals toc.id, because the list now holds only toc.
                        int id = readyTopics.tocs.get(0).id;
                        if (classMode){
                            openSchoolTopic(classId,String.valueOf(id));
                        }else{
                            openClassLive(classId, String.valueOf(id));
                        }
                    } else {
                        ToastUtils.showShort(getString(R.string.No_hot_data));
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the iv_go_live child reacts, and it opens the course live screen whatever
                // the mode or isTeach value. The outer adapter is named explicitly because the
                // parameter shadows the field.
                if (view.getId() == R.id.iv_go_live) {
                    if (!tocs.isEmpty()) {
                        tocs.clear();
                    }
                    tocs.add(CoursesDetailActivity.this.adapter.getItem(position));
                    readyTopics.tocs = tocs;
                    Navigator.openCourseLive(mContext, readyTopics, openOrStudy, avatarHeadImage, classId,
                            classThumb,classMode);
                }
            }
        });
    }

    private void initView() {
        UiUtils.setBoldText(titleCn, true);
        UiUtils.setBoldText(titleEn, true);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mHeadImage.setImageLoadUrl(classThumb);
    }

    /**
     * createLive runs first so the shared objects exist before either loader or any click uses
     * them.
     */
    private void initData() {
        createLive();
        if (classMode){
            loadClassTopics();
        }else{
            loadTopics();
        }
    }

    /**
     * Creates each object only when it is null, so a refresh keeps the existing instances.
     */
    private void createLive() {
        if (readyTopics == null) {
            readyTopics = new ReadyTopicsBean();
        }
        if (tocs == null) {
            tocs = new ArrayList<>();
        }
    }

    /**
     * Sends uid, classId and token. onError and onFailure both stop the spinner and show the error
     * view, so every outcome ends the refresh.
     */
    private void loadTopics() {
        ApiClient.getInstance().getReadyTopics(App.getInstance().getUid(), classId, App.getInstance().getToken(),
                this, new ApiCallback(this) {
                    @Override
                    public void onError(int status, String msg, String debug) {
                        super.onError(status, msg, debug);
                        stopRefresh(mSwipeRefreshLayout);
                        adapter.setEmptyView(getErrorView(mRecyclerView));
                    }

                    @Override
                    public void onFailure(String errormsg) {
                        super.onFailure(errormsg);
                        stopRefresh(mSwipeRefreshLayout);
                        adapter.setEmptyView(getErrorView(mRecyclerView));
                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        super.onSuccess(obj);
                        try {
                            JSONArray jsonArray = obj.getJSONArray("info");
                            // Only the first element of "info" is parsed. A missing key or an
                            // empty array throws JSONException, which stops the spinner and
                            // shows the error view.
                            ReadyTopicsBean readyTopicsBeans = SimpleActivity.gson.fromJson(
                                    jsonArray.getString(0), ReadyTopicsBean.class);
                            // This local shadows the tocs field, which is left untouched here.
                            List<TocsEntity> tocs = readyTopicsBeans.tocs;
                            if (tocs != null && !tocs.isEmpty()) {
                                readyTopics = readyTopicsBeans;
                                // readyTopics keeps only the header data; list items live in the
                                // adapter, and the click handlers later attach the single selected
                                // entry. When the list is null or empty, readyTopics keeps its
                                // previous value and the empty view is shown.
                                readyTopics.tocs = null;
                                titleCn.setText(readyTopicsBeans.title);
                                titleEn.setText(readyTopicsBeans.titleEn);
                                adapter.setNewData(tocs);
                            } else {
                                adapter.setEmptyView(getEmptyView(mRecyclerView));
                            }
                            // Runs on both branches so the spinner stops whether data or the empty
                            // view is shown.
                            stopRefresh(mSwipeRefreshLayout);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            stopRefresh(mSwipeRefreshLayout);
                            adapter.setEmptyView(getErrorView(mRecyclerView));
                        }
                    }
                });
    }

    /**
     * Mirrors loadTopics, including its JSON handling, but calls getClassReadyTopics; it is used
     * when classMode is true.
     */
    private void loadClassTopics() {
        ApiClient.getInstance().getClassReadyTopics(App.getInstance().getUid(), classId, App.getInstance().getToken(),
                this, new ApiCallback(this) {
                    @Override
                    public void onError(int status, String msg, String debug) {
                        super.onError(status, msg, debug);
                        stopRefresh(mSwipeRefreshLayout);
                        adapter.setEmptyView(getErrorView(mRecyclerView));
                    }

                    @Override
                    public void onFailure(String errormsg) {
                        super.onFailure(errormsg);
                        stopRefresh(mSwipeRefreshLayout);
                        adapter.setEmptyView(getErrorView(mRecyclerView));
                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        super.onSuccess(obj);
                        try {
                            JSONArray jsonArray = obj.getJSONArray("info");
                            ReadyTopicsBean readyTopicsBeans = SimpleActivity.gson.fromJson(
                                    jsonArray.getString(0), ReadyTopicsBean.class);
                            List<TocsEntity> tocs = readyTopicsBeans.tocs;
                            if (tocs != null && !tocs.isEmpty()) {
                                readyTopics = readyTopicsBeans;
                                readyTopics.tocs = null;
                                titleCn.setText(readyTopicsBeans.title);
                                titleEn.setText(readyTopicsBeans.titleEn);
                                adapter.setNewData(tocs);
                            } else {
                                adapter.setEmptyView(getEmptyView(mRecyclerView));
                            }
                            stopRefresh(mSwipeRefreshLayout);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            stopRefresh(mSwipeRefreshLayout);
                            adapter.setEmptyView(getErrorView(mRecyclerView));
                        }
                    }
                });
    }


    private void initRecycler() {
        // The spinner starts before the first request; the loader callbacks stop it.
        startRefresh(mSwipeRefreshLayout);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter = new MyCoursesDetailAdapter(openOrStudy);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * A null openOrStudy extra gives false, which sends taps through the isTeach branch.
     */
    private boolean isOpenClassMode() {

        return MessageBean.OPEN_CLASS.equals(openOrStudy);
    }

    @OnClick({R.id.iv_image_back, R.id.iv_book_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image_back:
                finish();
                break;
            case R.id.iv_book_icon:
                // The book icon closes the screen only while it shows the back arrow, which is
                // when the app bar is fully collapsed. Before the first offset callback the tag is
                // null, so a tap does nothing.
                if (backIcon.getTag() == tagBack) {
                    finish();
                }
                break;

        }
    }

   /**
    * Runs after the base teardown. Each block is guarded, so fields that are already null are
    * skipped; the adapter is detached from the RecyclerView before references are dropped.
    */
   @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            adapter = null;
            mRecyclerView = null;
        }
        if (mSwipeRefreshLayout != null) {
            stopRefresh(mSwipeRefreshLayout);
            mSwipeRefreshLayout = null;
        }
        if (tocs != null) {
            tocs.clear();
            tocs = null;
        }
        if (readyTopics != null) {
            readyTopics = null;
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

}
