/*
 * Lists the users followed by the account whose uid arrives in the "uid" intent extra. The first
 * load starts 500 ms after setup with the refresh spinner showing; swipe-to-refresh clears the
 * list and loads again, and onResume reloads once a previous load has ended. Each successful
 * response either fills the list through a fresh adapter or shows the empty hint, and each failure
 * shows the error panel, so only one of the three is visible. Tapping a row opens that user's
 * profile.
 */
package com.beldavex.live.ui.main.userinfo;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import api.ApiClient;
import callback.ApiCallback;

import com.google.gson.reflect.TypeToken;
import com.beldavex.live.R;
import com.beldavex.live.adapter.FansListAdapter;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FollowActivity extends SimpleActivity {

    private static final String TAG = "AttentionActivity";

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.lv_attentions)
    ListView mAttentionView;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_nocontent)
    TextView mTvNocontent;
    @BindView(R.id.ll_default_hint)
    LinearLayout mDefaultHint;
    @BindView(R.id.ll_load_error)
    LinearLayout mErrorLoad;
    private List<UserBean> userList = new ArrayList<UserBean>();
    /**
     * True until the first response arrives, success or failure. While it is true onResume does
     * not load, so opening the screen runs only the delayed load, and returning to it later
     * reloads.
     */
    private boolean needRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.following), false);
        mTvNocontent.setText(UiUtils.getStringById(R.string.No_Foll_people));
        mRefreshLayout.setColorSchemeColors(UiUtils.getAppResources().getColor(R.color.maincolor));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Clears the rows and notifies the current adapter, if there is one, so stale rows
                // are not shown while the new request runs.
                if (userList != null) {
                    userList.clear();
                    if (mAttentionView.getAdapter() instanceof BaseAdapter) {
                        ((BaseAdapter) mAttentionView.getAdapter()).notifyDataSetChanged();
                    }
                }
                loadFollowList();
            }
        });
        mAttentionView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes userList directly, the same list that backs the adapter set
                // in onSuccess.
                Navigator.openUserInfo(FollowActivity.this, userList.get(position).getUid(),
                        400);
            }
        });
        // The spinner is shown by hand because the first load is not started by a swipe.
        mRefreshLayout.setRefreshing(true);
        UiUtils.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadFollowList();
            }
        }, 500);
    }

    /**
     * 加载关注用户列表
     *
     */
    private void loadFollowList() {
        ApiClient.getInstance().getFollowList(getLoginUid(), getIntent().getStringExtra("uid"), this,
                new FollowListCallback(this));
    }

    private class FollowListCallback extends ApiCallback {

        public FollowListCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(JSONArray data) {
            super.onSuccess(data);
            AppLogger.logDebug(TAG, "AttentionListResult:" + data);
            needRefresh = false;
            mRefreshLayout.setRefreshing(false);
            // Cleared again here so each response replaces the contents instead of adding to them,
            // for example when a pull-to-refresh and an onResume reload both finish.
            userList.clear();
            List<UserBean> list = gson.fromJson(UiUtils.replaceIdKey(data.toString()),
                    new TypeToken<List<UserBean>>() {
                    }.getType());
            userList.addAll(list);
            if (userList.size() > 0) {

                mDefaultHint.setVisibility(View.GONE);
                mErrorLoad.setVisibility(View.GONE);
                mAttentionView.setVisibility(View.VISIBLE);
                // A new adapter is set on each non-empty response.
                mAttentionView.setAdapter(new FansListAdapter(userList, getLayoutInflater(), activity));
            } else {
                // An empty array shows the "no followed people" hint set in initViews and hides
                // the list.
                mDefaultHint.setVisibility(View.VISIBLE);
                mErrorLoad.setVisibility(View.GONE);
                mAttentionView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onFailure(String msg) {
            // Both failure paths end in the error panel and set needRefresh to false, so the next
            // onResume tries again.
            showLoadError();
        }

        @Override
        public void onServerError(int code, String msg, String msgDetail) {
            super.onServerError(code, msg, msgDetail);
            showLoadError();
        }
    }

    /**
     * 加载失败提示
     *
     */
    private void showLoadError() {
        // The views are touched only while mRefreshLayout is still bound.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mDefaultHint.setVisibility(View.GONE);
            mErrorLoad.setVisibility(View.VISIBLE);
            mAttentionView.setVisibility(View.INVISIBLE);
        }
        needRefresh = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!needRefresh) {
            loadFollowList();
        }
    }
}
