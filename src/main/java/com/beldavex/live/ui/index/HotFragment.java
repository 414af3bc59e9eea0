/*
 * Shows a paged, searchable list of live and recorded lessons below a type-filter bar and a
 * banner, and opens the player for a tapped item or for an incoming link that carries ClassId and
 * DetailsId. Every list load goes through requestHotData. searchHot resets pageIndex to 1 for
 * refresh, resume, search events and filter changes, while onLoadMoreRequested advances it. The
 * response handler replaces or appends liveList according to the page it answers. pageIndex is
 * shared between request and reply: a reply for a page other than the current one is dropped, and
 * onHotDataFailed uses it to choose between the error screen and a load-more failure.
 */
package com.beldavex.live.ui.index;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.HotAdapter;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.MyBean.BannerBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.LoginUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.TypeFilterPrefs;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.BannerImageHolder;
import com.beldavex.live.widget.MyLoadMoreView;

import api.ApiClient;
import bannerholder.ViewHolderCreator;
import bannerlistener.OnBannerItemClickListener;
import callback.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotFragment extends BaseSimpleFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list_hot)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefresh;

    @BindView(R.id.ll_default_hint)
    LinearLayout mDefaultHint;

    @BindView(R.id.ll_load_error)
    LinearLayout mErrorLoad;

    @BindView(R.id.tv_nocontent)
    TextView mTvNocontent;

    private View headView;
    private HotAdapter adapter;
    /**
     * Read by openLive and the intro-icon handler by adapter position, so it is kept in step with
     * the adapter: refilled on page 1 and appended on later pages.
     */
    private List<LiveJson> liveList = new ArrayList<>();
    /**
     * Set from UiUtils.isLogin() in initData2 and again on closeVisitorLogin. When true,
     * requestHotData sends the App uid; openLive takes its first branch when false.
     */
    private boolean isVisitor;
    private boolean firstLoad = true;
    /**
     * 1-based page of the list last requested. Each reply compares its own page argument against
     * this field.
     */
    private int pageIndex = 1;
    private ConvenientBanner banner;
    /**
     * Slides from the latest page-1 reply. The banner click listener indexes into this list by
     * position, so it must stay in the same order as the URLs given to initBanner.
     */
    private List<BannerBean> banners;
    public static final String TAG = "HotFragment";
    /**
     * A reply shorter than this ends paging; see the check in the success handler of
     * requestHotData.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Category sent unchanged with every list request; nothing in this class assigns it again.
     */
    private String listType = "3";

    private View bannerView;

    private LinearLayout headTypeLayout;
    private LinearLayout courseTypeLayout;
    private TextView courseTypeCn;
    private TextView courseTypeEn;
    private LinearLayout groupTypeLayout;
    private TextView groupTypeCn;
    private TextView groupTypeEn;
    private LinearLayout levelTypeLayout;
    private TextView levelTypeCn;
    private TextView levelTypeEn;
    private TypePopup typePopup;
    /**
     * Whether the full type catalogue is available. While false, tapping any filter header fetches
     * the catalogue instead of opening the popup.
     */
    private boolean typeLoaded;

    /**
     * A reset event reloads page 1 with no keyword whatever fragment it names. Otherwise only
     * events for fragment 1 are handled, and an empty keyword just hides the keyboard without
     * searching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIndexSearchEvent(Event.IndexSearchEvent event) {
        AppLogger.logDebug(TAG, "onIndexSearchEvent:" + event.fragment);
        if (event.isReset) {//输入框清空
            searchHot("");
            return;
        }
        if (event.fragment == 1) {//当前使用的是第一个页面
            UiUtils.hideSoftInput(getActivity());
            if (!TextUtils.isEmpty(event.keyword)) {
                showProgressDialog(UiUtils.getStringById(R.string.please_wait), false);
                searchHot(event.keyword);
            }
        }
    }

    /**
     * Starts a fresh query at page 1. Load-more is switched off first so a scroll can't ask for
     * page 2 of the old query while page 1 of this one is pending; the success handler turns it
     * back on.
     */
    private void searchHot(String key) {
        adapter.setEnableLoadMore(false);
        pageIndex = 1;
        requestHotData(listType, key, pageIndex);
    }

    /**
     * Only logs the type id; the list is not reloaded for this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCatagoryEvent(final Event.CatagoryEvent event) {
        AppLogger.logDebug(TAG, "onCatagoryEvent:" + event.type_id);
    }

    /**
     * Order matters: initView creates the adapter and inflates headView and bannerView, which
     * initData then reads when it wires the filter views, the banner and the click listeners.
     */
    @Override
    protected void initData2() {
        EventBusUtils.register(this);
        isVisitor = UiUtils.isLogin();
        initView();
        initData();
    }

    private void initView() {
        mTvNocontent.setText(UiUtils.getStringById(R.string.No_hot_data));
        mRefresh.setColorSchemeColors(UiUtils.getAppResources().getColor(R.color.maincolor));
        mRefresh.setOnRefreshListener(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HotAdapter(liveList);
        adapter.setLoadMoreView(new MyLoadMoreView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setAdapter(adapter);
        // Both headers are inflated against the RecyclerView's parent only for layout params,
        // since attach is false. headView is added first, so the filter bar sits above the banner.
        headView = getActivity().getLayoutInflater().inflate(R.layout.view_hot_head, (ViewGroup) mRecyclerView.getParent(), false);
        bannerView = getActivity().getLayoutInflater().inflate(R.layout.view_hot_rollpic, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.addHeaderView(headView);
        adapter.addHeaderView(bannerView);
    }

    private void initData() {
        initTypeViews();
        banner = (ConvenientBanner) bannerView.findViewById(R.id.convenientBanner);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openLive(position);
            }
        });
        // Both the adapter's generic item click and HotAdapter's own callback route to openLive,
        // so either path opens the same lesson.
        adapter.setItemClickListener(new HotAdapter.OnItemClickListener() {//适配点击视频条目播放
            @Override
            public void onItemClick(int position) {
                openLive(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the intro icon reacts; it opens that item's course_intro in a web view.
                if (view.getId() == R.id.iv_hot_intro) {//简介示例课
                    Navigator.openWebView(context, liveList.get(position).course_intro, 200);
                }
            }
        });
    }

    /**
     * Each resume reloads page 1 with an empty keyword, so an earlier search term is not kept. It
     * then checks the host activity's intent for a link.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppLogger.logDebug(TAG, "loadOnResume");
        searchHot("");
        // banner is null until initData assigns it. This call is paired with banner.stopTurning() in
        // onPause.
        if (banner != null) {
            banner.startTurning(3500L);
        }
        handleIntentLink();
    }

    /**
     * Clearing the intent's data right after reading it makes the link one-shot; without that,
     * every later onResume would reopen the same lesson. Only ACTION_VIEW intents are read, and
     * the link must have method openLive plus a non-empty ClassId and DetailsId. For example,
     * method=openLive with ClassId 7 and DetailsId 12 posts closeLiveAndEvent and then fetches
     * class 7, detail 12.
     */
    private void handleIntentLink() {
        final Intent intent = getActivity().getIntent();
        Uri data = null;
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            data = intent.getData();
            intent.setData(null);
        }
        if (data == null) {
            return;
        }
        final String classId = data.getQueryParameter("ClassId");
        final String detail_id = data.getQueryParameter("DetailsId");
        final String method = data.getQueryParameter("method");
        if ("openLive".equals(method) && !TextUtils.isEmpty(classId) && !TextUtils.isEmpty(detail_id)) {
            EventBusUtils.post(new Event.closeLiveAndEvent());
            fetchLiveInfo(classId, detail_id);
        }
    }

    /**
     * Shows a progress dialog that each outcome must dismiss. The live branch, the error and
     * failure callbacks, and the exception handler dismiss it here. The recorded branch leaves it
     * up for playRecord to dismiss.
     */
    private void fetchLiveInfo(String classId, String detail_id) {
        showProgressDialog(UiUtils.getStringById(R.string.hot_getvideo), false);
        ApiClient.getInstance().getClassLiveInfo(classId, detail_id, context, new ApiCallback(context) {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                AppLogger.logDebug(TAG, "getClassLiveInfo:" + jsonArray);
                try {
                    LiveJson liveBean = gson.fromJson(jsonArray.get(0).toString(), LiveJson.class);
                    // Any is_live other than "0", including null, launches the live room; "0" goes
                    // to playRecord.
                    if (!"0".equals(liveBean.is_live)) {
                        dismissProgressDialog();
                        // The flag is the inverted IS_LOOK_LOGIN extra of the host activity's
                        // intent, so it is true when the extra is absent.
                        boolean visitor = !getActivity().getIntent().getBooleanExtra("IS_LOOK_LOGIN", false);
                        VideoPlayerActivity.launchLiveRoom(context, liveBean, visitor);
                    } else {
                        playRecord(liveBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(int errCode, String msg, String errmsg) {
                super.onError(errCode, msg, errmsg);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errmsg) {
                super.onFailure(errmsg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Takes over the progress dialog left open by fetchLiveInfo and dismisses it on every
     * callback. The first result's url is written into liveBean.video_url before the record room
     * opens; a JSON error only prints the stack trace and opens nothing.
     */
    private void playRecord(final LiveJson liveBean) {
        ApiClient.getInstance().getRecordUrl(liveBean.record_id, this, new ApiCallback(context) {
            @Override
            public void onError(int errCode, String msg, String errmsg) {
                super.onError(errCode, msg, errmsg);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errmsg) {
                super.onFailure(errmsg);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                dismissProgressDialog();
                try {
                    boolean visitor = !getActivity().getIntent().getBooleanExtra("IS_LOOK_LOGIN", false);
                    liveBean.video_url = jsonArray.getJSONObject(0).getString("url");
                    VideoPlayerActivity.openRecordRoom(context, liveBean, visitor);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stops the carousel started in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopTurning();
        }
    }

    /**
     * Pull-to-refresh drops any keyword and reloads page 1. The spinner is cleared by the success
     * or failure path.
     */
    @Override
    public void onRefresh() {
        searchHot("");
    }

    /**
     * Unregisters the subscriptions added in initData2.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * The three filter headers share one popup. updateType switches it to code 1024, 1025 or 1026,
     * which onTypeSelected maps back to the course, group or level label. The labels are first
     * filled from TypeFilterPrefs before any listener is set.
     */
    private void initTypeViews() {
        typePopup = new TypePopup(getActivity(), 1024, "hot_frag");
        // Read once here. Afterwards only loadAllLiveTypes sets it, after storing the catalogue
        // under the all_type key.
        typeLoaded = TypeFilterPrefs.hasAllType();

        headTypeLayout = headView.findViewById(R.id.ll_headView_type);
        courseTypeLayout = headView.findViewById(R.id.ll_type_course);
        courseTypeCn = headView.findViewById(R.id.tv_type_course_cn);
        courseTypeEn = headView.findViewById(R.id.tv_type_course_en);
        groupTypeLayout = headView.findViewById(R.id.ll_type_group);
        groupTypeCn = headView.findViewById(R.id.tv_type_group_cn);
        groupTypeEn = headView.findViewById(R.id.tv_type_group_en);
        levelTypeLayout = headView.findViewById(R.id.ll_type_level);
        levelTypeCn = headView.findViewById(R.id.tv_type_level_cn);
        levelTypeEn = headView.findViewById(R.id.tv_type_level_en);

        refreshCourseType();
        refreshGroupType();
        refreshLevelType();

        courseTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (typeLoaded) {
                    typePopup.updateType(1024, "hot_frag");
                    // The popup is anchored to the whole filter bar rather than the tapped header.
                    typePopup.showPopupWindow(headTypeLayout);
                } else {
                    loadAllLiveTypes();
                }
            }
        });

        groupTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (typeLoaded) {
                    typePopup.updateType(1025, "hot_frag");
                    typePopup.showPopupWindow(headTypeLayout);
                } else {
                    loadAllLiveTypes();
                }
            }
        });

        levelTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (typeLoaded) {
                    typePopup.updateType(1026, "hot_frag");
                    typePopup.showPopupWindow(headTypeLayout);
                } else {
                    loadAllLiveTypes();
                }
            }
        });

        // Labels are reread from TypeFilterPrefs, not taken from the callback argument. An unknown
        // code refreshes no label but still closes the popup and reloads page 1.
        typePopup.setOnTypeSelectListener(new TypePopup.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(final int type) {
                switch (type) {
                    case 1024:
                        refreshCourseType();
                        break;
                    case 1025:
                        refreshGroupType();
                        break;
                    case 1026:
                        refreshLevelType();
                        break;
                }
                typePopup.dismiss();
                searchHot("");
            }
        });
    }

    private void refreshCourseType() {
        courseTypeCn.setText(TypeFilterPrefs.getCourseTypeCurrCnHot());
        courseTypeEn.setText(TypeFilterPrefs.getCourseTypeCurrEnHot());
    }

    private void refreshGroupType() {
        groupTypeCn.setText(TypeFilterPrefs.getGroupTypeCurrCnHot());
        groupTypeEn.setText(TypeFilterPrefs.getGroupTypeCurrEnHot());
    }

    private void refreshLevelType() {
        levelTypeCn.setText(TypeFilterPrefs.getLevelTypeCurrCnHot());
        levelTypeEn.setText(TypeFilterPrefs.getLevelTypeCurrEnHot());
    }

    /**
     * Only the success callback is overridden, so after an error typeLoaded stays false and the
     * next tap tries again. The popup is not opened after the fetch; the user has to tap again to
     * see it.
     */
    private void loadAllLiveTypes() {
        ApiClient.getInstance().getAllLiveType(this, new ApiCallback(context) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                AppLogger.logDebug(TAG, "getAllLiveType:" + jsonObject);
                typeLoaded = true;
                PrefsUtils.setString("all_type", jsonObject.toString());
            }
        });
    }

    /**
     * The item is fetched before the click gate, and nothing further happens when
     * UiUtils.isClickAllowed() is false. Both branches use the same rule. An is_live of "0" with
     * an empty or "0" sample_lesson shows the can_open toast. An is_live of "0" with any other
     * sample_lesson plays the recording. Any other is_live opens the live room, using the
     * four-argument launch when classid is empty. Only the branch where isVisitor is false saves
     * the item through LoginUtils, and it passes true where the other branch passes false.
     */
    private void openLive(int position) {
        final LiveJson liveBean = liveList.get(position);
        if (UiUtils.isClickAllowed()) {
            if (!isVisitor) {//非游客登录
                LoginUtils.saveLiveJson(liveBean);
                if ("0".equals(liveBean.is_live)) {
                    if (TextUtils.isEmpty(liveBean.sample_lesson) || "0".equals(liveBean.sample_lesson)) {
                        UiUtils.showToast(UiUtils.getStringById(R.string.can_open));
                    } else {
                        playVideo(liveBean, true);
                    }
                } else {//直播
                    if (!TextUtils.isEmpty(liveBean.classid)) {
                        VideoPlayerActivity.launchLiveRoom(context, liveBean);
                    } else {
                        VideoPlayerActivity.launchLiveRoom(context, liveBean, true, true);
                    }
                }
            } else {//游客登录
                if ("0".equals(liveBean.is_live)) {
                    if (TextUtils.isEmpty(liveBean.sample_lesson) || "0".equals(liveBean.sample_lesson)) {
                        UiUtils.showToast(UiUtils.getStringById(R.string.can_open));
                    } else {
                        playVideo(liveBean, false);
                    }
                } else {
                    if (!TextUtils.isEmpty(liveBean.classid)) {
                        VideoPlayerActivity.launchLiveRoom(context, liveBean, false);
                    } else {
                        VideoPlayerActivity.launchLiveRoom(context, liveBean, false, false);
                    }
                }
            }
        }
    }

    /**
     * A null item or record_id shows the can_open toast and sends no request. Otherwise the dialog
     * is dismissed on every callback, and the first result's url is stored in video_url before the
     * record room opens with the given flag.
     */
    private void playVideo(final LiveJson liveBean, final boolean isVisitor) {
        if (liveBean == null || liveBean.record_id == null) {
            UiUtils.showToast(UiUtils.getStringById(R.string.can_open));
            return;
        }
        String record_id = liveBean.record_id;
        showProgressDialog(UiUtils.getStringById(R.string.hot_getvideo), false);
        ApiClient.getInstance().getRecordUrl(record_id, this, new ApiCallback(getActivity()) {
            @Override
            public void onError(int errCode, String msg, String errmsg) {
                super.onError(errCode, msg, errmsg);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errmsg) {
                super.onFailure(errmsg);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String url = jsonObject.getString("url");
                    liveBean.video_url = url;
                    VideoPlayerActivity.openRecordRoom(getContext(), liveBean, isVisitor);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_hot;
    }

    /**
     * 获取热点数据
     */
    public void requestHotData(String listType, String keyword, final long pageIndex) {
        String orgId = "";
        try {
            orgId = App.getInstance().getOrgId();
        } catch (Exception e) {

        }
        String uid = "";
        if (isVisitor) {
            uid = App.getInstance().getUid();
        }
        ApiClient.getInstance().getHotLiveList(listType, String.valueOf(pageIndex), orgId, keyword, uid, this, new ApiCallback(getActivity()) {
            @Override
            public void onFailure(String errmsg) {
                super.onFailure(errmsg);
                onHotDataFailed();
            }

            @Override
            public void onError(int errCode, String msg, String errmsg) {
                super.onError(errCode, msg, errmsg);
                onHotDataFailed();
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                AppLogger.logDebug(TAG, "requestHotData:" + jsonArray);
                // A response for a page other than the one last requested is no longer current.
                if (pageIndex != HotFragment.this.pageIndex) {
                    return;
                }
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    JSONArray liveArray = jsonObject.getJSONArray("list");
                    List<LiveJson> liveJsons = gson.fromJson(liveArray.toString(), new TypeToken<List<LiveJson>>() {
                    }.getType());
                    if (liveJsons.size() >= 0) {
                        // Page 1 replaces both liveList and the adapter data; later pages append
                        // to both, keeping positions aligned for openLive.
                        if (pageIndex == 1) {
                            liveList.clear();
                            liveList.addAll(liveJsons);
                            adapter.setNewData(liveJsons);
                        } else {
                            liveList.addAll(liveJsons);
                            adapter.addData(liveJsons);
                        }
                        // For example, 12 items on page 3 calls loadMoreEnd(true) and stops
                        // paging, while exactly 20 calls loadMoreComplete so the next page can be
                        // asked for.
                        if (liveJsons.size() < PAGE_SIZE)
                            adapter.loadMoreEnd(true);
                        else {
                            adapter.loadMoreComplete();
                        }
                    }

                    // The slide array is read only from page-1 replies, so the banner is rebuilt
                    // on refresh or search and left alone by load-more. A reply without a slide
                    // array throws JSONException and takes the failure path.
                    if (pageIndex == 1) {
                        JSONArray bannerJsonArray = jsonObject.getJSONArray("slide");
                        banners = gson.fromJson(bannerJsonArray.toString(), new TypeToken<List<BannerBean>>() {
                        }.getType());
                        List<String> picUrls = new ArrayList<>();
                        for (BannerBean bannerBean : banners) {
                            picUrls.add(bannerBean.slide_pic);
                        }
                        initBanner(picUrls);
                    }

                    firstLoad = false;
                    mRefresh.setRefreshing(false);
                    adapter.setEnableLoadMore(true);

                    // Hides both hint layouts and shows the list, undoing any error state that
                    // onHotDataFailed set.
                    mDefaultHint.setVisibility(View.GONE);
                    mErrorLoad.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    dismissProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    onHotDataFailed();
                }
            }
        });
    }

    /**
     * When mRefresh is null nothing is done. On page 1 the error layout replaces the list. On a
     * later page the failed index is stepped back so the next load-more retries it: if page 3
     * fails, pageIndex returns to 2 and the next onLoadMoreRequested asks for 3 again.
     */
    private void onHotDataFailed() {
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            mRefresh.setEnabled(true);
            dismissProgressDialog();
            if (pageIndex - 1 == 0) {
                adapter.setEnableLoadMore(false);
                mDefaultHint.setVisibility(View.GONE);
                mErrorLoad.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.INVISIBLE);
                mRecyclerView.scrollToPosition(0);
            } else {
                pageIndex--;
                adapter.loadMoreFail();
            }
        }
    }

    /**
     * Builds one page per slide picture URL with a two-dot indicator. A tap opens the slide_url at
     * the same position in banners and skips empty ones.
     */
    private void initBanner(List urls) {
        banner.setPages(new ViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        }, urls).setPageIndicator(new int[]{
                R.drawable.dot_blur,
                R.drawable.dot_focus
        }).setOnItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String slide_url = banners.get(position).slide_url;
                if (!TextUtils.isEmpty(slide_url)) {
                    Navigator.openUrl(context, slide_url, "");
                }
            }
        });
    }

    /**
     * pageIndex is advanced before the request, so the reply passes the page check in
     * requestHotData. The keyword sent is empty.
     */
    @Override
    public void onLoadMoreRequested() {
        AppLogger.logDebug(TAG, "onLoadMoreRequested:" + pageIndex);
        pageIndex++;
        requestHotData(listType, "", pageIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseLiveAndEvent(Event.closeLiveAndEvent event) {

    }

    /**
     * Re-reads the flag so later list requests and taps use the current login state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseVisitorLogin(Event.closeVisitorLogin event) {
        isVisitor = UiUtils.isLogin();
    }
}
