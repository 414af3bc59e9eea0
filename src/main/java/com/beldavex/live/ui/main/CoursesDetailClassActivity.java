/*
 * Shows one course topic's resources for a class and opens each one either as a web page inside
 * this screen or in the oral evaluation screen. initViews reads the topic, class and mode from the
 * launching Intent, then builds the header texts, the list and its listeners. Each onResume and
 * each pull-to-refresh runs a chain of three requests: loadDetails fills the adapter,
 * loadEvaluations fetches entries for the read and recite rows, and loadScoreResults writes
 * average scores back into those rows, with the refresh spinner stopped at whichever step the
 * chain ends. The fields detailsBean, evaluationList and topicId carry each step's result into the
 * next step, so the steps must run in that order. The screen switches between the list inside
 * mSwipeRefreshLayout and a web page inside mNestedScrollView, where the left and right buttons
 * step through the rows by clickPosition.
 */
package com.beldavex.live.ui.main;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiClient;
import butterknife.BindView;
import butterknife.OnClick;
import callback.ApiCallback;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.adapter.MyCoursesDetailClassAdapter;
import com.beldavex.live.base.BaseOpenLiveActivity;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.MyBean.DetailsBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.ReadyTopicsBean;
import com.beldavex.live.bean.TocsEntity;
import com.beldavex.live.now.ui.SmartOralEvaluationActivity;
import com.beldavex.live.now.ui.entity.ScoreEntity;
import com.beldavex.live.now.ui.entity.SmartOralEvaluationContentEntity;
import com.beldavex.live.now.ui.entity.SmartOralEvaluationEntity;
import com.beldavex.live.now.ui.entity.SmartOralEvaluationScoreEntity;
import com.beldavex.live.now.util.ListUtil;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.IndexOfLinearLayoutManager;
import com.beldavex.live.utils.LanguageUtils;
import com.beldavex.live.utils.ToastUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.LoadUrlImageView;
import com.beldavex.live.widget.MyWebView;
import com.beldavex.live.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情
 */
