/*
 * Shows a book's audio contents as an expandable two-level list and opens a recorder screen for a
 * chosen resource. newInstance stores the URL, title and book id as arguments; initData2 reads
 * them, sets up toolbar and list, shows the refresh spinner and loads after 500 ms. loadTopics
 * fetches the JSON, buildTopics turns the first book's tocs into chapter groups that hold only
 * certain resource types, and the adapter shows them with the first group expanded.
 * Pull-to-refresh reloads, and any failure shows the load error layout.
 */
package com.beldavex.live.ui.main.audio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.adapter.AudioTopicsAdapter;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.MyBean.expand.ExpandItemAudioTopics0;
import com.beldavex.live.bean.MyBean.expand.ExpandItemAudioTopics1;
import com.beldavex.live.bean.MyBean.expand.NewAudioTopicsBean;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.AppLogger;

import java.util.ArrayList;

import org.json.JSONObject;

import api.ApiClient;
import callback.ApiCallback;

public class AudioTopicsFragment extends BaseSimpleFragment {
    public static final String ARG_URL = "url";
    public static final String ARG_TITLE = "title";
    public static final String ARG_BOOK_ID = "bookid";
    private static final String TAG = "AudioTopicsFragment";
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.rv_audio_topics)
    RecyclerView mRvAudioTopics;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.tv_nocontent)
    TextView mTvNocontent;
    @BindView(R.id.ll_default_hint)
    LinearLayout mLlDefaultHint;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    /**
     * The adapter holds this same list; buildTopics refills it in place and setNewData is handed
     * it again.
     */
    private ArrayList<MultiItemEntity> topics;
    private AudioTopicsAdapter adapter;
    private String url;
    private String title;
    private String bookId;

    public static AudioTopicsFragment newInstance(String url, String title, String bookId) {
        AudioTopicsFragment fragment = new AudioTopicsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_BOOK_ID, bookId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_topics;
    }

    @Override
    protected void initData2() {
        // Relies on arguments set by newInstance; without them getArguments returns null and this
        // throws.
        url = getArguments().getString(ARG_URL);
        title = getArguments().getString(ARG_TITLE);
        bookId = getArguments().getString(ARG_BOOK_ID);
        LanguageRequester.applyFont(mToolbarTitle);
        initToolbarWithIconTheme(mToolBar, mToolbarTitle, title, false);

        mTvNocontent.setText(UiUtils.getStringById(R.string.No_hot_data));

        mRefresh.setColorSchemeColors(UiUtils.getAppResources().getColor(R.color.maincolor));

        // Must come before bindListeners, which registers the click listener on the adapter built
        // here.
        initRecyclerView();

        // The spinner shows at once while the first request waits the 500 ms delay.
        mRefresh.setRefreshing(true);

        UiUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
               loadTopics();
            }
        }, 500L);

        bindListeners();
    }

    private void bindListeners() {
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTopics();
            }
        });
        adapter.setOnResClickListener(new AudioTopicsAdapter.OnResClickListener() {
            @Override
            public void onResClick(NewAudioTopicsBean.BookInfoBean.TocsBean.ResesBean resesBean) {
                // The last argument joins book id, toc id and resource id with underscores and a
                // trailing one, e.g. bookId "12", id 5 and resid 7 give "12_5_7_".
                startFragmentDelayed(AudioRecorderFragment.newInstance(resesBean.restype, String.valueOf(resesBean.resid), resesBean.title, bookId + "_" + resesBean.id+ "_" + resesBean.resid + "_"));
            }
        });
    }

    private void initRecyclerView() {
        mRvAudioTopics.setLayoutManager(new LinearLayoutManager(context));

        //初始化topicsitem
        topics = new ArrayList<MultiItemEntity>();
        //初始化适配器
        adapter = new AudioTopicsAdapter(topics);
        // 设置适配器
        mRvAudioTopics.setAdapter(adapter);
    }

    private void loadTopics() {
        ApiClient.getInstance().getAudioTopics(url,this, new ApiCallback(context) {

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                showLoadError();
            }

            @Override
            public void onFailure(int code, String message, String errorMsg) {
                super.onFailure(code, message, errorMsg);
                showLoadError();
            }

            @Override
            public void onSuccess(String res) {
                super.onSuccess(res);
                try {
                    AppLogger.logDebug(TAG, "getAllTopics:" + res);
                    JSONObject jsonObject = new JSONObject(res);
                    // data.info is read as a string and parsed into NewAudioTopicsBean in a second
                    // step. Any exception here or below is printed and shows the load error view.
                    NewAudioTopicsBean newAudioTopicsBean = gson.fromJson(jsonObject.getJSONObject("data").getString("info"), NewAudioTopicsBean.class);
                    AppLogger.logDebug("lihua1", newAudioTopicsBean.bookInfo.toString() + "1");
                    buildTopics(newAudioTopicsBean);
                    adapter.setNewData(topics);
                    // Opens the first chapter group; it refers to the list just set.
                    adapter.expand(0);

                    mRefresh.setRefreshing(false);
                    mLlLoadError.setVisibility(View.GONE);
                    mRvAudioTopics.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }
        });
    }

    /**
     * Only the first bookInfo entry is read; an empty list throws, which onSuccess catches and
     * shows as a load error. Every toc becomes a group even when none of its resources pass the
     * filter.
     */
    private void buildTopics(NewAudioTopicsBean newAudioTopicsBean) {
        topics.clear();
        for (NewAudioTopicsBean.BookInfoBean.TocsBean bookInfoBean : newAudioTopicsBean.bookInfo.get(0).tocs) {
            ExpandItemAudioTopics0 level0 = new ExpandItemAudioTopics0(bookInfoBean.title, bookInfoBean.title_en);
            for (NewAudioTopicsBean.BookInfoBean.TocsBean.ResesBean resesBean : bookInfoBean.reses) {
                //只保留这些类型的资源
                String restype = String.valueOf(resesBean.restype);
                if (TextUtils.equals("300", restype) || TextUtils.equals("301", restype) || TextUtils.equals("220", restype) || TextUtils.equals("221", restype) || TextUtils.equals("230", restype) || TextUtils.equals("231", restype))
                level0.addSubItem(new ExpandItemAudioTopics1(resesBean));
            }
            topics.add(level0);
        }
    }



    /**
     * The null check covers a response arriving after unbind, when the bound fields are null; then
     * nothing changes.
     */
    private void showLoadError() {
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
            mLlLoadError.setVisibility(View.VISIBLE);
            mRvAudioTopics.setVisibility(View.GONE);
        }
    }
}
