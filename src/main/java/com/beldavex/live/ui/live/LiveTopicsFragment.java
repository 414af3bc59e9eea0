/*
 * Shows the topics of a live course and passes a tapped topic on to the details page over the
 * event bus. A sticky LiveTopicsEvent supplies the course titles and a topics URL. loadTopics then
 * fetches the list through ApiClient and fills the adapter from the response's "info" object.
 * Pull-to-refresh and a tap on the error text both reload from the last URL received. A topic tap
 * posts a LiveDetailsEvent with the topic and course data, then a LiveViewPagerEvent, and saves
 * the topic id in preferences. The progress bar, list and error text are toggled so that one of
 * them is visible for each state: loading, loaded or failed.
 */
package com.beldavex.live.ui.live;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import api.ApiClient;
import callback.ApiCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldavex.live.R;
import com.beldavex.live.adapter.LiveTopicsAdapter;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.ReadyTopicsBean;
import com.beldavex.live.bean.TocsEntity;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveTopicsFragment extends BaseSimpleFragment {

    private static final String TAG = "LiveTopicsFragment";
    @BindView(R.id.iv_liveCourse)
    ImageView mIvLiveCourse;
    @BindView(R.id.rv_liveTopics)
    RecyclerView mRvLiveTopics;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.tv_loaderror)
    TextView mTvLoaderror;
    @BindView(R.id.tv_liveCourse_title_cn)
    TextView mTvLiveCourseTitleCn;
    @BindView(R.id.tv_liveCourse_title_en)
    TextView mTvLiveCourseTitleEn;
    private LiveTopicsAdapter topicsAdapter;
    /**
     * Always the same list the adapter shows, because each successful load passes it to
     * setNewData. That lets click positions index it directly.
     */
    private List<TocsEntity> topicsList;
    private String courseTitleEn;
    private String courseTitleCn;
    private String topicsUrl;
    private int selectedIndex;

    public static LiveTopicsFragment newInstance() {
        LiveTopicsFragment fragment = new LiveTopicsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Because the subscription is sticky, EventBus also delivers the latest LiveTopicsEvent posted
     * before registration, so the list can load even if the course was chosen first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLiveTopicsEvent(Event.LiveTopicsEvent event) {
        courseTitleEn = event.courseTitleEn;
        courseTitleCn = event.courseTitleCn;
        topicsUrl = event.topicsUrl;
        UiUtils.setTwoTexts(mTvLiveCourseTitleCn, courseTitleCn, mTvLiveCourseTitleEn, courseTitleEn);
        loadTopics(topicsUrl);
        AppLogger.logDebug(TAG,
                "LiveTopicsEvent:=="
                        + courseTitleEn
                        + "=="
                        + topicsUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveDetailsEvent(Event.LiveDetailsEvent event) {
    }

    @Override
    protected void initData2() {
        // Subscribers only start receiving events once this registration has run.
        EventBusUtils.register(this);
        mSwipeRefresh.setColorSchemeColors(UiUtils.getAppResources().getColor(R.color.maincolor));
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from the URL of the last LiveTopicsEvent. Before any such event it is
                // still null.
                loadTopics(topicsUrl);
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRvLiveTopics.setLayoutManager(new LinearLayoutManager(context));
        topicsList = new ArrayList<>();
        topicsAdapter = new LiveTopicsAdapter(R.layout.item_live_topics_fragment, topicsList);
        mRvLiveTopics.setAdapter(topicsAdapter);
        topicsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onTopicClicked(position);
            }
        });
    }

    public void onTopicClicked(int position) {
        // The position comes from the adapter, which shares this list, so it lines up with the
        // topic that was tapped.
        TocsEntity tocsEntity = topicsList.get(position);

        Event.LiveDetailsEvent liveDetailsEvent = new Event.LiveDetailsEvent();
        liveDetailsEvent.topicTitleCN = tocsEntity.title;
        liveDetailsEvent.topicTitleEN = tocsEntity.title_en;
        // The numeric id is turned into text by string concatenation, for example 42 becomes "42".
        liveDetailsEvent.detailsId = tocsEntity.id + "";
        liveDetailsEvent.courseTitleEn = courseTitleEn;
        liveDetailsEvent.courseTitleCn = courseTitleCn;
        liveDetailsEvent.topicsUrl = topicsUrl;
        EventBusUtils.post(liveDetailsEvent);
        // switch the pager to the details page
        Event.LiveViewPagerEvent viewPagerEvent = new Event.LiveViewPagerEvent();
        viewPagerEvent.fragmentPosition = 1;
        EventBusUtils.post(viewPagerEvent);
        // Stores the raw id rather than the string form used in the event.
        PrefsUtils.put("last_switch_details_id", tocsEntity.id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_topics;
    }

    /**
     * Switches to the loading state first. The callbacks below later switch to either the loaded
     * state or the error state.
     */
    public void loadTopics(String tocsUrl) {
        mTvLoaderror.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        mRvLiveTopics.setVisibility(View.GONE);

        ApiClient.getInstance().getTopics(tocsUrl, this, new ApiCallback(context) {
            @Override
            public void onError(int errorCode, String msgCN, String msgEN) {
                super.onError(errorCode, msgCN, msgEN);
                showLoadError();
            }

            @Override
            public void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                showLoadError();
            }

            @Override
            public void onMessage(String errorMessage) {
                super.onMessage(errorMessage);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                AppLogger.logDebug("LiveTopicsFragment", "getTopics:" + jsonObject);
                // The view switches to the loaded state before parsing. If parsing then throws,
                // showLoadError switches it back.
                mTvLoaderror.setVisibility(View.GONE);
                mProgress.setVisibility(View.GONE);
                mRvLiveTopics.setVisibility(View.VISIBLE);
                // Stops the pull-to-refresh spinner when this load was started by a swipe.
                mSwipeRefresh.setRefreshing(false);
                ReadyTopicsBean topicsBean = null;
                try {
                    // getString throws JSONException when "info" is absent. In that case the error
                    // state is shown and the old list is kept.
                    topicsBean = gson.fromJson(jsonObject.getString("info"),
                            ReadyTopicsBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showLoadError();
                    return;
                }
                // Both the field and the adapter are replaced, so later clicks index the new list.
                topicsList = topicsBean.tocs;
                topicsAdapter.setNewData(topicsList);
            }
        });
    }

    /**
     * Hides the progress bar and the list, and ends any refresh, so that only the retry text
     * remains visible.
     */
    private void showLoadError() {
        mTvLoaderror.setVisibility(View.VISIBLE);
        mSwipeRefresh.setRefreshing(false);
        mProgress.setVisibility(View.GONE);
        mRvLiveTopics.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_loaderror)
    public void onViewClicked() {
        loadTopics(topicsUrl);
    }
}
