/*
 * Shows the detail page for one course. initViews reads the ClassBean and an entrance code from
 * the intent, posts a sticky LiveTopicsEvent with the course titles and topic URL, then asks the
 * server for full detail. The response replaces liveUser and classBean, loads the course image,
 * turns the go-to-live button on or off and posts a sticky DetailPayEvent for the pages in the
 * pager. Pages switch the visible page through LiveViewPagerEvent, and a tap on go-to-live acts on
 * the entrance code. onDestroy removes both sticky events so a later screen does not get this
 * course's data.
 */
package com.beldavex.live.ui.main.userinfo;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import api.ApiClient;
import callback.ApiCallback;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.ui.live.LivePagerAdapter;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.utils.CountdownUtils;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.NoScrollViewPager;
import com.shuyu.waveview.FileUtils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassDetailActivity extends SimpleActivity implements AppBarLayout.OnOffsetChangedListener {

    private static final String TAG = "ClassDetailActivity";
    /**
     * Intent key for the Serializable ClassBean; initViews reads its fields at once, so every
     * caller must supply it.
     */
    public static final String EXTRA_DETAIL_DATA = "detail_data";
    /**
     * Intent key for the int entrance code; when it is absent the value is 200, which the
     * go-to-live switch treats as no action.
     */
    public static final String EXTRA_ENTRANCE = "detail_entrace";
    @BindView(R.id.liveViewPager)
    NoScrollViewPager mLiveViewPager;
    @BindView(R.id.iv_head)
    ImageView mClassHead;
    @BindView(R.id.toolbar_title)
    ImageView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.flexible_example_appbar)
    AppBarLayout mFlexibleExampleAppbar;
    @BindView(R.id.flexible_example_collapsing)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.iv_goto_live)
    ImageView mIvGoToLive;
    @BindView(R.id.rl_goto_live_bg)
    RelativeLayout mRlGoToLiveBg;
    private ClassBean classBean;
    /**
     * Room data for opening the live stream; it is set only when the response reports islive "1",
     * the same case in which updateLiveState enables the button that uses it.
     */
    private LiveJson liveInfo;
    private LiveJson liveUser;
    private LivePagerAdapter pagerAdapter;
    private int entrance;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveViewPagerEvent(Event.LiveViewPagerEvent event) {
        AppLogger.logDebug(TAG, "onLiveViewPagerEvent:" + event.fragmentPosition);
        // Positions 0 to 2 select that page; position 2 also collapses the app bar, and any other
        // position is ignored.
        switch (event.fragmentPosition) {
            case 0:
                mLiveViewPager.setCurrentItem(0);
                break;
            case 1:
                mLiveViewPager.setCurrentItem(1);
                break;
            case 2:
                mLiveViewPager.setCurrentItem(2);
                mFlexibleExampleAppbar.setExpanded(false);
                break;
            default:
                break;
        }
    }

    /**
     * Sticky subscription, so a LiveTopicsEvent posted before registration is still delivered;
     * here it is only logged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLiveTopicsEvent(Event.LiveTopicsEvent event) {
        AppLogger.logDebug(TAG, "onLiveTopicsEvent:");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 删除缓存文件
        UiUtils.deleteFileOrDir(new File(FileUtils.getAppPath()));
        // Sticky events stay in the bus after this screen ends; clearing them keeps a later detail
        // screen from receiving this course's topics and payment data.
        EventBusUtils.removeSticky(Event.LiveTopicsEvent.class);
        EventBusUtils.removeSticky(Event.DetailPayEvent.class);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 停止弹幕播放或录音
        EventBusUtils.post(new LiveDialogEvent.BarrageStopPlayOrRecord());
    }

    @Override
    protected void initViews() {
        // Registration comes first so this activity's subscribers can receive events posted during
        // the rest of setup.
        EventBusUtils.register(this);
        setTranslucentStatus();
        classBean = (ClassBean) getIntent().getSerializableExtra(EXTRA_DETAIL_DATA);
        entrance = getIntent().getIntExtra(EXTRA_ENTRANCE, 200);
        // The request is asynchronous, so the pager and listeners below are set up before its
        // response arrives.
        requestClassDetail();

        initPager();
        initListeners();

        Event.LiveTopicsEvent event = new Event.LiveTopicsEvent();
        event.courseTitleEn = classBean.name;
        event.courseTitleCn = classBean.name_ch;
        event.topicsUrl = classBean.url;
        // Posted sticky after the pager exists, so its pages receive the event even if they
        // subscribe later.
        EventBusUtils.postSticky(event);
    }

    /**
     * Driven by liveUser.islive. Only "1" shows and enables the button and sets the live title;
     * any other value, such as "0", hides and disables the button and clears the title. It must
     * run after the response has set liveUser.
     */
    private void updateLiveState() {
        // 是否直播中
        boolean isLiving = "1".equals(liveUser.islive);
        if (!isLiving) {
            mCollapsingToolbarLayout.setTitle("");
            mIvGoToLive.setVisibility(View.GONE);
            mRlGoToLiveBg.setBackgroundResource(R.color.transparent);
            mIvGoToLive.setEnabled(false);
        } else {
            mIvGoToLive.setVisibility(View.VISIBLE);
            mRlGoToLiveBg.setBackgroundResource(R.color.follow_transparent);
            mCollapsingToolbarLayout.setTitle(UiUtils.getStringById(R.string.is_live));
            mIvGoToLive.setEnabled(true);
        }
    }

    /**
     * 初始化viewPage
     */
    private void initPager() {
        pagerAdapter = new LivePagerAdapter(getSupportFragmentManager(), false, false, entrance);
        mLiveViewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching among pages
        // 0 to 2 keeps their state.
        mLiveViewPager.setOffscreenPageLimit(3);
        mLiveViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void initListeners() {
        mToolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFlexibleExampleAppbar.addOnOffsetChangedListener(this);
        mIvGoToLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the current user owns the course, the tap posts
                // CloseClassDetailFrontEvent(true) and closes this screen instead of joining the
                // room.
                if (classBean.uid.equals(App.getInstance().getUid())) {
                    EventBusUtils.post(new Event.CloseClassDetailFrontEvent(true));
                    finish();
                } else {
                    // Entrance 100, 201 or 400 opens the live room at once; 403 asks first through
                    // a dialog; 402 posts CloseClassDetailFrontEvent(false) and closes. Any other
                    // value, including the default 200, does nothing.
                    switch (entrance) {
                        case 100:
                        case 201:
                        case 400:
                            VideoPlayerActivity.launchLiveRoom(ClassDetailActivity.this, liveInfo, false);//查看直播
                            break;
                        case 403:
                            showFinishStudyDialog();
                            break;
                        case 402:
                            EventBusUtils.post(new Event.CloseClassDetailFrontEvent(false));
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * @Description 提示是否刚刚学完课程
     */
    private void showFinishStudyDialog() {
        DialogUtils.createDialog(activity, UiUtils.getStringById(R.string.isfinishstudy), false)
                .setPositiveButton(UiUtils.getStringById(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Posts the close event first, then waits 500 ms before opening the live
                        // room and finishing this screen.
                        EventBusUtils.post(new Event.CloseClassDetailFrontEvent(true));
                        UiUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VideoPlayerActivity.launchLiveRoom(activity, liveInfo, false);//查看直播
                                finish();
                            }
                        }, 500);
                    }
                })
                .setNegativeButton(UiUtils.getStringById(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void requestClassDetail() {
        // Falls back to an empty topic id while liveUser is null or has no topic_id, which is the
        // case on the call from initViews.
        String topicId = (liveUser != null && !TextUtils.isEmpty(liveUser.topic_id)) ? ("" + liveUser.topic_id) :
                "";
        ApiClient.getInstance().getClassDetail(App.getInstance().getUid(), classBean.id, topicId, this, new ApiCallback(this) {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                AppLogger.logDebug(TAG, "showDetailClass:" + data);
                try {
                    JSONObject info = data.getJSONObject("info");
                    // The server's copies replace both liveUser and the ClassBean from the intent,
                    // so later reads such as classBean.uid in the click handler use the server's
                    // values.
                    liveUser =
                            gson.fromJson(info.getString("user"),
                                    LiveJson.class);
                    classBean = gson.fromJson(info.getString("class"),
                            ClassBean.class);
                    // 显示课程图片
                    CountdownUtils.loadImage(App.getInstance(), mClassHead, classBean.class_thumb, 0);
                    // 是否直播中
                    if ("1".equals(liveUser.islive)) {
                        // Takes the first entry of user.liveinfo; if that array is missing or
                        // empty, a JSONException ends this handler before updateLiveState runs.
                        liveInfo = new Gson().fromJson(info.getJSONObject("user").getJSONArray("liveinfo").getString(0), LiveJson.class);
                    }
                    updateLiveState();
                    // Only entrance 401 marks the lesson as finished in the payment event.
                    boolean lessonFinished = (entrance == 401);
                    EventBusUtils.postSticky(new Event.DetailPayEvent(classBean.uid, classBean.id, classBean.sample_lesson,
                            classBean.is_pay, lessonFinished, entrance, liveUser.avatar_thumb));
                } catch (JSONException e) {
                    // On a parse error the exception is only printed, and the header and button
                    // stay as they were.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
    }

}
