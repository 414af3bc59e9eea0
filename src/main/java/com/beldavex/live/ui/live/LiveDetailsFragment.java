/*
 * Shows the detail resources of a lesson topic as a list and starts the live or recorded video for
 * a class. Data arrives through EventBus. A sticky DetailPayEvent supplies the class id, entrance
 * code, avatar and an owner uid. A LiveDetailsEvent supplies the topic and course titles and the
 * details id, and triggers loadDetails. Loaded resources are filtered according to whether the
 * logged-in uid matches the event uid. Tapping an item posts events that switch the parent pager.
 * Tapping the header calls getClassLiveInfo, which either opens the live room or, when is_live is
 * "0", first fetches the recording URL.
 */
package com.beldavex.live.ui.live;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldavex.live.App;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.adapter.BottomDetailsBarrageAdapter;
import com.beldavex.live.base.mvpbase.BaseSimpleFragment;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.MyBean.DetailsBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.CountdownUtils;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;
import api.ApiClient;
import callback.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveDetailsFragment extends BaseSimpleFragment {
    private static final String TAG = "LiveDetailsFragment";
    /**
     * Argument key written by newInstance and read back in getLayoutId.
     */
    public static final String IS_LIVE_ACTIVITY_KEY = "isLiveActivity";

    private List<DetailsBean.ResesBean> details;
    private BottomDetailsBarrageAdapter adapter;
    private String topicsUrl;
    private String courseTitleEn;
    private String courseTitleCn;
    private String topicTitleCN;
    private String topicTitleEN;
    private String detailsId;
    private View headView;
    private String classId;
    /**
     * Code from DetailPayEvent that decides what a header tap does; see the switch in setupList.
     */
    private int entrance;
    private String avatar;
    private ImageView teacherHeadView;
    /**
     * Set from DetailPayEvent. When it is true at setupList, no header is added; when it arrives
     * later, existing headers are removed.
     */
    private boolean isHeadViewHide = false;
    /**
     * True only after the user confirms the finish dialog. Starting a video then also posts
     * CloseClassDetailFrontEvent and finishes the activity after 500 ms.
     */
    private boolean finishStudy = false;
    /**
     * Gates the go-to-topics arrow. It stays true until a LiveDetailsEvent sets it.
     */
    private boolean isLastClick = true;
    /**
     * Uid from DetailPayEvent. loadDetails compares it with the logged-in user's uid to choose a
     * resource filter.
     */
    private String uId;
    private boolean isLiveActivity = false;

    public static LiveDetailsFragment newInstance(boolean inLiveActivity) {
        LiveDetailsFragment fragment = new LiveDetailsFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_LIVE_ACTIVITY_KEY, inLiveActivity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This subscription is sticky, so an event posted before registration is still delivered when
     * initData2 registers, which can happen before setupList has run. In that case teacherHeadView
     * and adapter are still null, so these guards skip the work. setupList then reads the stored
     * isHeadViewHide when it decides whether to add the header.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDetailPayEvent(Event.DetailPayEvent event) {
        isHeadViewHide = event.isHeadViewHide;
        classId = event.mClassId;
        entrance = event.entrace;
        avatar = event.avatar;
        uId = event.mUId;
        if (teacherHeadView != null) {
            CountdownUtils.loadImage(context, teacherHeadView, avatar, 0);
        }
        if (isHeadViewHide) {
            if (adapter != null) {
                adapter.removeAllHeaderView();
            }
        }
    }

    /**
     * Not sticky, so only events posted after registration arrive. It stores the topic and course
     * data that item clicks and the topics arrow reuse, shows both titles, and reloads the list
     * for the new detailsId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveDetailsEvent(Event.LiveDetailsEvent event) {
        AppLogger.logDebug(TAG, "LiveDetailsEvent:" + event.topicTitleCN);
        topicTitleCN = event.topicTitleCN;
        topicTitleEN = event.topicTitleEN;
        detailsId = event.detailsId;
        topicsUrl = event.topicsUrl;
        courseTitleEn = event.courseTitleEn;
        courseTitleCn = event.courseTitleCn;
        isLastClick = event.isLastClick;
        LanguageRequester.applyFont(mTvLiveTopicsLessonCn);
        UiUtils.setTwoTexts(mTvLiveTopicsLessonCn, topicTitleCN, mTvLiveTopicsLessonEn, topicTitleEN);
        loadDetails(detailsId);
        AppLogger.logDebug(TAG, "LiveDetailsEvent:==" + topicTitleCN + "==" + topicTitleEN + "==" + detailsId + "==" + courseTitleEn + "==" + topicsUrl);
    }

    @Override
    protected int getLayoutId() {
        // Reads the flag that newInstance stored before the layout id is returned.
        isLiveActivity = getArguments().getBoolean(IS_LIVE_ACTIVITY_KEY);
        return R.layout.fragment_live_details;
    }

    @Override
    protected void initData2() {
        // Registers first, so a pending sticky DetailPayEvent sets isHeadViewHide, entrance and
        // avatar before setupList runs.
        EventBusUtils.register(this);
        mSwipeRefresh.setColorSchemeColors(UiUtils.getAppResources().getColor(R.color.maincolor));
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetails(detailsId);
            }
        });
        // Pull-to-refresh is turned off here. The refresh listener, like the error text, reloads
        // using the current detailsId.
        mSwipeRefresh.setEnabled(false);
        setupList();
        LanguageRequester.applyFont(mTvLiveTopicsLessonCn);
    }


    private void setupList() {
        mRvLiveDetails.setLayoutManager(new LinearLayoutManager(context));
        // Starts empty. loadDetails replaces it with the filtered list and gives that same list to
        // the adapter, so item clicks index into the displayed data.
        details = new ArrayList<>();
        adapter = new BottomDetailsBarrageAdapter(details);
        adapter.setSelectedPosition(-1);
        mRvLiveDetails.setAdapter(adapter);
        if (!isHeadViewHide) {
            headView = getActivity().getLayoutInflater().inflate(R.layout.view_class_detail_head, (ViewGroup) mRvLiveDetails.getParent(), false);
            adapter.addHeaderView(headView);
            teacherHeadView = headView.findViewById(R.id.iv_teacher_head);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entrance 100, 201 or 400 opens the video directly with finishStudy reset to
                    // false. Entrance 402 or 403 asks for confirmation first. Any other value
                    // makes a header tap do nothing.
                    switch (entrance) {
                        case 100:
                        case 201:
                        case 400:
                            finishStudy = false;
                            requestLiveVideo();
                            break;
                        case 402:
                        case 403:
                            showFinishDialog();
                            break;
                    }
                }
            });
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int selectPosition) {
                DetailsBean.ResesBean resesBean = details.get(selectPosition);
                Event.LiveWebEvent webEvent = new Event.LiveWebEvent();
                webEvent.detailTitle = resesBean.title;//详情标题中文
                webEvent.detailTitleEn = resesBean.titleEn;//英文
                webEvent.detailWebUrl = resesBean.url;//链接地址
                // Sends the whole list and the chosen index, so the receiver can move between
                // details.
                webEvent.detailsData = details;//整个数据
                webEvent.selectPosition = selectPosition;
                webEvent.topicTitleCN = topicTitleCN;
                webEvent.topicTitleEN = topicTitleEN;
                webEvent.detailsId = detailsId;
                webEvent.courseTitleEn = courseTitleEn;
                webEvent.courseTitleCn = courseTitleCn;
                webEvent.topicsUrl = topicsUrl;
                webEvent.isWeb = false;
                webEvent.isRefresh = false;
                EventBusUtils.post(webEvent);

                Event.LiveViewPagerEvent viewPagerEvent = new Event.LiveViewPagerEvent();
                // Asks the pager owner to switch to page 2 and to show this item's title.
                viewPagerEvent.fragmentPosition = 2;
                viewPagerEvent.mChangeDetailsTitle = resesBean.title;
                EventBusUtils.post(viewPagerEvent);

            }
        });
    }


    /**
     * Shows the progress bar and hides the list and the error text while the request runs. The
     * callbacks then show the list on success, or the error text on error, failure or an unusable
     * body.
     */
    public void loadDetails(String id) {
        mTvLoaderror.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        mRvLiveDetails.setVisibility(View.GONE);
        ApiClient.getInstance().getDetails(id, "1", this, new ApiCallback(context) {
            @Override
            public void onError(int errorID, String errorStr, String exception) {
                super.onError(errorID, errorStr, exception);
                showLoadError();
            }

            @Override
            public void onFailure(String exception) {
                super.onFailure(exception);
                showLoadError();
            }

            @Override
            public void onResponse(String success) {
                super.onResponse(success);
                AppLogger.logDebug(TAG, "getDetails:" + success);

            }

            @Override
            public void onObjectSuccess(JSONObject jsonObject) {
                super.onObjectSuccess(jsonObject);
                mTvLoaderror.setVisibility(View.GONE);
                mProgress.setVisibility(View.GONE);
                mRvLiveDetails.setVisibility(View.VISIBLE);
                DetailsBean detailsBean = null;
                try {
                    // The "info" value is read as a string and parsed with gson. A missing key
                    // lands in the catch and leaves detailsBean null, which leads to the error
                    // state.
                    detailsBean = gson.fromJson(jsonObject.getString("info"), DetailsBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (detailsBean == null) {
                    showLoadError();
                    return;
                }
                UserBean userBean = App.getInstance().getLoginUser();
                // filterRestypeRes is used only when both uids are non-empty and equal; every
                // other case uses filterStudentRes. For example, login uid "7" with event uid "7"
                // takes filterRestypeRes, while an empty event uid takes the student filter.
                if (TextUtils.isEmpty(userBean.getUid()) || TextUtils.isEmpty(uId)) {
                    details = UiUtils.filterStudentRes(detailsBean.reses);
                } else if (userBean.getUid().equals(uId)) {
                    details = UiUtils.filterRestypeRes(detailsBean.reses);
                } else {
                    details = UiUtils.filterStudentRes(detailsBean.reses);
                }
                // Hands the newly filtered list to the adapter; the details field now points at
                // the same list.
                adapter.setNewData(details);
            }
        });
    }

    /**
     * OK sets finishStudy before requesting, so the launch also closes the detail screen. Cancel
     * only dismisses and leaves finishStudy unchanged.
     */
    private void showFinishDialog() {
        DialogUtils.buildDialog(context,
                UiUtils.getStringById(R.string.isfinishstudy), false)
                .setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishStudy = true;
                        requestLiveVideo();
                    }
                })
                .setNegativeButton(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows a progress dialog, asks for the class's live info, and reads only the first array
     * element. If is_live is "0", loadRecordVideo takes over and keeps the dialog open until the
     * recording URL arrives. Any other value dismisses the dialog and opens the live room. The
     * error and failure callbacks dismiss the dialog, and so does the catch, which covers an empty
     * array or a parse error.
     */
    private void requestLiveVideo() {
        showProgressDialog(UiUtils.getStringById(R.string.hot_getvideo), false);
        ApiClient.getInstance().getClassLiveInfo(classId, detailsId, context, new ApiCallback(context) {
            @Override
            public void onArraySuccess(JSONArray response) {
                super.onArraySuccess(response);
                AppLogger.logDebug(TAG, "getClassLiveInfo:" + response);
                try {
                    final LiveJson liveJson = gson.fromJson(response.get(0).toString(), LiveJson.class);
                    if ("0".equals(liveJson.is_live)) {
                        loadRecordVideo(liveJson);

                    } else {
                        dismissProgressDialog();
                        if (finishStudy) {
                            // With finishStudy set, the close event is posted first. The launch
                            // waits 500 ms and then finishes this activity as well.
                            EventBusUtils.post(new Event.CloseClassDetailFrontEvent(true));
                            UiUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    VideoPlayerActivity.launchLiveRoom(context, liveJson, false);
                                    getActivity().finish();
                                }
                            }, 500L);
                        } else {
                            VideoPlayerActivity.launchLiveRoom(context, liveJson, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(int errorID, String errorStr, String exception) {
                super.onError(errorID, errorStr, exception);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String exception) {
                super.onFailure(exception);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Sets video_url from the "url" of the first returned record and opens the record room, using
     * the same finishStudy ordering as requestLiveVideo. The dialog is dismissed before parsing,
     * so a JSONException is only printed.
     */
    private void loadRecordVideo(final LiveJson liveJson) {
        ApiClient.getInstance().getRecordVideo(liveJson.record_id, this, new ApiCallback(context) {
            @Override
            public void onError(int errorID, String errorMessage, String errorObj) {
                super.onError(errorID, errorMessage, errorObj);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                dismissProgressDialog();
            }

            @Override
            public void onArraySuccess(JSONArray array) {
                super.onArraySuccess(array);
                dismissProgressDialog();
                try {
                    liveJson.video_url = array.getJSONObject(0).getString("url");
                    if (finishStudy) {
                        EventBusUtils.post(new Event.CloseClassDetailFrontEvent(true));
                        UiUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VideoPlayerActivity.openRecordRoom(context, liveJson, false);
                                getActivity().finish();
                            }
                        }, 500L);
                    } else {
                        VideoPlayerActivity.openRecordRoom(context, liveJson, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * ButterKnife fills these fields by view id. initData2, loadDetails and the event handlers all
     * use them.
     */
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.tv_loaderror)
    TextView mTvLoaderror;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.tv_live_topics_lesson_cn)
    TextView mTvLiveTopicsLessonCn;
    @BindView(R.id.tv_live_topics_lesson_en)
    TextView mTvLiveTopicsLessonEn;
    @BindView(R.id.iv_liveDetails_go_topics)
    ImageView mIvLiveDetailsGoTopics;
    @BindView(R.id.rv_liveDetails)
    RecyclerView mRvLiveDetails;

    /**
     * The topics arrow acts only while isLastClick is true. It posts the course titles and topics
     * URL, then switches the pager to page 0. Tapping the error text retries with the current
     * detailsId.
     */
    @OnClick({R.id.iv_liveDetails_go_topics, R.id.tv_loaderror})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_liveDetails_go_topics:
                if (isLastClick) {
                    Event.LiveTopicsEvent topicsEvent = new Event.LiveTopicsEvent();
                    topicsEvent.courseTitleEn = courseTitleEn;
                    topicsEvent.courseTitleCn = courseTitleCn;
                    topicsEvent.topicsUrl = topicsUrl;
                    EventBusUtils.post(topicsEvent);
                    Event.LiveViewPagerEvent viewPagerEvent = new Event.LiveViewPagerEvent();
                    viewPagerEvent.fragmentPosition = 0;
                    EventBusUtils.post(viewPagerEvent);
                }
                break;
            case R.id.tv_loaderror:
                loadDetails(detailsId);
                break;
        }
    }

    /**
     * Error state: the error text is visible, and the progress bar and list are hidden.
     */
    private void showLoadError() {
        mTvLoaderror.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
        mRvLiveDetails.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the sticky DetailPayEvent, so a fragment registered later does not receive this
        // class's id, entrance and avatar.
        EventBusUtils.removeStickyEvent(Event.DetailPayEvent.class);
    }
}
