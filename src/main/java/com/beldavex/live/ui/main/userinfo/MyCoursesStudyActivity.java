/*
 * Shows the signed-in user's enrolled courses as a paged list with pull-to-refresh. initViews
 * registers for EventBus events, builds the list and loads page one from the LanguageRequester
 * callback. Pull-to-refresh, a tap on the empty view and a DetailPayEvent each reload through
 * loadMyCourses, which replaces the adapter data; scrolling to the end raises the inherited
 * startPage counter and calls loadMoreCourses, which appends. Both loaders read the same
 * myjoinclass list from the reply and share startPage. Tapping a row opens its class room, tapping
 * its action button fetches the class detail first, and onDestroy unregisters and drops the
 * adapter.
 */
package com.beldavex.live.ui.main.userinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import callback.ApiCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.adapter.MyCoursesStudyAdapter;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.now.ui.entity.LearnJoinEntity;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.MyLoadMoreView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我报名的课程页面
 */

public class MyCoursesStudyActivity extends SimpleActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "MyCoursesActivity";

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.rvMyCourse)
    RecyclerView mRvMyCourse;
    @BindView(R.id.ll_default_hint)
    LinearLayout mLlDefaultHint;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.tv_nocontent)
    TextView mTvNocontent;
    /**
     * Created in initRecyclerView and set to null in onDestroy; initListeners attaches the study
     * click listener to it, so it must exist before that call.
     */
    private MyCoursesStudyAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_mycourses;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy; while registered, onDetailPayEvent reloads the
        // first page.
        EventBusUtils.register(this);
        setupToolbar(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.my_enrolled_courses), true);
        mTvNocontent.setText(UiUtils.getStringById(R.string.No_hot_data));
        /*进入页面颜色加载圆*/
        mRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.maincolor));
        initRecyclerView();
        // The spinner is turned on up front and is only turned off when loadMyCourses answers,
        // through stopRefresh or showLoadError.
        mRefresh.setRefreshing(true);
        // Must follow initRecyclerView, because it uses mAdapter.
        initListeners();
        // The first load waits for this callback; the isZh flag is ignored, so the same request
        // runs whatever the answer is.
        LanguageRequester.request(this, App.getInstance().getUid(), new LanguageRequester.LanguageCallback() {
            @Override
            public void onResult(boolean isZh) {
                loadMyCourses();
            }
        });
    }

    private void initRecyclerView() {
        // A tap on the empty view reloads the list, but is skipped while the refresh spinner is
        // already showing.
        getEmptyView(mRvMyCourse).setOnClickListener(view -> {
            if (!mRefresh.isRefreshing()) {
                startRefresh(mRefresh);
                loadMyCourses();
            }
        });
        mRvMyCourse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvMyCourse.setHasFixedSize(true);
        mRvMyCourse.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        /*加载我报名的课*/
        mAdapter = new MyCoursesStudyAdapter();
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        // Scrolling near the end of mRvMyCourse calls onLoadMoreRequested on this activity.
        mAdapter.setOnLoadMoreListener(MyCoursesStudyActivity.this, mRvMyCourse);
        // Keeps the footer from asking for more when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        mRvMyCourse.setAdapter(mAdapter);

    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, and loadMoreCourses sends the raised value; for
        // example, with startPage 1 this asks for page 2, and an error brings startPage back to 1.
        startPage++;
        loadMoreCourses();
    }

    private void initListeners() {
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging so the list is rebuilt from the first page.
                startPage = 1;
                loadMyCourses();
            }
        });
        /*item事件*/
        mAdapter.setStudyClickListener(new MyCoursesStudyAdapter.OnStudyClickListener() {
            @Override
            public void onStudyClick(int position, LearnJoinEntity.JoinClass jc) {
                // Opens the class room directly with the row's id, avatar and thumbnail; no detail
                // request is made.
                Navigator.openClassRoom(activity, jc.getId(), MessageBean.STUDY_CLASS, jc.getAvatar(), jc.getClassThumb());
            }

            @Override
            public void onStudyActionClick(int position, String cid) {
                requestClassDetail(cid);
            }
        });
    }

    /**
     * 获取课程详情并跳转详情页，未登录时跳转登录
     */
    private void requestClassDetail(String cid) {
        final String uid = App.getInstance().getUid();

        // An empty uid or the string "0" counts as logged out and goes to login without sending
        // any request.
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            Navigator.openLogin(activity);
            return;
        }

        /*根据uid和课程id获取课程详情*/
        showLoading(UiUtils.getStringById(R.string.please_wait), false);
        api.ApiClient.getInstance().getClassDetail(uid, cid, "", this, new ApiCallback(this) {
            @Override
            public void onError(int errno, String errmsg, String method) {
                super.onError(errno, errmsg, method);
                hideLoading();
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                hideLoading();
            }

            @Override
            public void onSuccess(JSONObject object) {
                super.onSuccess(object);
                AppLogger.logDebug(TAG, "showDetailClass:" + object);

                try {
                    // hideLoading runs first inside the try, so the dialog closes even when info
                    // or class is missing; a JSONException is then only printed and no screen
                    // opens.
                    hideLoading();
                    JSONObject jsonObject = object.getJSONObject("info");
                    String sClass = jsonObject.getString("class");
                    // The class field holds JSON text that Gson turns into the ClassBean handed to
                    // the detail screen, opened for a result with request code 202.
                    ClassBean classBean = gson.fromJson(sClass, ClassBean.class);
                    Navigator.openClassDetailForResult(activity, classBean, 202);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so it can touch the adapter and views; every DetailPayEvent
     * resets paging and reloads page one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailPayEvent(Event.DetailPayEvent event) {
        startPage = 1;
        loadMyCourses();
    }

    /**
     * 加载我学习的课程，根据 myjoinclass 数量更新页面
     */
    private void loadMyCourses() {

        // Sends uid, token and the current startPage, so a caller that wants the first page has to
        // reset startPage before calling.
        api.ApiClient.getInstance().getMyStudyCourses(App.getInstance().getUid(), App.getInstance().getToken(), startPage, activity, new ApiCallback(activity) {
            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                // Any error stops the spinner and shows the error layout instead of the list and
                // the empty hint.
                showLoadError();
            }

            @Override
            public void onError(int errno, String errmsg, String method) {
                super.onError(errno, errmsg, method);
                showLoadError();
            }

            @Override
            public void onSuccess(JSONArray object) {
                super.onSuccess(object);

                try {
                    AppLogger.logDebug(TAG, "getMyCourse: study= " + object.toString());
                    // The answer is an array whose first element carries "myjoinclass" as a JSON
                    // string. Any parse failure is caught below and shows the error view.
                    JSONObject jsonObject = object.getJSONObject(0);

                    String sClass = jsonObject.getString("myjoinclass");
                    // Gson needs the TypeToken to keep the list's element type; a string that
                    // parses to null makes size() throw, and the catch below handles that too.
                    List<LearnJoinEntity.JoinClass> myjcs = gson.fromJson(sClass, new TypeToken<List<LearnJoinEntity.JoinClass>>() {
                    }.getType());
                    int type_book = myjcs.size();
                    if (type_book > 0) {
                        // setNewData replaces the rows rather than appending, so a reload never
                        // duplicates them.
                        mAdapter.setNewData(myjcs);
                        stopRefresh(mRefresh);
                        // Paging restarts, so the next load-more asks for page 2.
                        startPage = 1;
                        // A page shorter than defaultPageSize is taken as the last one; if
                        // defaultPageSize were 10, seven results end paging at once, while exactly
                        // ten leave load-more on.
                        if (type_book < defaultPageSize) {
                            mAdapter.loadMoreEnd(true);
                            //表示全部加载完毕
                        }
                        // Hides the error and hint layouts and makes sure the list is visible.
                        updateEmptyState(type_book);

                    } else {
                        stopRefresh(mRefresh);
                        // An empty reply clears the old rows and installs the view from
                        // getEmptyView as the adapter's empty view; mLlDefaultHint is left as it
                        // was.
                        mAdapter.setNewData(null);
                        mLlLoadError.setVisibility(View.GONE);
                        mRvMyCourse.setVisibility(View.VISIBLE);
                        mAdapter.loadMoreEnd(true);
                        mAdapter.setEmptyView(getEmptyView(mRvMyCourse));
                    }
                } catch (Exception e) {
                    AppLogger.logDebug(TAG, "getMyCourse:" + e.toString());
                    e.printStackTrace();
                    // Parse failures are shown the same way as network errors.
                    showLoadError();
                }
            }
        });
    }

    /**
     * 加载更多的课
     */
    private void loadMoreCourses() {
        // Same request as loadMyCourses, but for the already raised startPage, and the results are
        // appended.
        api.ApiClient.getInstance().getMyStudyCourses(App.getInstance().getUid(), App.getInstance().getToken(), startPage, activity, new ApiCallback(activity) {
            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                // On failure the page number is stepped back and the footer completed. Loaded items
                // stay and scrolling can ask again.
                startPage--;
                // mAdapter is null after onDestroy, so a reply that arrives later does not touch
                // it here.
                if (mAdapter != null) {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(int errno, String errmsg, String method) {
                super.onError(errno, errmsg, method);
                startPage--;
                if (mAdapter != null) {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onSuccess(JSONArray object) {
                super.onSuccess(object);
                try {
                    AppLogger.logDebug(TAG, "getMyCourse study more:" + object);
                    JSONObject jsonObject = object.getJSONObject(0);

                    String sClass = jsonObject.getString("myjoinclass");
                    List<LearnJoinEntity.JoinClass> myjcs = gson.fromJson(sClass, new TypeToken<List<LearnJoinEntity.JoinClass>>() {
                    }.getType());
                    int type_book = myjcs.size();
                    if (type_book > 0) {
                        // addData appends after the current rows, and loadMoreComplete lets the
                        // footer ask for the next page.
                        mAdapter.addData(myjcs);
                        mAdapter.loadMoreComplete();
                    } else {
                        // An empty page ends paging and hides the footer.
                        mAdapter.loadMoreEnd(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新空布局
     */
    private void updateEmptyState(int size) {
        // Only called from the non-empty branch of loadMyCourses, so only the first branch runs in
        // this class; the else branch would show the hint and hide the list.
        if (size > 0) {
            // Each view is changed only when its visibility differs from the one wanted.
            if (UiUtils.isViewVisible(mLlLoadError)) {
                mLlLoadError.setVisibility(View.GONE);
            }
            if (UiUtils.isViewVisible(mLlDefaultHint)) {
                mLlDefaultHint.setVisibility(View.GONE);
            }
            if (!UiUtils.isViewVisible(mRvMyCourse)) {
                mRvMyCourse.setVisibility(View.VISIBLE);
            }
        } else {
            if (UiUtils.isViewVisible(mLlLoadError)) {
                mLlLoadError.setVisibility(View.GONE);
            }
            if (!UiUtils.isViewVisible(mLlDefaultHint)) {
                mLlDefaultHint.setVisibility(View.VISIBLE);
            }
            if (UiUtils.isViewVisible(mRvMyCourse)) {
                mRvMyCourse.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示加载失败之后的一组view
     */
    private void showLoadError() {
        // mRefresh becomes null once unbind clears the bindings, so a reply that arrives
        // afterwards changes nothing.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            if (!UiUtils.isViewVisible(mLlLoadError)) {
                mLlLoadError.setVisibility(View.VISIBLE);
            }
            if (UiUtils.isViewVisible(mLlDefaultHint)) {
                mLlDefaultHint.setVisibility(View.GONE);
            }
            if (UiUtils.isViewVisible(mRvMyCourse)) {
                mRvMyCourse.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops DetailPayEvent delivery before the list and adapter are dropped.
        EventBusUtils.unregister(this);
        if (mRvMyCourse != null) {
            // Detaching the adapter lets the RecyclerView let go of its item views before the
            // field is cleared.
            mRvMyCourse.setAdapter(null);
            mRvMyCourse = null;
        }
        if (mAdapter != null) {
            // A pending load-more is completed before the adapter reference is dropped.
            if (mAdapter.isLoadMoreEnable()) {
                mAdapter.loadMoreComplete();
            }
            mAdapter = null;
        }

    }


}
