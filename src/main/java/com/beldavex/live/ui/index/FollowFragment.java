/*
 * Shows the people a logged-in user follows as a two-column pull-to-refresh grid. initData2
 * registers for bus events and checks login, and a visitor-login close event repeats that check;
 * only a logged-in check builds the grid in initView. loadFollowList runs on resume and on pull.
 * AttentionCallback parses the reply into a new liveList, hands it to the adapter and switches
 * between the grid, the default hint and the error panel. Tapping a cell opens that user's space.
 * playVideo fetches a recording URL for currentLive and opens the player.
 */
package com.beldavex.live.ui.index;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiClient;
import butterknife.BindView;
import callback.ApiCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.FollowAdapter;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 首页关注
 */

public class FollowFragment extends BaseSimpleFragment {

    public static final String TAG = "AttentionFragment";

    @BindView(R.id.rv_list_follow)
    RecyclerView mRvListFollow;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.ll_default_hint)
    LinearLayout mDefaultHint;
    @BindView(R.id.ll_load_error)
    LinearLayout mErrorLoad;
    @BindView(R.id.iv_nocontent)
    ImageView mIvNocontent;
    @BindView(R.id.tv_nocontent)
    TextView mTvNocontent;

    /**
     * Must be set before playVideo runs, which reads its record_id and writes the fetched
     * video_url into it.
     */
    private LiveJson currentLive;
    private FollowAdapter followAdapter;

    /**
     * Replaced by a fresh Gson list on each successful load; the item click listener reads this
     * field, so it indexes the list most recently handed to setNewData.
     */
    List<LiveJson> liveList = new ArrayList<>();
    /**
     * Cached by initData; onResume reloads only while it is true.
     */
    private boolean isLogin;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseVisitorLogin(Event.closeVisitorLogin loginOutEvent) {
        // Re-checks login, so a user who logs in later gets the grid built then.
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_follow;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLogin){
            loadFollowList();
        }
    }

    @Override
    protected void initData2() {
        EventBusUtils.register(this);
        initData();
    }

    private void initData() {
        isLogin = UiUtils.isLogin();
        if (isLogin) {
            initView();
        }
    }

    /**
     * 初始化
     */
    public void initView() {
        // Sets the empty-state image and text, a refresh listener that reloads the list, and a
        // two-column grid adapter over liveList.
        mIvNocontent.setVisibility(View.VISIBLE);
        mIvNocontent.setImageResource(R.drawable.main_hint_follow);
        mTvNocontent.setText(UiUtils.getStringById(R.string.No_Foll_people));

        mRefresh.setColorSchemeColors(getResources().getColor(R.color.maincolor));
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFollowList();
            }
        });
        followAdapter = new FollowAdapter(liveList);
        mRvListFollow.setLayoutManager(new GridLayoutManager(context, 2));
        mRvListFollow.setAdapter(followAdapter);
        followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes liveList, which lines up with the adapter's rows because
                // each load passes the new liveList to setNewData.
                Navigator.openUserSpace(context, liveList.get(position).uid, 400);
            }
        });
    }

    /**
     * 关注
     */
    private void loadFollowList() {
        ApiClient.getInstance().fetchFollowList(App.getInstance().getUid(), context, new AttentionCallback(context));
    }


    /**
     * 加载异常
     */
    private void showLoadError() {
        // Skipped after unbind has set mRefresh to null; otherwise stops the spinner and shows the
        // error panel in place of the grid.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            mDefaultHint.setVisibility(View.GONE);
            mErrorLoad.setVisibility(View.VISIBLE);
            mRvListFollow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 播放回播
     */
    private void playVideo() {
        // The progress dialog is dismissed on failure, error and success alike. On success the url
        // of the first array element becomes currentLive.video_url before the recording player
        // opens; a JSON error is only printed.
        showProgressDialog(UiUtils.getStringById(R.string.hot_getvideo), false);
        ApiClient.getInstance().fetchVideoUrl(currentLive.record_id, this, new ApiCallback(getActivity()) {
            @Override
            public void onFailure(int returnCode, String msg, String detail) {
                super.onFailure(returnCode, msg, detail);
                dismissProgressDialog();
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                dismissProgressDialog();
            }

            @Override
            public void onArrayResponse(JSONArray response) {
                super.onArrayResponse(response);
                dismissProgressDialog();
                try {
                    currentLive.video_url = response.getJSONObject(0).getString("url");
                    VideoPlayerActivity.openRecordRoom(getActivity(), currentLive, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 关注的回调
     */
    private class AttentionCallback extends ApiCallback {

        public AttentionCallback(Context context) {
            super(context);
        }

        @Override
        public void onError(String e) {
            super.onError(e);
            showLoadError();
        }

        @Override
        public void onFailure(int returnCode, String msg, String detail) {
            super.onFailure(returnCode, msg, detail);
            showLoadError();
        }

        @Override
        public void onArrayResponse(JSONArray response) {
            super.onArrayResponse(response);
            AppLogger.logDebug(TAG, "getAttentionLive:" + response);
            // mRefresh is null after unbind, so a late response changes nothing.
            if (mRefresh == null) {
                return;
            }
            mRefresh.setRefreshing(false);
            liveList.clear();
            // Gson builds a new list from the whole JSON array, and that list replaces the field.
            liveList = gson.fromJson(response.toString(), new TypeToken<List<LiveJson>>() {
            }.getType());
            // An empty result hands the empty list to the adapter and hides the grid behind the
            // default hint.
            if (liveList.size() > 0) {//有数据
                mDefaultHint.setVisibility(View.GONE);
                mErrorLoad.setVisibility(View.GONE);
                mRvListFollow.setVisibility(View.VISIBLE);
                followAdapter.setNewData(liveList);
            } else {
                mDefaultHint.setVisibility(View.VISIBLE);
                mErrorLoad.setVisibility(View.GONE);
                mRvListFollow.setVisibility(View.INVISIBLE);
                followAdapter.setNewData(liveList);
            }
        }
    }

}
