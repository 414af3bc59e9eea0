/*
 * Shows a paged list of a user's live recordings, fetched through ApiClient for the uid in the
 * launching intent's "uid" extra, 20 records per page. Each request carries a filter code that
 * refreshFilter derives from two exclusive tabs (date, course) and two optional toggles (open,
 * npv). A filter change, pull-to-refresh, title edit or type change reloads from page 1, while
 * scrolling to the end requests the next page. mPage and mCurrentType are shared by every load
 * path, and mLiveRecords is kept in step with the adapter so click positions find the right
 * record. Tapping a row fetches a playback URL and opens VideoPlayerActivity; child views toggle a
 * record's type or open a title editor.
 */
package com.beldavex.live.ui.main.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import callback.ApiCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.R;
import com.beldavex.live.adapter.LiveRecordAdapter;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.LogUtils;
import com.beldavex.live.widget.LiveRecordEditDialog;
import com.beldavex.live.widget.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveRecordActivity extends SimpleActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "LiveRecordActivity";
    /**
     * A page with fewer records than this is treated as the last; see the loadMoreEnd branch in
     * loadRecords.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Filter codes sent to the server as decimal strings; refreshFilter picks one from the tab and
     * toggle states.
     */
    private static final int FILTER_DATE = 0;
    private static final int FILTER_COURSE = 1;
    private static final int FILTER_DATE_OPEN = 2;
    private static final int FILTER_COURSE_OPEN = 3;
    private static final int FILTER_DATE_NPV = 4;
    private static final int FILTER_COURSE_NPV = 5;
    private LiveRecordAdapter mAdapter;
    /**
     * Mirror of the adapter's rows, indexed by the positions the item click listeners receive;
     * replaced in initRecyclerView, then cleared or appended to in loadRecords.
     */
    private List<LiveJson> mLiveRecords = new ArrayList<>();
    /**
     * 1-based number of the page last requested; onLoadMoreRequested raises it before the request
     * and showLoadError lowers it again when a later page fails.
     */
    private int mPage = 1;
    /**
     * Starts at FILTER_DATE_OPEN to match initFilterState, which selects the date tab and the open
     * toggle.
     */
    private int mCurrentType = FILTER_DATE_OPEN;
    /**
     * Type value computed for the latest type-toggle tap and passed to setRecordType.
     */
    private String mSelectedType;

    @BindView(R.id.iv_liveR_npv)
    ImageView mIvLiveRNpv;
    @BindView(R.id.iv_liveR_open)
    ImageView mIvLiveROpen;
    @BindView(R.id.tv_liveR_title_course)
    TextView mTvLiveRTitleCourse;
    @BindView(R.id.tv_liveR_title_date)
    TextView mTvLiveRTitleDate;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.tv_nocontent)
    TextView mTvNocontent;
    @BindView(R.id.ll_default_hint)
    LinearLayout mDefaultHint;
    @BindView(R.id.ll_load_error)
    LinearLayout mErrorLoad;
    @BindView(R.id.rv_liveRecord)
    RecyclerView mRvLiveRecord;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.toolbar_finish)
    ImageView mToolbarFinish;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_record;
    }

    @Override
    protected void initViews() {
        initToolbar();
        mTvNocontent.setText(UiUtils.getStringById(R.string.No_hot_data));
        mRefresh.setColorSchemeColors(UiUtils.getAppResources().getColor(R.color.maincolor));
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off while page 1 reloads so a scroll to the end cannot
                // request another page in parallel; onSuccess turns it back on.
                mAdapter.setEnableLoadMore(false);

                mPage = 1;
                loadRecords(mPage, mCurrentType);
            }
        });
        // Order matters: initRecyclerView creates mAdapter, which bindItemListeners then uses, and
        // the filter controls are set up before the first load so their state matches
        // mCurrentType.
        initFilterState();
        initRecyclerView();
        bindItemListeners();
        // The spinner shows at once, while the first request for page 1 is posted to run 500 ms
        // later.
        mRefresh.setRefreshing(true);
        UiUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRecords(mPage, mCurrentType);
            }
        }, 500);
    }

    private void bindItemListeners() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(
                    BaseQuickAdapter adapter, View view, int position) {
                // position indexes mLiveRecords, which loadRecords updates alongside the adapter.
                playRecord(mLiveRecords.get(position));
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(
                    BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_liveR_link_type: {
                        // 在公开与保密之间切换
                        mSelectedType = mLiveRecords.get(position).type;
                        // Only the exact string "0" becomes "1"; any other value, "1" included,
                        // becomes "0".
                        if (mSelectedType.equals("0")){
                            mSelectedType = "1";
                        }else {
                            mSelectedType = "0";
                        }
                        // The new type goes through deleteRecord, which calls setRecordType and
                        // reloads page 1 on success; the local record is not changed here.
                        deleteRecord(mLiveRecords.get(position).id,mSelectedType);
                        break;
                    }
                    case R.id.tv_liveR_course: {
                        showEditDialog(mLiveRecords.get(position));
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    private void initToolbar() {
        mToolBar.setTitle("");
        mToolbarTitle.setText(UiUtils.getStringById(R.string.record_title));
        mTvNocontent.setText(UiUtils.getStringById(R.string.not_have_live_record));
    }

    private void initRecyclerView() {
        mRvLiveRecord.setLayoutManager(new LinearLayoutManager(this));
        // A fresh list is created and handed to the adapter, so no earlier mLiveRecords instance
        // is shown.
        mLiveRecords = new ArrayList<>();
        mAdapter = new LiveRecordAdapter(mLiveRecords);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        // Registers this activity so the adapter calls onLoadMoreRequested when the RecyclerView
        // reaches its end.
        mAdapter.setOnLoadMoreListener(this, mRvLiveRecord);
        mAdapter.disableLoadMoreIfNotFullPage();
        mRvLiveRecord.setAdapter(mAdapter);
    }

    /**
     * 根据页数和过滤类型获取录像信息
     *
     * @param page
     * @param type 过滤类型
     * @see LiveRecordActivity#FILTER_DATE
     * @see LiveRecordActivity#FILTER_COURSE
     * @see LiveRecordActivity#FILTER_DATE_OPEN
     * @see LiveRecordActivity#FILTER_COURSE_OPEN
     * @see LiveRecordActivity#FILTER_DATE_NPV
     * @see LiveRecordActivity#FILTER_COURSE_NPV
     */
    private void loadRecords(final long page, int type) {
        // page and type are sent as strings, e.g. page 2 with FILTER_COURSE_NPV becomes "2" and
        // "5"; the uid is read from the intent on every call. onError and onFailure both end in
        // showLoadError.
        ApiClient.getInstance().getLiveRecords(getIntent().getStringExtra("uid"), String.valueOf(page), String.valueOf(type), this, new ApiCallback(this) {
            @Override
            public void onError(int code, String msg, String error) {
                super.onError(code, msg, error);
                showLoadError();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);

                showLoadError();
            }

            @Override
            public void onSuccess(JSONArray array) {
                super.onSuccess(array);
                // Success re-enables load-more and pull-to-refresh and stops the spinner,
                // whichever path started the request.
                mAdapter.setEnableLoadMore(true);
                mRefresh.setEnabled(true);
                mRefresh.setRefreshing(false);

                LogUtils.logDebug(TAG, "getLiveRecord:" + array);

                List<LiveJson> lives = SimpleActivity.gson.fromJson(array.toString(),
                        new TypeToken<List<LiveJson>>() {
                        }.getType());

                // Only an empty first page shows the default hint; an empty later page falls to
                // the else branch, adds nothing and ends paging because 0 is below PAGE_SIZE.
                if (page == 1L && lives.size() == 0) {
                    mDefaultHint.setVisibility(View.VISIBLE);
                    mErrorLoad.setVisibility(View.GONE);
                    mRvLiveRecord.setVisibility(View.INVISIBLE);

                } else {
                    mDefaultHint.setVisibility(View.GONE);
                    mErrorLoad.setVisibility(View.GONE);
                    mRvLiveRecord.setVisibility(View.VISIBLE);

                    // Page 1 replaces both lists and later pages append to both, keeping positions
                    // in mLiveRecords aligned with the adapter's rows.
                    if (page == 1L) {
                        mLiveRecords.clear();
                        mLiveRecords.addAll(lives);
                        mAdapter.setNewData(lives);
                    } else {
                        mLiveRecords.addAll(lives);
                        mAdapter.addData(lives);
                    }

                    // With PAGE_SIZE 20, a page of 20 calls loadMoreComplete so another page can
                    // be requested; a page of 7 calls loadMoreEnd(true), ending paging for this
                    // list.
                    if (lives.size() < PAGE_SIZE) {
                        mAdapter.loadMoreEnd(true);
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    private void showLoadError() {
        // When the bound refresh view is null, no UI state is changed at all.
        if (mRefresh != null) {
            mRefresh.setEnabled(true);
            mRefresh.setRefreshing(false);

            // mPage equal to 1 means the first page failed, so the error panel replaces the list
            // and load-more is turned off; otherwise mPage steps back and the footer shows
            // failure, e.g. a failed page 3 leaves mPage at 2 so the next load-more asks for page
            // 3 again.
            if (mPage - 1 == 0) {
                // 初次数据加载错误
                mAdapter.setEnableLoadMore(false);
                mDefaultHint.setVisibility(View.GONE);
                mErrorLoad.setVisibility(View.VISIBLE);
                mRvLiveRecord.setVisibility(View.INVISIBLE);
                mRvLiveRecord.scrollToPosition(0);
            } else {
                mPage--;
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // 上拉加载更多
        LogUtils.logDebug(TAG, "onLoadMoreRequested");

        // The page number is raised before the request; showLoadError undoes it on failure.
        mPage++;
        loadRecords(mPage, mCurrentType);
    }

    private void playRecord(final LiveJson record) {
        // The loading dialog is hidden on every callback path below.
        showLoading(UiUtils.getStringById(R.string.record_get), false);
        ApiClient.getInstance().getRecordUrl(record.id, this, new ApiCallback(this) {

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoading();
            }

            @Override
            public void onError(int code, String msg, String error) {
                super.onError(code, msg, error);
                hideLoading();
            }

            @Override
            public void onSuccess(JSONArray array) {
                super.onSuccess(array);
                hideLoading();

                try {
                    // Only the first object's "url" is read and stored into record.video_url
                    // before the player opens; an empty array or missing key throws JSONException,
                    // which is only printed, and the player does not open.
                    JSONObject object = array.getJSONObject(0);
                    String url = object.getString("url");
                    record.video_url = url;
                    VideoPlayerActivity.openRecordRoom(LiveRecordActivity.this, record,
                            false);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.tv_liveR_title_date, R.id.tv_liveR_title_course,
            R.id.iv_liveR_open, R.id.iv_liveR_npv, R.id.toolbar_finish,R.id.toolbar_title})
    public void onViewClicked(View view) {
        // Tapping either the toolbar title or the finish icon closes the screen; the other cases
        // change the filter and reload.
        switch (view.getId()) {
            case R.id.toolbar_title:
            case R.id.toolbar_finish: {
                finish();
                break;
            }
            case R.id.tv_liveR_title_date: {
                // The date and course tabs are mutually exclusive: the chosen one is selected with
                // white text, the other unselected with maincolor text.
                mTvLiveRTitleDate.setSelected(true);
                mTvLiveRTitleDate.setTextColor(UiUtils.getColor(R.color.white));
                mTvLiveRTitleCourse.setSelected(false);
                mTvLiveRTitleCourse.setTextColor(UiUtils.getColor(R.color.maincolor));
                refreshFilter();
                break;
            }
            case R.id.tv_liveR_title_course: {
                mTvLiveRTitleDate.setSelected(false);
                mTvLiveRTitleDate.setTextColor(UiUtils.getColor(R.color.maincolor));
                mTvLiveRTitleCourse.setSelected(true);
                mTvLiveRTitleCourse.setTextColor(UiUtils.getColor(R.color.white));
                refreshFilter();
                break;
            }
            case R.id.iv_liveR_open: {
                // Each toggle can be turned off again, and turning one on clears the other, so at
                // most one of open and npv is selected.
                mIvLiveROpen.setSelected(!mIvLiveROpen.isSelected());
                mIvLiveRNpv.setSelected(false);
                refreshFilter();
                break;
            }
            case R.id.iv_liveR_npv: {
                mIvLiveRNpv.setSelected(!mIvLiveRNpv.isSelected());
                mIvLiveROpen.setSelected(false);
                refreshFilter();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Resetting to page 1 makes onSuccess replace the list rather than append to it.
     */
    private void reloadRecords() {
        mPage = 1;
        loadRecords(mPage, mCurrentType);
    }


    /**
     * 根据选中状态确定过滤类型，并重新加载
     */
    private void refreshFilter() {
        // Exactly one tab is always selected and at most one toggle, giving six combinations, one
        // per filter code; e.g. course tab with npv on yields FILTER_COURSE_NPV (5), and course
        // tab with neither toggle yields FILTER_COURSE (1).
        if (mTvLiveRTitleDate.isSelected() && !mTvLiveRTitleCourse.isSelected()
                && !mIvLiveROpen.isSelected() && !mIvLiveRNpv.isSelected()) {
            mCurrentType = FILTER_DATE;
        }
        if (!mTvLiveRTitleDate.isSelected() && mTvLiveRTitleCourse.isSelected()
                && !mIvLiveROpen.isSelected() && !mIvLiveRNpv.isSelected()) {
            mCurrentType = FILTER_COURSE;
        }
        if (mTvLiveRTitleDate.isSelected() && !mTvLiveRTitleCourse.isSelected()
                && mIvLiveROpen.isSelected() && !mIvLiveRNpv.isSelected()) {
            mCurrentType = FILTER_DATE_OPEN;
        }
        if (!mTvLiveRTitleDate.isSelected() && mTvLiveRTitleCourse.isSelected()
                && mIvLiveROpen.isSelected() && !mIvLiveRNpv.isSelected()) {
            mCurrentType = FILTER_COURSE_OPEN;
        }
        if (mTvLiveRTitleDate.isSelected() && !mTvLiveRTitleCourse.isSelected()
                && !mIvLiveROpen.isSelected() && mIvLiveRNpv.isSelected()) {
            mCurrentType = FILTER_DATE_NPV;
        }
        if (!mTvLiveRTitleDate.isSelected() && mTvLiveRTitleCourse.isSelected()
                && !mIvLiveROpen.isSelected() && mIvLiveRNpv.isSelected()) {
            mCurrentType = FILTER_COURSE_NPV;
        }
        LogUtils.logDebug(TAG, "mCurrentType:" + mCurrentType);
        reloadRecords();
    }

    private void initFilterState() {
        // Default state is date tab with open on and npv off, which refreshFilter maps to
        // FILTER_DATE_OPEN, the initial mCurrentType.
        mTvLiveRTitleDate.setSelected(true);
        mTvLiveRTitleDate.setTextColor(UiUtils.getColor(R.color.white));
        mTvLiveRTitleCourse.setSelected(false);
        mTvLiveRTitleCourse.setTextColor(UiUtils.getColor(R.color.maincolor));

        mIvLiveROpen.setSelected(true);
        mIvLiveRNpv.setSelected(false);
    }

    /**
     * 显示修改录像名弹窗
     */
    private void showEditDialog(final LiveJson record) {
        LiveRecordEditDialog dialog = new LiveRecordEditDialog();
        Bundle bundle = new Bundle();
        // The dialog receives the record's current title in its arguments under "title".
        bundle.putString("title", record.title);
        dialog.setArguments(bundle);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // A failure in show() is only printed; the confirm listener is still attached afterwards.
        try {
            dialog.show(getSupportFragmentManager(), "LiveRecordEditDialog");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 监听修改录像名事件
        dialog.setOnTitleConfirmListener(new LiveRecordEditDialog.OnTitleConfirmListener() {
            @Override
            public void onTitleConfirm(final String title) {
                // The confirmed title is sent with the uid and id of the record captured when the
                // dialog was opened.
                editRecordTitle(record.uid, record.id, title);
            }
        });
    }

    /**
     * 编辑录像标题
     *
     * @param uid
     * @param id
     * @param title
     */
    private void editRecordTitle(final String uid,
                                 final String id, final String title) {
        showLoading(UiUtils.getStringById(R.string.please_wait), false);

        // Failures only hide the loading dialog and leave the list unchanged; success reloads page
        // 1 so the new title appears.
        ApiClient.getInstance().updateRecordTitle(uid, id, title, this, new ApiCallback(activity) {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);

                hideLoading();
            }

            @Override
            public void onError(int code, String msg, String error) {
                super.onError(code, msg, error);

                hideLoading();
            }

            @Override
            public void onSuccess(JSONObject object) {
                super.onSuccess(object);

                hideLoading();

                UiUtils.showToastById(R.string.editsuccess);
                reloadRecords();
            }
        });
    }

    /**
     * Sends the given type for the record id through setRecordType; the list shows the change only
     * after the reload that follows success.
     */
    private void deleteRecord(String id,final String type) {
        showLoading(UiUtils.getStringById(R.string.please_wait), false);

        ApiClient.getInstance().setRecordType(id,type,this,new ApiCallback(activity){
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoading();
            }

            @Override
            public void onError(int code, String msg, String error) {
                super.onError(code, msg, error);
                hideLoading();
            }

            @Override
            public void onSuccess(JSONObject object) {
                super.onSuccess(object);
                // hideLoading runs on all three callback paths, closing the dialog opened before
                // the request.
                hideLoading();
                UiUtils.showToastById(R.string.editsuccess);
                // On success the list reloads from page 1 with the current filter.
                reloadRecords();
            }
        });
    }


}
