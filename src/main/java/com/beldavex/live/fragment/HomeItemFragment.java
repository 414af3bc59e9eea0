/*
 * Shows one home-page class section: a header with the class's intro text and thumbnail, and a
 * list of recommended classes fetched for that class id. setClassData must supply the bean and
 * position before the views are built, because initViews reads them straight away to fill the
 * header and wire the taps. initData starts the network load, and RecommendListCallback swaps the
 * parsed list into the adapter. Item taps either open a reusable payment/detail popup or fetch a
 * recording's URL and start the player. Header taps go out through OnClassClickListener.
 */
package com.beldavex.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import api.ApiClient;

import callback.ApiCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.RecommendClassAdapter;
import com.beldavex.live.base.LazyFragment;
import com.beldavex.live.bean.HomeClassBean;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.RecommendBean;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.ui.live.classInfo.LeftPopupWindow;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.UiUtils;

import imagecache.CacheStrategy;

import imageloader.ImageLoader;
import imageloader.Priority;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeItemFragment extends LazyFragment {
    private static final String TAG = "HomeItemFragment";
    @BindView(R.id.tv_home_class_stuta)
    TextView tvHomeClassStuta;
    @BindView(R.id.iv_home_class_stuta)
    ImageView ivHomeClassStuta;
    @BindView(R.id.ll_class_stuta_home)
    LinearLayout llClassStutaHome;
    @BindView(R.id.mrv_recommend_class)
    RecyclerView mMrvRecommendClass;
    @BindView(R.id.tv_go_more_class)
    TextView mTvGoMoreClass;
    /**
     * Starts as an empty bean so field reads in bindHeader and initData do not fail before
     * setClassData is called, but the id is then unset.
     */
    private HomeClassBean homeClassBean = new HomeClassBean();
    private int position;

    /**
     * Call before the fragment builds its views. The position is never used here and is only
     * passed back to the click listener.
     */
    public void setClassData(HomeClassBean homeClassBean, int position) {
        this.homeClassBean = homeClassBean;
        this.position = position;
    }

    /**
     * Returns the field's current list. A successful load replaces that object, so a reference
     * taken earlier can go stale.
     */
    public List<RecommendBean> getRecommendList() {
        return recommendList;
    }

    private List<RecommendBean> recommendList = new ArrayList<>();
    private RecommendClassAdapter adapter;
    private LeftPopupWindow popupWindow;

    @Override
    protected void initViews() {
        // Header and list must be bound before the listeners. The item listener reads the same
        // recommendList field that the adapter shows.
        bindHeader();
        initRecommendList();
        bindClickListeners();
    }

    private void bindHeader() {
        tvHomeClassStuta.setText(homeClassBean.intro);
        loadImage(getContext(), homeClassBean.thumb, ivHomeClassStuta);
    }

    public void loadImage(Context context, String imageUrl, ImageView imageView) {
        ImageLoader.with(context)
                .load(imageUrl)
                .diskCacheStrategy(CacheStrategy.SOURCE)
                .placeholder(R.drawable.default_pic)
                .priority(Priority.HIGH)
                .dontAnimate()
                .into(imageView);
    }

    private void bindClickListeners() {
        llClassStutaHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the header and the "more" text report the same position and bean. The
                // listener must be set before the user can tap, since it is called without a
                // check.
                listener.onClassClick(position, homeClassBean);
            }
        });
        mTvGoMoreClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClassClick(position, homeClassBean);
            }
        });
    }

    @Override
    public void initData() {
        // With an id, the request goes out now. Without one, loadRecommendList runs once after
        // 2000 ms whatever the id is by then, and it is not retried again.
        if (null != homeClassBean.id){
            loadRecommendList();
        }else {
            // class id not set yet: retry the load after a delay
            UiUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRecommendList();
                }
            }, 2000L);
        }

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is added to the container by the fragment
        // machinery and not here.
        return inflater.inflate(R.layout.adapter_home_class_stuta, container, false);
    }

    private void showPayPopup(String linkUrl, String cmtMsg, String payPrice, String id) {
        // The popup is built and set up once, then reused with new price, id and page on each tap
        // until onDestroy drops it.
        if (null == popupWindow) {
            popupWindow = new LeftPopupWindow(getActivity());
            popupWindow.setupViews();
        }

        popupWindow.setPriceAndId(payPrice, id);
        popupWindow.loadWebPage(App.getInstance().getUid(), linkUrl, cmtMsg, false, 200, true);
        popupWindow.showPopupWindow();
    }

    private void loadRecommendList() {
        if (homeClassBean == null) {
            AppLogger.logDebug("homeClassBean", "homeClassBean==null");
            return;
        }
        String uid = App.getInstance().getUid();
        // The callback runs on the fragment's context and delivers its result to
        // RecommendListCallback.onSuccess below.
        ApiClient.getInstance().getRecommendClasses(uid, homeClassBean.id, context, new RecommendListCallback(context));
    }

    private class RecommendListCallback extends ApiCallback {

        public RecommendListCallback(Context context) {
            super(context);
        }

        @Override
        public void onFailure(String message) {
            super.onFailure(message);
        }

        @Override
        public void onError(int errorNo, String strMsg, String resStr) {
        }

        @Override
        public void onSuccess(JSONArray data) {
            super.onSuccess(data);
            try {
                // An empty array makes get(0) throw, the exception is printed, and the list
                // stays cleared with the adapter refreshed to show it.
                recommendList.clear();
                Gson gson = new Gson();
                // The payload's first element must itself be a JSON array of beans. For example,
                // data = [[{…},{…}]] yields a two-item list. The field then points at this new
                // list, not at the one the adapter was created with.
                recommendList = gson.fromJson(data.get(0).toString(), new TypeToken<List<RecommendBean>>() {
                }.getType());
                // setNewData hands the adapter the same object the click handler indexes, so
                // positions stay in step.
                adapter.setNewData(recommendList);
            } catch (JSONException e) {
                e.printStackTrace();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initRecommendList() {
        mMrvRecommendClass.setLayoutManager(new LinearLayoutManager(context));
        mMrvRecommendClass.setNestedScrollingEnabled(false);
        adapter = new RecommendClassAdapter(recommendList, context);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter and indexes recommendList. This holds
                // because both refer to the list last passed to setNewData.
                RecommendBean bean = recommendList.get(position);
                switch (view.getId()) {
                    case R.id.ll_recommend_pay://支付
                    case R.id.v_show_detail://查看详情
                        String class_id = bean.class_id;
                        // The class id is appended directly after App.courseHomeUrl, followed by
                        // uid and token as query parameters. The same URL serves both the pay and
                        // detail taps.
                        String linkUrl = App.courseHomeUrl + class_id + "&uid=" + App.getInstance().getUid() + "&token=" + App.getInstance().getToken();
                        String cmtMsg = getString(R.string.message_class);
                        String payPrice = bean.price;
                        showPayPopup(linkUrl, cmtMsg, payPrice, class_id);
                        break;
                    case R.id.rl_recommend_class:
                        playRecord(bean.recordInfo);
                        break;
                }
            }
        });
        mMrvRecommendClass.setAdapter(adapter);
    }

    private void playRecord(LiveJson liveJson) {
        // The recording is fetched by the bean's record_id before playback. The URL is not known
        // in advance.
        ApiClient.getInstance().getRecordVideo(liveJson.record_id, this, new ApiCallback(context) {
            @Override
            public void onSuccess(JSONArray data) {
                super.onSuccess(data);
                try {
                    // The host flag is the inverse of the login state, so a logged-out user opens
                    // the room with is_host true.
                    boolean is_host = !UiUtils.isLogin();
                    // Writes the URL into the bean held by the list, so the same LiveJson object
                    // carries it into the player.
                    liveJson.video_url = data.getJSONObject(0).getString("url");
                    VideoPlayerActivity.openRecordRoom(HomeItemFragment.this.context, liveJson, is_host);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorNo, String strMsg, String resStr) {
                super.onError(errorNo, strMsg, resStr);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

    private OnClassClickListener listener;

    public void setOnClassClickListener(OnClassClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the popup and clears the field, so a later tap would build a fresh one.
        if (null != popupWindow) {
            popupWindow.onDestroy();
            popupWindow = null;
        }
    }

    public interface OnClassClickListener {
        void onClassClick(int pos, HomeClassBean classBean);
    }
}
