/*
 * Shows a pull-to-refresh list of users fetched from the server for the uid carried in the
 * launching intent's "uid" extra. initViews sets up the toolbar and the refresh colour, shows the
 * spinner and schedules the first load 500 ms later. Swipes and later resumes call loadFans again.
 * FansCallback turns the JSON array into UserBean objects and switches between the list, the empty
 * hint and the error panel. userList feeds both the adapter and the click handler, so one list is
 * shared by display and navigation.
 */
package com.beldavex.live.ui.main.userinfo;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.beldavex.live.R;
import com.beldavex.live.adapter.FansListAdapter;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import api.ApiClient;
import callback.ApiCallback;

public class FriendsActivity extends SimpleActivity {
	private static final String TAG = "FriendsActivity";
	@BindView(R.id.ll_default_hint)
	LinearLayout mDefaultHint;
	@BindView(R.id.ll_load_error)
	LinearLayout mErrorLoad;
	@BindView(R.id.lv_fans)
	ListView mFansView;
	@BindView(R.id.sr_refresh)
	SwipeRefreshLayout mRefreshLayout;
	@BindView(R.id.tool_bar)
	Toolbar mToolBar;
	@BindView(R.id.toolbar_title)
	TextView mToolbarTitle;
	@BindView(R.id.tv_nocontent)
	TextView mTvNocontent;
	private List<UserBean> userList = new ArrayList<>();
	// false once a load has finished, so onResume reloads the list
	private boolean loadDone = true;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_friends;
	}

	@Override
	protected void initViews() {
		setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.friends), false);
		mTvNocontent.setText(UiUtils.getStringById(R.string.No_Folled_people));
		mRefreshLayout.setColorSchemeColors(UiUtils.getAppResources().getColor(R.color.maincolor));
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadFans();
			}
		});
		mFansView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
				// The click position indexes userList directly; this only lines up because the
				// adapter was built from this same list.
				Navigator.showUserInfo(FriendsActivity.this, userList.get(i).getUid(), 400);
			}
		});
		// The spinner starts before the delayed load; it stops only in onSuccess or showLoadError.
		mRefreshLayout.setRefreshing(true);
		UiUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadFans();

			}
		}, 500L);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// loadDone starts true, so resuming never triggers a load until one has finished; after
		// any success or failure, each later resume fetches the list again.
		if (!loadDone) {
			loadFans();

		}

	}

	private void loadFans() {
		// Sends both the logged-in uid and the intent's "uid" extra; each call gets a fresh
		// callback, and its result ends in onSuccess or one of the onFailure overloads.
		ApiClient.getInstance().getFriendList(getLoginUid(), getIntent().getStringExtra("uid"), activity, new FansCallback(activity));

	}

	private class FansCallback extends ApiCallback {
		public FansCallback(Context c) {
			super(c);
		}

		@Override
		public void onFailure(String msg) {
			super.onFailure(msg);
			showLoadError();

		}

		@Override
		public void onFailure(int code, String cmd, String msg) {
			super.onFailure(code, cmd, msg);
			showLoadError();

		}

		@Override
		public void onSuccess(JSONArray response) {
			super.onSuccess(response);
			AppLogger.logDebug(TAG, "getFansList:" + response);
			mRefreshLayout.setRefreshing(false);
			// Cleared before adding, so a refresh replaces the previous results instead of
			// appending to them.
			userList.clear();
			loadDone = false;
			// The raw JSON text passes through UiUtils.replaceIdKey before Gson maps it; the
			// anonymous TypeToken keeps the List<UserBean> element type that erasure would
			// otherwise lose.
			List<UserBean> cache = gson.fromJson(UiUtils.replaceIdKey(response.toString()), new TypeToken<List<UserBean>>() {
			}.getType());
			userList.addAll(cache);
			if (userList.size() > 0) {
				mDefaultHint.setVisibility(View.GONE);
				mErrorLoad.setVisibility(View.GONE);
				mFansView.setVisibility(View.VISIBLE);
				// A new adapter is created on each successful load rather than the old one being
				// refreshed.
				mFansView.setAdapter(new FansListAdapter(userList, getLayoutInflater(), activity));
			} else {
				mDefaultHint.setVisibility(View.VISIBLE);
				mErrorLoad.setVisibility(View.GONE);
				// For an empty array "[]", cache is empty, so the empty hint shows; INVISIBLE
				// hides the list but keeps its layout space, unlike GONE in the error case.
				mFansView.setVisibility(View.INVISIBLE);
			}

		}
	}

	private void showLoadError() {
		// Guards the view changes in case the bound views are absent; loadDone is still reset
		// below either way.
		if (null != mRefreshLayout) {
			mRefreshLayout.setRefreshing(false);
			mDefaultHint.setVisibility(View.GONE);
			mErrorLoad.setVisibility(View.VISIBLE);
			mFansView.setVisibility(View.GONE);
		}
		loadDone = false;

	}
}
