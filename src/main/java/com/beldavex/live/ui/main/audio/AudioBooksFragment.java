/*
 * Shows audio books as a two-group expandable list that the user can refresh by swiping. initData2
 * sets up the toolbar, spinner and adapter, then starts loadData after 500 ms, and each swipe
 * calls loadData again. loadData parses the reply's info string into AudioBooksBean, and fillBooks
 * turns it into a completed group and an open group in mItems. Any failed request or parse error
 * ends in showLoadError, which swaps the list for the error layout. Tapping a book opens
 * AudioTopicsFragment for it.
 */
package com.beldavex.live.ui.main.audio;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiClient;

import butterknife.BindView;

import callback.ApiCallback;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.AudioBooksAdapter;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.MyBean.expand.AudioBooksBean;
import com.beldavex.live.bean.MyBean.expand.ExpandItemAudioBooks0;
import com.beldavex.live.bean.MyBean.expand.ExpandItemAudioBooks1;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.UiUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 音频图书列表
 *
 */
public class AudioBooksFragment extends BaseSimpleFragment {

    private static final String TAG = "AudioBooksFragment";
    @BindView(R.id.tv_nocontent)
    TextView mTvNocontent;
    @BindView(R.id.rv_audio_books)
    RecyclerView mRvAudioBooks;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.ll_default_hint)
    LinearLayout mLlDefaultHint;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    private AudioBooksAdapter mAdapter;
    /**
     * Holds the group headers; it is created once in initAdapter and handed to the adapter, then
     * cleared and refilled by fillBooks on every load.
     */
    private ArrayList<MultiItemEntity> mItems;

    public static AudioBooksFragment newInstance() {
        return new AudioBooksFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_books;
    }

    @Override
    protected void initData2() {
        initToolbarWithIconTheme(mToolBar, mToolbarTitle, UiUtils.getStringById(R.string.iMaterial_Audio), false);
        mTvNocontent.setText(UiUtils.getStringById(R.string.No_hot_data));
        mRefresh.setColorSchemeColors(UiUtils.getAppResources().getColor(R.color.maincolor));
        initAdapter();
        // The spinner shows at once, but the first request starts only 500 ms later; the spinner
        // stays until onSuccess or showLoadError turns it off.
        mRefresh.setRefreshing(true);
        UiUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 500L);
        // Runs after initAdapter because it sets the book click listener on mAdapter, which is
        // null until initAdapter has run.
        initListeners();
    }

    private void initListeners() {
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        mAdapter.setBookClickListener(new AudioBooksAdapter.OnBookClickListener() {

            @Override
            public void onBookClick(AudioBooksBean.ValueBean value) {
                AppLogger.logDebug("AudioBooksFragment", "" + value.url);
                // The topics fragment gets the book url, a title joined with a space (title "A"
                // and titleEn "B" give "A B") and the id as a string.
                startFragmentDelayed(AudioTopicsFragment.newInstance(value.url, value.title + " " + value.titleEn,String.valueOf(value.id)));
            }
        });
    }

    private void initAdapter() {
        mRvAudioBooks.setLayoutManager(new LinearLayoutManager(context));
        mItems = new ArrayList<>();
        mAdapter = new AudioBooksAdapter(mItems);
        mRvAudioBooks.setAdapter(mAdapter);
    }

    private void loadData() {
        // Sends the current user's login; the reply's info field must hold the two book arrays as
        // JSON, or parsing fails and the catch below runs.
        ApiClient.getInstance().getUserInfo(App.getInstance().getLoginUser().getUser_login(), this, new ApiCallback(context) {
            @Override
            public void onError(String e) {
                super.onError(e);
                showLoadError();
            }

            @Override
            public void onFailure(int errorCode, String msg, String msg2) {
                super.onFailure(errorCode, msg, msg2);
                showLoadError();
            }

            @Override
            public void onSuccess(JSONObject obj) {
                super.onSuccess(obj);
                try {
                    AudioBooksBean audioBooksBean = gson.fromJson(obj.getString("info"), AudioBooksBean.class);
                    fillBooks(audioBooksBean);
                    mAdapter.setNewData(mItems);
                    // Expands position 0, which fillBooks always fills with the completed group,
                    // so that group's books are listed under it.
                    mAdapter.expand(0);
                    mRefresh.setRefreshing(false);
                    mLlLoadError.setVisibility(View.GONE);
                    mRvAudioBooks.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    mAdapter.notifyDataSetChanged();
                    showLoadError();
                }
            }
        });
    }

    /**
     * Rebuilds mItems from scratch: books in value become children of the completed group and
     * books in value2 children of the open group; an empty array gives a group with no children.
     */
    private void fillBooks(AudioBooksBean audioBooksBean) {
        mItems.clear();
        ExpandItemAudioBooks0 complitedBooks = new ExpandItemAudioBooks0(UiUtils.getStringById(R.string.Complited_c));
        ExpandItemAudioBooks0 unCompletedBooks = new ExpandItemAudioBooks0(UiUtils.getStringById(R.string.Open_c));
        // value and value2 must be non-null, or this loop throws and onSuccess catches it and
        // shows the load error.
        for (AudioBooksBean.ValueBean itemBean : audioBooksBean.value) {
            complitedBooks.addSubItem(new ExpandItemAudioBooks1(itemBean));
        }
        for (AudioBooksBean.ValueBean itemBean : audioBooksBean.value2) {
            unCompletedBooks.addSubItem(new ExpandItemAudioBooks1(itemBean));
        }
        mItems.add(complitedBooks);
        mItems.add(unCompletedBooks);
    }

    //接口或网络问题显示失败页面
    private void showLoadError() {
        // mRefresh is null once the view binding has been unbound, so a callback that arrives
        // after that leaves the views alone.
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            mLlLoadError.setVisibility(View.VISIBLE);
            mRvAudioBooks.setVisibility(View.GONE);
        }
    }
}
