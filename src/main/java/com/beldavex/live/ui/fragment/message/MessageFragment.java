/*
 * Shows the user's paged message list with pull-to-refresh and load-more, and opens the target of
 * a tapped message. Each load sends pageIndex with the uid and token. MessageListCallback replaces
 * the shared messages list on page 1 or appends to it on later pages, and rolls pageIndex back
 * when a later page fails or comes back empty. A tap routes by type and detail_type to the message
 * info page, a topic page, or a live lookup. That lookup opens the live room, or, for a finished
 * live, fetches the recording URL in a second request and then opens the recording.
 */
package com.beldavex.live.ui.fragment.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.BackBean;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.MessageBean;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import api.ApiClient;

import callback.ApiCallback;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseSimpleFragment {
    private static final String TAG = "MessageFragment";
    @BindView(R.id.rl_msg)
    RecyclerView rlMsg;
    @BindView(R.id.srf_msg)
    SmartRefreshLayout srfMsg;
    private MessageAdapter adapter;
    /**
     * The adapter is built on this same list, so callbacks change it in place and then notify the
     * adapter.
     */
    private List<MessageBean> messages = new ArrayList<>();
    /**
     * 1-based number of the last requested page. Load-more increments it before requesting, and
     * the callbacks decrement it if that page cannot be used.
     */
    private int pageIndex = 1;

    private View emptyView;

    public static MessageFragment newInstance() {
        MessageFragment fragment = new MessageFragment();
        return fragment;
    }

    /**
     * 加载数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 and replaces whatever pages were loaded before.
        pageIndex = 1;
        loadMessages();
    }

    private void loadMessages() {
        String uid = App.getInstance().getUid();
        // Loading is skipped when there is no uid or the uid is "0".
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if ("0".equals(uid)) {
            return;
        }

        // MessageListCallback reads pageIndex when the response arrives, not the value sent with
        // this request.
        ApiClient.getInstance().getMessageList(App.getInstance().getUid(), App.getInstance().getToken(), pageIndex, this, new MessageListCallback(context));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initData2() {
        initView();

        initListeners();
    }

    private void initView() {
        rlMsg.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the messages list itself, so appended messages appear after
        // notifyDataSetChanged without passing a new list.
        adapter = new MessageAdapter(R.layout.adapter_message, messages);
        rlMsg.setAdapter(adapter);

    }

    private void initListeners() {
        srfMsg.setOnRefreshListener(new OnRefreshListener() {//下拉
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadMessages();
            }
        });

        srfMsg.setOnLoadMoreListener(new OnLoadMoreListener() {//上拉
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. If that page comes back empty or fails, the
                // callback undoes it. Example: from 1 a pull asks for 2; an empty reply sets it
                // back to 1, and the next pull asks for 2 again.
                pageIndex++;

                loadMessages();
            }
        });
        // Load-more does not fire while the list does not fill the screen.
        srfMsg.setEnableLoadMoreWhenContentNotFull(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is looked up in messages, the list the adapter was built on.
                MessageBean messageBean = messages.get(position);

                if ("1".equals(messageBean.type)) {
                    if ("0".equals(messageBean.detail_type)) {
                        Navigator.openMessageInfo(context);
                    }
                } else if ("2".equals(messageBean.type)) {

                    // Type 2 with detail_type 0 or 1 fetches the live info the same way.
                    if ("0".equals(messageBean.detail_type)) {
                        loadLiveInfo(messageBean.data.class_id, messageBean.data.topic_id);
                    } else if ("1".equals(messageBean.detail_type)) {
                        loadLiveInfo(messageBean.data.class_id, messageBean.data.topic_id);
                    }
                } else if ("3".equals(messageBean.type)) {
                    // Type 3 opens the topic page with 1 for detail_type 1 and with 2 for
                    // detail_type 0.
                    if ("1".equals(messageBean.detail_type)) {
                        Navigator.openTopicPage(context, 1);

                    } else if ("0".equals(messageBean.detail_type)) {
                        Navigator.openTopicPage(context, 2);

                    }
                }
            }
        });
    }

    /**
     * 进入直播间
     */
    private void loadLiveInfo(String class_id, String class_live_topic_id) {
        // The dialog cannot be cancelled and stays up through the optional recording lookup. The
        // callbacks here and in loadPlaybackRecord dismiss it on success, error and failure.
        showProgressDialog(UiUtils.getStringById(R.string.hot_getvideo), false);
        ApiClient.getInstance().getClassLiveInfo(class_id, class_live_topic_id, context, new ApiCallback(context) {
            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(JSONArray response) {
                super.onSuccess(response);
                AppLogger.logDebug(TAG, "getClassLiveInfo:" + response);
                try {

                    LiveJson liveJson = gson.fromJson(response.get(0).toString(), LiveJson.class);
                    // is_pay is forced to "1" on the parsed object before it reaches either
                    // screen.
                    liveJson.is_pay = "1";
                    // is_live "0" leads to the recording, which needs a URL first, so the dialog
                    // stays up until loadPlaybackRecord's callback. Any other value opens the live
                    // room at once.
                    if ("0".equals(liveJson.is_live)) {// 已完成 看回顾
                        loadPlaybackRecord(liveJson);
                    } else {// 去直播
                        dismissProgressDialog();
                        // The flag passed to the live room is the negation of the host activity's
                        // IS_LOOK_LOGIN extra, so it is true when the extra is absent.
                        boolean montior = !getActivity().getIntent().getBooleanExtra("IS_LOOK_LOGIN", false);

                        VideoPlayerActivity.launchLiveRoom(context, liveJson, montior);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or launching, including an empty response array,
                    // only logs and dismisses the dialog.
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg, String errorDisplayType) {
                super.onError(errorCode, errorMsg, errorDisplayType);
                dismissProgressDialog();
            }
        });
    }

    private void loadPlaybackRecord(LiveJson liveJson) {
        ApiClient.getInstance().getRecordUrl(liveJson.record_id, this, new ApiCallback(context) {
            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                dismissProgressDialog();
            }

            @Override
            public void onError(int errorCode, String errorMsg, String errorDisplayType) {
                super.onError(errorCode, errorMsg, errorDisplayType);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(JSONArray response) {
                super.onSuccess(response);
                dismissProgressDialog();
                try {
                    // The URL comes from the "url" field of the first element and is written into
                    // liveJson before the recording opens. A missing field ends in the catch and
                    // opens nothing.
                    JSONObject jsonObject = response.getJSONObject(0);
                    liveJson.video_url = jsonObject.getString("url");
                    VideoPlayerActivity.openRecordRoom(context, liveJson, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void showEmptyState() {
        // Marks loading as ended, clears the adapter's data and shows the empty view in its place.
        adapter.loadMoreEnd(true);
        adapter.setNewData(null);
        adapter.setEmptyView(createEmptyView());
    }

    private View createEmptyView() {
        // The empty view is inflated once and reused. Inflating against the list's parent with
        // attachToRoot false gives it layout params without adding it there.
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.view_empty_view, (ViewGroup) rlMsg.getParent(), false);

            TextView tvContent = emptyView.findViewById(R.id.tv_empty_content);
            tvContent.setText(R.string.no_message);
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the empty-state text posts a BackBean on the default EventBus.
                    EventBus.getDefault().post(new BackBean(com.beldavex.live.bean.MyBean.MessageBean.COURSE_FINISH));
                }
            });
        }
        return emptyView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private class MessageListCallback extends ApiCallback {

        public MessageListCallback(Context context) {
            super(context);
        }


        @Override
        public void onSuccess(JSONArray response) {
            super.onSuccess(response);

            // Both indicators are finished whichever gesture started the load.
            srfMsg.finishLoadMore();
            srfMsg.finishRefresh();
            dismissProgressDialog();
            try {
                // The message array is the first element of the response. It is parsed with a
                // TypeToken so Gson builds a list of MessageBean.
                List<MessageBean> list = gson.fromJson(response.get(0).toString(), new TypeToken<List<MessageBean>>() {
                }.getType());
                // Page 1 replaces the list. An empty first page then switches to the empty state
                // right after setNewData.
                if (pageIndex == 1) {
                    messages.clear();
                    messages.addAll(list);
                    adapter.setNewData(messages);
                    if (list.isEmpty()) {
                        showEmptyState();
                    }
                } else {
                    if (pageIndex > 1) {
                        if (list != null && list.size() > 0) {
                            messages.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty later page rolls pageIndex back so the next load-more asks
                            // for the same page again.
                            pageIndex--;
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSONException from reading the first element rolls back a later page, the same
                // as on error.
                e.printStackTrace();
                if (pageIndex > 1) {
                    pageIndex--;
                }

            }
        }

        @Override
        public void onError(int errorCode, String errorMsg, String errorDisplayType) {
            super.onError(errorCode, errorMsg, errorDisplayType);
            dismissProgressDialog();
            srfMsg.finishLoadMore();
            srfMsg.finishRefresh();

            // A failed later page rolls back; page 1 is never decremented.
            if (pageIndex > 1) {
                pageIndex--;
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            super.onFailure(errorMsg);
            dismissProgressDialog();
            srfMsg.finishLoadMore();
            srfMsg.finishRefresh();
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }
}