public class CoursesDetailClassActivity extends BaseOpenLiveActivity {
    /**
     * Tag values stored on backIcon to record whether the app bar is collapsed or expanded;
     * onViewClicked reads the tag so a tap on the icon closes the screen only while the bar is
     * collapsed.
     */
    private static final String TAG_COLLAPSED = "0";
    private static final String TAG_EXPANDED = "1";
    @BindView(R.id.iv_book_icon_class)
    ImageView backIcon;
    @BindView(R.id.iv_head_class)
    LoadUrlImageView mHeadImage;
    @BindView(R.id.tv_title_cn_class)
    TextView titleCn;
    @BindView(R.id.tv_title_en_class)
    TextView titleEn;
    @BindView(R.id.tv_class_cn)
    TextView classCn;
    @BindView(R.id.tv_class_en)
    TextView classEn;
    @BindView(R.id.tv_class_progress)
    TextView tvProgress;
    @BindView(R.id.al_appbar_class)
    AppBarLayout mBarLayout;
    @BindView(R.id.sw_courses_class)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_open_live)
    ImageView openLive;
    @BindView(R.id.ns_class_scroll)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.class_webView)
    RelativeLayout mWebViewLayout;
    @BindView(R.id.recycler_courses_class)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_switch_left)
    ImageView switchLeft;
    @BindView(R.id.iv_switch_right)
    ImageButton switchRight;
    /**
     * Holds the resource rows and, when addLiveHeader adds one, a header view; loadScoreResults
     * rewrites each row's scores field in place.
     */
    private MyCoursesDetailClassAdapter adapter;
    /**
     * Topic passed in the Intent; its first tocs entry supplies the class titles, the id for the
     * detail request and the live header, so tocs must not be empty.
     */
    private ReadyTopicsBean topicsBean;
    /**
     * 展示资源的WebView
     */
    private MyWebView webView;
    /**
     * Compared with MessageBean.OPEN_CLASS in initView to decide whether the openLive button is
     * shown.
     */
    private String openOrStudy;
    private String classId;
    private String classThumb;
    /**
     * Set by a successful loadDetails; loadEvaluations, startOralEvaluation and the score step
     * read it afterwards.
     */
    private DetailsBean detailsBean;
    /**
     * Null until loadEvaluations succeeds; the click handler's loop checks for null, so a tap
     * before then passes an empty entity.
     */
    private List<SmartOralEvaluationEntity> evaluationList;
    /**
     * Copied from detailsBean.tocid once evaluations are loaded; it is the topic sent to the score
     * request and to the evaluation screen.
     */
    private String topicId;
    /**
     * Cleared and refilled with the score record ids on each score load that returns records.
     */
    private List<String> scoreIdList = new ArrayList<>();
    /**
     * resid
     */
    private List<String> scoreResIdList = new ArrayList<>();
    /**
     * Replaced by the parsed score records on each score load that returns records.
     */
    List<SmartOralEvaluationScoreEntity> scoreList = new ArrayList<>();
    //WebView title-左右切换
    /**
     * 当前资源位置
     */
    private int clickPosition = 0;
    /**
     * Read from the Intent; in the live header's click it picks openSchoolTopic when true and
     * openClassLive when false.
     */
    public boolean classMode = false;
    /**
     * Rows with this restype or reciteResType open the oral evaluation screen from the list, and
     * showResourcePage refuses rows with this type.
     */
    private int readResType = 153;
    private int reciteResType = 152;

    /**
     * Intent extras must be read first because initView uses topicsBean and openOrStudy;
     * initRecyclerView must run before startLive and initData, since both use the adapter it
     * creates.
     */
    @Override
    protected void initViews() {
        setTranslucentStatus();
        topicsBean = (ReadyTopicsBean) getIntent().getSerializableExtra(MessageBean.COURSES_DETAIL);
        openOrStudy = getIntent().getStringExtra(MessageBean.OPEN_OR_STUDY);
        classId = getIntent().getStringExtra(MessageBean.CLASS_ID);
        classThumb = getIntent().getStringExtra(MessageBean.CLASS_THUMB);
        classMode = getIntent().getBooleanExtra(CoursesDetailActivity.EXTRA_CLASS_MODE, false);

        initView();
        initRecyclerView();
        startLive();

        initData();
    }

    /**
     * Registers the app bar, refresh and row-click listeners rather than starting anything live.
     */
    private void startLive() {
        mBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset equals the negative total scroll range only when the bar is fully
                // collapsed: with a range of 300 px, -300 is collapsed and -299 counts as
                // expanded. The tag check in each branch resets the padding and drawable only when
                // the state changes, not on every offset callback.
                if (verticalOffset == -mBarLayout.getTotalScrollRange()) {
                    //折叠
                    if (backIcon.getTag() != TAG_COLLAPSED) {
                        backIcon.setTag(TAG_COLLAPSED);
                        // Collapsed state uses 16dp padding and the white back arrow, which is
                        // when a tap on the icon closes the screen.
                        backIcon.setPadding(UiUtils.getDimensionPixelSize(R.dimen.dp_16), UiUtils.getDimensionPixelSize(R.dimen.dp_16),
                                UiUtils.getDimensionPixelSize(R.dimen.dp_16), UiUtils.getDimensionPixelSize(R.dimen.dp_16));
                        backIcon.setImageDrawable(ContextCompat.getDrawable(CoursesDetailClassActivity.this, R.drawable.ic_arrow_back_white_24dp));
                    }
                } else {
                    //展开
                    if (backIcon.getTag() != TAG_EXPANDED) {
                        backIcon.setTag(TAG_EXPANDED);
                        // Expanded state uses 8dp padding and the book drawable; a tap on the icon
                        // in this state does nothing.
                        backIcon.setPadding(UiUtils.getDimensionPixelSize(R.dimen.dp_8), UiUtils.getDimensionPixelSize(R.dimen.dp_8),
                                UiUtils.getDimensionPixelSize(R.dimen.dp_8), UiUtils.getDimensionPixelSize(R.dimen.dp_8));
                        backIcon.setImageDrawable(ContextCompat.getDrawable(CoursesDetailClassActivity.this, R.drawable.open_book));
                    }
                }
            }
        });
        // A pull restarts the whole chain from loadDetails.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新请求网络数据
                loadDetails();
            }
        });
        //资源item点击
        adapter.setResClickListener(new MyCoursesDetailClassAdapter.OnResClickListener() {
            // The row's position is saved in clickPosition so the left and right buttons step from
            // it; those buttons use it as an index into adapter.getData().
            @Override
            public void onResClick(int position, final DetailsBean.ResesBean resesBean) {
                //公有课全部资源
                clickPosition = position;
                // Read and recite rows are matched to an evaluation entry by comparing the entry
                // id with resid as a string. With no match, or before evaluations load, a new
                // empty entity and an empty alter id are passed. When matched, the alter id is the
                // score record id that loadScoreResults stored on the entry.
                if (readResType == resesBean.restype
                        || reciteResType == resesBean.restype) {
                    //跟读 背诵
                    SmartOralEvaluationEntity smartOralEvaluationEntity = new SmartOralEvaluationEntity();
                    String AlterId = "";
                    for (int i = 0; evaluationList != null && i < evaluationList.size(); i++) {
                        if (evaluationList.get(i).getId().equals("" + resesBean.resid)) {
                            smartOralEvaluationEntity = evaluationList.get(i);
                            AlterId = evaluationList.get(i).getAlterId();
                            break;
                        }
                    }
                    startOralEvaluation(smartOralEvaluationEntity, AlterId, "" + resesBean.resid, resesBean.restype);
                } else {
                    showResourcePage(resesBean);
                }
            }
        });
    }

    /**
     * Runs the chain on every return to the foreground, for example after the evaluation screen
     * closes, so new scores reach the rows; the spinner started here is stopped wherever the chain
     * ends.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadDetails();
        startRefresh(mSwipeRefreshLayout);
    }

    /**
     * Hides the list, shows the title of the resource, adds a new MyWebView to mWebViewLayout and
     * loads the url; the switch-button paths call clearWebView first.
     */
    private void showResourcePage(DetailsBean.ResesBean resesBean) {
        // Rows of readResType get only a toast; the method returns before any view changes.
        if (readResType == resesBean.restype) {
            ToastUtils.showShort("已经到底了");
            return;
        }
        // The visibility check lets repeated calls while switching skip the hide they already did.
        if (UiUtils.isViewVisible(mSwipeRefreshLayout)) {
            //隐藏条目 展示h5
            mSwipeRefreshLayout.setEnabled(false);
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }
        setSwitchVisible(true);
        LanguageRequester.applyFont(classCn);
        // The class title texts now show the resource titles; createLive puts the toc titles back
        // when the user returns to the list.
        classCn.setText(resesBean.title);
        classEn.setText(resesBean.titleEn);
        mNestedScrollView.setVisibility(View.VISIBLE);
        //webView
        webView = new MyWebView(this);
        mWebViewLayout.addView(webView);
        AppLogger.logDebug(getClass().getName() + "==", UiUtils.isViewVisible(webView) + "-----mWebViewLayout= " + UiUtils.isViewVisible(mWebViewLayout));
        //webView载入
        webView.loadUrl(resesBean.url);
        //webView进度条
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress callbacks can arrive when tvProgress is null, so the method returns
                // without touching the bar.
                if (tvProgress == null) {
                    return;
                }
                // A progress of 100 means loaded, so the bar is hidden instead of drawn at full
                // width.
                if (newProgress == 100) {
                    //隐藏进度条
                    tvProgress.setVisibility(View.GONE);
                } else {
                    tvProgress.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = tvProgress.getLayoutParams();
                    DisplayMetrics metrics = App.getInstance().getApplicationContext().getResources().getDisplayMetrics();
                    int screenWidth = metrics.widthPixels;
                    //计算当前进度:当前页面的宽度=newProgress/100,
                    params.width = screenWidth * newProgress / 100;
                    tvProgress.setLayoutParams(params);
                }
            }
        });

    }

    /**
     * Sets the bold titles and the refresh color, shows openLive only for an open class, and fills
     * the titles from topicsBean and the head image from the classThumb extra.
     */
    private void initView() {
        UiUtils.setBoldText(titleCn, true);
        UiUtils.setBoldText(titleEn, true);
        UiUtils.setBoldText(classCn, true);
        UiUtils.setBoldText(classEn, true);
        //刷新进度条
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        // The visibility checks avoid setting a state the button already has.
        if (MessageBean.OPEN_CLASS.equals(openOrStudy)) {
            if (!UiUtils.isViewVisible(openLive)) {
                openLive.setVisibility(View.VISIBLE);
            }
        } else {
            if (UiUtils.isViewVisible(openLive)) {
                openLive.setVisibility(View.GONE);
            }
        }
        LanguageRequester.applyFont(titleCn);
        titleCn.setText(topicsBean.title);
        titleEn.setText(topicsBean.titleEn);
        createLive();
        mHeadImage.setImageLoadUrl(classThumb);
    }

    /**
     * Puts the first toc's titles into the class title texts; the back handler calls it again to
     * replace the resource titles that showResourcePage set.
     */
    private void createLive() {
        TocsEntity ts = topicsBean.tocs.get(0);
        LanguageRequester.applyFont(classCn);
        classCn.setText(ts.title);
        classEn.setText(ts.title_en);
    }

    /**
     * Only adds the live header; the data itself is loaded in onResume.
     */
    private void initData() {
        addLiveHeader();
    }

    /**
     * First step of the chain: requests details for the first toc's id with the class id; a
     * successful reply fills the list and moves on to loadEvaluations.
     */
    private void loadDetails() {
        int id = topicsBean.tocs.get(0).id;
        ApiClient.getInstance().getDetails(String.valueOf(id), "1",
                classId, this, new ApiCallback(activity) {
                    @Override
                    public void onError(int code, String msg, String des) {
                        // An error stops the spinner and leaves the list as it is.
                        super.onError(code, msg, des);
                        stopRefresh(mSwipeRefreshLayout);
                    }

                    @Override
                    public void onFailure(String des) {
                        // A failure stops the spinner and puts the error view on the list.
                        super.onFailure(des);
                        stopRefresh(mSwipeRefreshLayout);
                        adapter.setEmptyView(getErrorView(mRecyclerView));
                    }

                    @Override
                    public void onMessage(String msg) {
                        super.onMessage(msg);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        AppLogger.logDebug("coursedebug", "getDetails:公有课程全部资料：" + response);
                        // A JSONException here leaves detailsBean at its previous value, which is
                        // null on the first load.
                        try {
                            detailsBean = SimpleActivity.gson.fromJson(response.getString("info"),
                                    DetailsBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Drops the first resource when it is a heading row, one whose Chinese
                        // title matches the heading label or whose English title is "title" in any
                        // letter case.
                        if (detailsBean.reses != null
                                && detailsBean.reses.size() > 0) {
                            //去掉第一个标题：标题-title
                            DetailsBean.ResesBean resesBean = detailsBean.reses.get(0);
                            if (resesBean.title.equals("标题")
                                    || resesBean.titleEn.toLowerCase().equals("title")) {
                                detailsBean.reses.remove(0);
                            }
                        }
                        //课程资源
                        List<DetailsBean.ResesBean> list = detailsBean.reses;
                        // A non-empty list replaces the adapter data; otherwise the empty view is
                        // set.
                        if (list != null && !list.isEmpty()) {
                            adapter.setNewData(list);
                        } else {
                            adapter.setEmptyView(getEmptyView(mRecyclerView));
                        }

                        //加载“跟读背诵”数据
                        loadEvaluations();
                    }
                });

    }

    /**
     * Vertical list with a divider; the adapter made here must exist before startLive and
     * addLiveHeader use it.
     */
    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new IndexOfLinearLayoutManager(this,
                RecyclerView.VERTICAL, false));
        final RecyclerViewDivider itemDecoration = new RecyclerViewDivider(this,
                1);
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new MyCoursesDetailClassAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 添加直播HeaderView
     */
    private void addLiveHeader() {
        // A header is added only when the first toc's isTeach is "1". It is inflated with the
        // list's parent for layout params but not attached, and then handed to the adapter. The
        // avatar loads only when the Intent carries a non-empty url. The header counts in
        // getHeaderLayoutCount, which the right switch subtracts.
        TocsEntity ts = topicsBean.tocs.get(0);
        final int tocId = ts.id;
        if ("1".equals(ts.isTeach)) {
            //直播
            View headView = getLayoutInflater()
                    .inflate(R.layout.item_courses_detail_head_class,
                            (ViewGroup) mRecyclerView.getParent(), false);
            TextView cn = headView.findViewById(R.id.tv_cn_head_title);
            cn.setText("直播课程");
            TextView en = headView.findViewById(R.id.tv_en_head_title);
            en.setText("Live Lecture");
            ImageView liveImage = headView.findViewById(R.id.iv_head_image);
            liveImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.study_live));
            String imageUrl = getIntent().getStringExtra(MessageBean.AVATAR_HEAD_IMAGE);
            if (!TextUtils.isEmpty(imageUrl)) {
                LoadUrlImageView loadHead = headView.findViewById(R.id.lv_head_load);
                loadHead.setImageLoadUrl(imageUrl);
            }

            // A tap opens the school topic in class mode and the class live otherwise, in both
            // cases with the class id and the toc id.
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (classMode) {
                        openSchoolTopic(classId, String.valueOf(tocId));
                    } else {
                        openClassLive(classId, String.valueOf(tocId));
                    }
                }
            });
            adapter.addHeaderView(headView);
        }
    }


    @OnClick({R.id.iv_book_icon_class, R.id.iv_open_live, R.id.iv_image_back_class,
            R.id.rl_title_back_class, R.id.iv_switch_left, R.id.iv_switch_right
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_book_icon_class:
                // The book icon acts as back only while the bar is collapsed.
                if (backIcon.getTag() == TAG_COLLAPSED) {
                    finish();
                }
                break;
            case R.id.iv_image_back_class:
                finish();
                break;
            // With the list showing, back closes the screen. Otherwise it leaves web page mode: it
            // restores the toc titles, hides the switches, re-enables refresh, shows the list,
            // hides the scroll view and destroys the web view.
            case R.id.rl_title_back_class:
                //返回
                if (UiUtils.isViewVisible(mSwipeRefreshLayout)) {
                    finish();
                    return;
                }
                createLive();
                setSwitchVisible(false);
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mNestedScrollView.setVisibility(View.INVISIBLE);
                clearWebView();
                break;
            case R.id.iv_open_live:
                //上课直播
                checkCanLive();
                break;
            // Left steps one row back; at row 0 the index becomes -1, is reset to 0, and the
            // method returns without reloading the page.
            case R.id.iv_switch_left:
                //左
                clickPosition = clickPosition - 1;
                if (clickPosition < 0) {
                    clickPosition = 0;
                    return;
                }
                clearWebView();
                showResourcePage(adapter.getData().get(clickPosition));
                break;
            case R.id.iv_switch_right:
                //右
                int itemCount = adapter.getItemCount() - 1 - adapter.getHeaderLayoutCount();
                if (clickPosition >= itemCount) {
                    return;
                }
                clearWebView();
                // The index grows only after the old web view is cleared, and only when a next row
                // exists.
                clickPosition = clickPosition + 1;
                AppLogger.logDebug(getClass().getName() + "==", "mClickPosition=" + clickPosition);
                showResourcePage(adapter.getData().get(clickPosition));
                break;
            default:
                break;
        }
    }

    /**
     * Second step: collects the resid of each read or recite row into a bracketed list, so resids
     * 12 and 15 give "[12,15]", and requests their evaluation entries.
     */
    private void loadEvaluations() {
        String studentId = App.getInstance().getUidOrDefault();
        String sign = App.getInstance().getToken();
        //有“跟读背诵”资源的resid
        String resIds = "";
        if (detailsBean != null
                && !ListUtil.isListEmpty(detailsBean.reses)) {
            for (int i = 0; i < detailsBean.reses.size(); i++) {
                if (readResType == detailsBean.reses.get(i).restype
                        || reciteResType == detailsBean.reses.get(i).restype) {
                    if (TextUtils.isEmpty(resIds)) {
                        resIds = "" + detailsBean.reses.get(i).resid;
                    } else {
                        resIds = resIds + "," + detailsBean.reses.get(i).resid;
                    }
                }
            }
        }
        // With no read or recite rows there is nothing to score, so the chain ends here and stops
        // the spinner.
        if (TextUtils.isEmpty(resIds)) {
            stopRefresh(mSwipeRefreshLayout);
            return;
        }
        resIds = "[" + resIds + "]";
        ApiClient.getInstance().getOralEvaluations(studentId, sign, resIds + "",
                this, new ApiCallback(this) {
                    @Override
                    public void onError(int code, String msg, String des) {
                        // Errors and failures end the chain and stop the spinner.
                        stopRefresh(mSwipeRefreshLayout);
                    }

                    @Override
                    public void onFailure(String des) {
                        stopRefresh(mSwipeRefreshLayout);
                    }

                    @Override
                    public void onArraySuccess(JSONArray response) {
                        super.onArraySuccess(response);
                        try {
                            //所有“跟读背诵”类型内容
                            evaluationList = new Gson().fromJson(response.toString(), new TypeToken<List<SmartOralEvaluationEntity>>() {
                            }.getType());
                            for (int i = 0; i < evaluationList.size(); i++) {
                                List<SmartOralEvaluationContentEntity> smartOralEvaluationContentEntities = new Gson().fromJson(evaluationList.get(i).getContent(), new TypeToken<List<SmartOralEvaluationContentEntity>>() {
                                }.getType());
                                evaluationList.get(i).setSmartOralEvaluationContentEntityList(smartOralEvaluationContentEntities);
                            }
                            if (detailsBean != null
                                    && !ListUtil.isListEmpty(detailsBean.reses)) {
                                // The topic id is taken from the details before the score request
                                // that uses it.
                                topicId = detailsBean.tocid;
                            }
                            loadScoreResults();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            stopRefresh(mSwipeRefreshLayout);
                        }

                    }
                });


    }

    /**
     * Starts the evaluation screen with the entry, ids, restype and the tb_level of detailsBean as
     * the score factor. The topic title follows the app language. The class title is the current
     * text of classEn or classCn, which in list mode holds the toc title.
     */
    private void startOralEvaluation(SmartOralEvaluationEntity smartOralEvaluationEntity, String alterId, String resId, int resType) {
        Intent intent = new Intent(this, SmartOralEvaluationActivity.class);
        intent.putExtra(SmartOralEvaluationActivity.EXTRA_DATA, smartOralEvaluationEntity);
        if (detailsBean != null
                && !ListUtil.isListEmpty(detailsBean.reses)) {
            intent.putExtra(SmartOralEvaluationActivity.EXTRA_TOPIC_ID, topicId);
        }
        if ("en".equals(LanguageUtils.getLanguage(App.getInstance()))) {
            intent.putExtra(SmartOralEvaluationActivity.EXTRA_TITLE, topicsBean.titleEn);
        } else {
            intent.putExtra(SmartOralEvaluationActivity.EXTRA_TITLE, topicsBean.title);
        }
        if (isEnglish()) {
            intent.putExtra(SmartOralEvaluationActivity.EXTRA_CLASS_TITLE, classEn.getText().toString());
        } else {
            intent.putExtra(SmartOralEvaluationActivity.EXTRA_CLASS_TITLE, classCn.getText().toString());
        }
        intent.putExtra(SmartOralEvaluationActivity.EXTRA_CLASS_ID, classId);
        intent.putExtra(SmartOralEvaluationActivity.EXTRA_ALTER_ID, alterId);
        intent.putExtra(SmartOralEvaluationActivity.EXTRA_RES_ID, resId);
        intent.putExtra(SmartOralEvaluationActivity.EXTRA_RES_TYPE, resType);
        intent.putExtra(SmartOralEvaluationActivity.EXTRA_SCORE_COEFF, detailsBean.tb_level);
        startActivity(intent);
    }

    /**
     * True when the app language is "en".
     */
    private boolean isEnglish() {
        return "en".equals(LanguageUtils.getLanguage(App.getInstance()));
    }

    /**
     * Third step: requests the scores for topicId, then writes them into the matching evaluation
     * entries and into the rows' scores field.
     */
    private void loadScoreResults() {
        String studentId = App.getInstance().getUidOrDefault();
        String sign = App.getInstance().getToken();
        String scoreTopicId = topicId;
        ApiClient.getInstance().getOralScores(studentId, sign, scoreTopicId, "", this, new ApiCallback(this) {
            @Override
            public void onFailure(String des) {
                super.onFailure(des);
                stopRefresh(mSwipeRefreshLayout);
            }

            @Override
            public void onError(int code, String msg, String des) {
                super.onError(code, msg, des);
                stopRefresh(mSwipeRefreshLayout);
            }

            @Override
            public void onArraySuccess(JSONArray response) {
                super.onArraySuccess(response);
                try {
                    // An empty reply stops the spinner and leaves the rows' scores as they were.
                    if (response.length() == 0) {
                        stopRefresh(mSwipeRefreshLayout);
                        return;
                    }
                    scoreList = new Gson().fromJson(response.toString(), new TypeToken<List<SmartOralEvaluationScoreEntity>>() {
                    }.getType());
                    scoreIdList.clear();
                    scoreResIdList.clear();
                    for (int i = 0; i < scoreList.size(); i++) {
                        SmartOralEvaluationScoreEntity sData = scoreList.get(i);
                        // Score strings have their HTML entities unescaped before they are parsed
                        // as a JSON array.
                        sData.setScore(StringEscapeUtils.unescapeHtml3(scoreList.get(i).getScore()));
                        scoreIdList.add(sData.getId());
                        scoreResIdList.add(sData.getRes_id());
                        List<ScoreEntity> list = new ArrayList<>();
                        if (!TextUtils.isEmpty(sData.getScore())) {
                            ScoreEntity score = new ScoreEntity();
                            JSONArray array = new JSONArray(sData.getScore());
                            List<ScoreEntity> scores = new ArrayList<>();
                            for (int j = 0; j < array.length(); j++) {
                                // An element equal to the string "{}" becomes a ScoreEntity with
                                // all four values at 0.0; each other element is parsed by Gson.
                                // The list is then written back as JSON and parsed again into
                                // list.
                                if ("{}".equals(array.get(j))) {
                                    score.setPronAccuracy(0.0);
                                    score.setPronCompletion(0.0);
                                    score.setPronFluency(0.0);
                                    score.setSuggestedScore(0.0);
                                    scores.add(score);
                                } else {
                                    scores.add(new Gson().fromJson(array.get(j).toString(), ScoreEntity.class));
                                }
                            }
                            sData.setScore(new Gson().toJson(scores));
                            list = new Gson().fromJson(sData.getScore(), new TypeToken<List<ScoreEntity>>() {
                            }.getType());
                        }
                        // When an entry's id equals the record's res_id, the record id is stored
                        // as its alter id, and score m goes into content item m, with null scores
                        // as zeros. The entry needs at least as many content items as there are
                        // scores.
                        SmartOralEvaluationEntity fData = new SmartOralEvaluationEntity();
                        for (int j = 0; j < evaluationList.size(); j++) {
                            if (evaluationList.get(j).getId().equals(sData.getRes_id())) {
                                fData = evaluationList.get(j);
                                fData.setAlterId(sData.getId());
                                //将跟读背诵 ScoreEntity 回写
                                for (int m = 0; m < list.size(); m++) {
                                    ScoreEntity recoderResultEntity = new ScoreEntity();
                                    if (list.get(m) != null) {
                                        recoderResultEntity.setPronAccuracy(list.get(m).getPronAccuracy());
                                        recoderResultEntity.setPronCompletion(list.get(m).getPronCompletion());
                                        recoderResultEntity.setPronFluency(list.get(m).getPronFluency());
                                        recoderResultEntity.setSuggestedScore(list.get(m).getSuggestedScore());
                                    } else {
                                        recoderResultEntity.setPronAccuracy(0.0);
                                        recoderResultEntity.setPronCompletion(0.0);
                                        recoderResultEntity.setPronFluency(0.0);
                                        recoderResultEntity.setSuggestedScore(0.0);
                                    }
                                    fData.getSmartOralEvaluationContentEntityList().get(m).setRecoderResultEntity(recoderResultEntity);
                                }
                            }
                        }
                        //全部内容都有得分时才显示平均分
                        if (!ListUtil.isListEmpty(fData.getSmartOralEvaluationContentEntityList())) {
                            // An average is stored only when every content item has a result with
                            // a suggested score above 0. For example, 80, 90 and 70 give 240 / 3 =
                            // 80.0, stored as "80.0" on the rows with the same resid. If any item
                            // is 0 or has no result, those rows get "" instead. An unmatched
                            // record leaves fData empty, so this step is skipped.
                            double average = 0.0;
                            int avgScore = 1;
                            for (int m = 0; m < fData.getSmartOralEvaluationContentEntityList().size(); m++) {
                                if (fData.getSmartOralEvaluationContentEntityList().get(m).getRecoderResultEntity() == null
                                        || fData.getSmartOralEvaluationContentEntityList().get(m).getRecoderResultEntity().getSuggestedScore() <= 0) {
                                    avgScore = 0;
                                }
                                if (fData.getSmartOralEvaluationContentEntityList().get(m).getRecoderResultEntity() != null) {
                                    average += fData.getSmartOralEvaluationContentEntityList().get(m).getRecoderResultEntity().getSuggestedScore();
                                }
                            }
                            if (avgScore != 0) {
                                average = average / fData.getSmartOralEvaluationContentEntityList().size();
                                String averageAll = String.valueOf(average);
                                for (int m = 0; m < adapter.getData().size(); m++) {
                                    if (fData.getId().equals("" + adapter.getData().get(m).resid)) {
                                        adapter.getData().get(m).scores = averageAll;
                                    }
                                }
                            } else {
                                for (int m = 0; m < adapter.getData().size(); m++) {
                                    if (fData.getId().equals("" + adapter.getData().get(m).resid)) {
                                        adapter.getData().get(m).scores = "";
                                    }
                                }
                            }
                        }
                    }

                    // The list is redrawn once, after all records are processed.
                    adapter.notifyDataSetChanged();
                    stopRefresh(mSwipeRefreshLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The adapter can be null here because onDestroy clears it.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    stopRefresh(mSwipeRefreshLayout);
                }
            }


        });
    }

    /**
     * Removes the web view and destroys it only when the layout has children; the webView field
     * still points to the destroyed view until showResourcePage makes a new one.
     */
    private void clearWebView() {
        if (mWebViewLayout.getChildCount() != 0) {
            mWebViewLayout.removeAllViews();
            if (null != webView) {
                UiUtils.destroyWebView(webView);
            }
        }
    }

    /**
     * Both buttons change together, and the check uses the left button's visibility for both.
     */
    private void setSwitchVisible(boolean visible) {
        if (visible) {
            //显示
            if (!UiUtils.isViewVisible(switchLeft)) {
                switchLeft.setVisibility(View.VISIBLE);
                switchRight.setVisibility(View.VISIBLE);
            }
        } else {
            //隐藏
            if (UiUtils.isViewVisible(switchLeft)) {
                switchLeft.setVisibility(View.GONE);
                switchRight.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The web view is destroyed before super.onDestroy. The adapter and view fields are cleared
     * afterwards, which is why later callbacks check for null.
     */
    @Override
    protected void onDestroy() {
        clearWebView();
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
    }

    /**
     * Layout that holds every view bound in this class.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_courses_detail_class;
    }
}
