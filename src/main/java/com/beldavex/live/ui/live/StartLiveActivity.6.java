package com.beldavex.live.ui.live;

import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ksyun.media.diversity.screenstreamer.kit.KSYScreenStreamer;
import com.ksyun.media.streamer.capture.camera.CameraTouchHelper;
import com.ksyun.media.streamer.logstats.StatsLogReport;
import com.orhanobut.logger.Logger;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.adapter.BottomDetailsBarrageAdapter;
import com.beldavex.live.base.ShowLiveActivityBase;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.ChatBean;
import com.beldavex.live.bean.ConsoleSocketBean;
import com.beldavex.live.bean.MyBean.BarrageDataBean;
import com.beldavex.live.bean.MyBean.DetailsBean;
import com.beldavex.live.bean.MyBean.PassageBean;
import com.beldavex.live.bean.MyBean.expand.AudioCardsRecorderBean;
import com.beldavex.live.bean.MyBean.expand.AudioDialogueRecorderBean;
import com.beldavex.live.bean.MyBean.expand.AudioStoryRecorderBean;
import com.beldavex.live.bean.ReadyOpenBean;
import com.beldavex.live.ui.live.barrage.BarrageCardSwitchFragment;
import com.beldavex.live.ui.live.barrage.BarragePopupTypeDialogueFrag;
import com.beldavex.live.ui.live.barrage.BarragePopupTypePassageFrag;
import com.beldavex.live.ui.live.barrage.BarragePopupTypeStoryFrag;
import com.beldavex.live.ui.live.barrage.BarrageListPopupFragment;
import com.beldavex.live.ui.live.barrage.BarrageWebPopupFragment;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.ViewAnimUtils;
import com.beldavex.live.widget.AvatarView;
import com.beldavex.live.widget.BottomDetailsBarrageDialog;
import api.ApiClient;
import callback.ApiCallback;
import chat.ChatServer;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class StartLiveActivity extends ShowLiveActivityBase {
    @BindView(R.id.camera_preview)
    GLSurfaceView mCameraPreview;

    @BindView(R.id.v_paint_red)
    View mVPaintRed;
    @BindView(R.id.v_paint_yellow)
    View mVPaintYellow;
    @BindView(R.id.v_paint_blue)
    View mVPaintBlue;
    @BindView(R.id.v_paint_green)
    View mVPaintGreen;
    @BindView(R.id.v_paint_black)
    View mVPaintBlack;

    @BindView(R.id.tv_topic_title)
    TextView mTvTopicTitle;
    @BindView(R.id.tv_course_title)
    TextView mTvCourseTitle;
    @BindView(R.id.iv_startlive_jump)
    ImageView mIvStartliveJump;

    @BindView(R.id.iv_live_emcee_head_hide)
    AvatarView mIvLiveEmceeHeadHide;
    @BindView(R.id.rl_detail_content)
    RelativeLayout mRlDetailContent;


    private String pushUrl;

    public String currentTitle;
    private String classUrl;
    private String detailsId;
    private boolean detailsHidden;
    private String courseTitle;
    private DetailsBean detailsBean;
    private DetailsBean extraDetails;
    private BarrageDataBean barrageData;
    private int barrageIndex;
    private BarrageListPopupFragment barrageListFragment;
    private View barragePanel;
    private ReadyOpenBean.InfoBean firstInfo;

    private boolean isEndLive = false;
    private String barrageTitleStyle = "0";
    private boolean flagCW = false;
    /**
     * One bean is reused and mutated for every console push, so its fields always hold the values
     * of the last push.
     */
    private ConsoleSocketBean consoleBean = new ConsoleSocketBean();

    private UiHandler handler8 = new UiHandler(this);

    private String selectedMusic;
    private Runnable elapsedTask = new Runnable() {
        @Override
        public void run() {
            // Each run adds one to followClickCount and does not reschedule itself.
            followClickCount++;
        }
    };

    /**
     * 滑动面板显示
     */
    private void showPanel() {
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The panel slides in from one panel height above and half the screen width to the left,
        // scaling from 0.7 to 1. On a 1080-pixel-wide screen it starts at x = -540.
        ViewAnimUtils.playSlideScaleAnimation(-barragePanel.getHeight(), 0, -width / 2, 0, 0.7f, 1f, barragePanel, 0);
        // flagCW flips on every show or hide call. It tracks panel visibility only as long as the
        // calls alternate.
        flagCW = !flagCW;
        if (barragePopupManager != null && barragePopupManager.isShowing()) {
            barragePopupManager.getCurrentPopup().onPanelShown();
        }
    }

    /**
     * 滑动面板隐藏
     */
    public void hidePanel() {
        // Removing the pending elapsedTask stops a delayed count increment from landing after the
        // panel is hidden.
        handler8.removeCallbacks(elapsedTask);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        ViewAnimUtils.playSlideScaleAnimation(0, -barragePanel.getHeight(), 0, -width / 2, 1f, 0.7f, barragePanel, 0);
        flagCW = !flagCW;
        if (barragePopupManager != null && barragePopupManager.isShowing()) {
            barragePopupManager.getCurrentPopup().onPanelHidden();
        }
    }



    private void initPaintColors() {
        mVPaintBlack.setBackgroundResource(R.color.black);
        mVPaintRed.setBackgroundResource(R.color.maincolor);
        mVPaintYellow.setBackgroundResource(R.color.yellow);
        mVPaintBlue.setBackgroundResource(R.color.swiperefresh_color1);
        mVPaintGreen.setBackgroundResource(R.color.blue);
    }



    /**
     * 音乐播放控制方法
     */
    private void enableBarrage(String key) {
        // The same barrageIndex marks the pushed animation and the popup item. The second argument
        // is "1" when starting and "0" when stopping.
        liveRoomController.pushMusicAnimation(barrageIndex, "1", "0");
        barragePopupManager.getCurrentPopup().setItemPlaying(barrageIndex, true);
        // The second argument is true here and false when playing music picked from the search
        // dialog.
        startMusic(key, true);
    }

    private void disableBarrage() {
        liveRoomController.pushMusicAnimation(barrageIndex, "0", "0");
        barragePopupManager.getCurrentPopup().setItemPlaying(barrageIndex, false);
        stopMusic();
    }

    private String classNameCn;
    private String classNameEn;
    private String classTableCn;
    private String classNotesCn;
    private String classNotesEn;
    private String bookName;
    private String detailTitle;
    private String detailTitleEn;
    private String detailWebUrl;
    private String noteId;
    private boolean hasResList;
    private int selectPosition;
    private List<DetailsBean.ResesBean> resList;

    private boolean hasExtraList;
    private List<DetailsBean.ResesBean> extraResList;
    private BottomDetailsBarrageAdapter resAdapter;
    private BottomDetailsBarrageAdapter extraAdapter;

    private boolean barragePending;

    private boolean hasCloseDetails;
    /**
     * The font is reapplied on every refresh, before any text is set.
     */
    private void refreshCourseTitle() {
        LanguageRequester.applyFont(mTvCourseTitle);

        // Hidden details take priority: only the plain course title is shown, and no request is
        // made.
        if (detailsHidden) {
            mRlDetailContent.setVisibility(View.GONE);
            mTvCourseTitle.setText(courseTitle);
            return;
        }

        // The details fetch needs both classUrl and detailsId. Otherwise the title is built from
        // the class fields, and any null field is printed as "null" by Java string concatenation.
        if (TextUtils.isEmpty(classUrl) || TextUtils.isEmpty(detailsId)) {
            mRlDetailContent.setVisibility(View.GONE);
            mTvCourseTitle.setText(classNameCn + " " + classNameEn + " " + classTableCn + " " + bookName + " " + classNotesCn + " " + classNotesEn);
        } else {
            mRlDetailContent.setVisibility(View.VISIBLE);
            mIvStartliveJump.setVisibility(View.GONE);
            mTvTopicTitle.setText(UiUtils.getStringById(R.string.select_detail));
            AppLogger.logDebug("StartLiveActivity", "getmTopicId:" + detailsId);
            ApiClient.getInstance().getDetails(detailsId, "", this, new ApiCallback(activity) {
                @Override
                public void onResponse(String s) {
                    super.onResponse(s);
                    AppLogger.logDebug("StartLiveActivity", "getDetails:公有课程全部资料：" + s.toString());
                }

                @Override
                public void onJsonResponse(JSONObject response) {
                    super.onJsonResponse(response);
                    // The bean is replaced with an empty DetailsBean before parsing. If "info" is
                    // missing, detailsBean stays non-null but empty, and showResListDialog then
                    // takes its loaded branch.
                    detailsBean = new DetailsBean();
                    try {
                        detailsBean = SimpleActivity.gson.fromJson(response.getString("info"), DetailsBean.class);
                        // bookParam is a static on LanguageRequester, so every later request that
                        // reads it carries this book id.
                        LanguageRequester.bookParam = "&bookId=" + detailsBean.bookid;
                        AppLogger.logObject("bookid", detailsBean.bookid);
                        AppLogger.logObject("bookid1", LanguageRequester.bookParam);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // noteId is only logged here; it is used when a notes-list item opens as a plain
            // resource.
            AppLogger.logDebug("StartLiveActivity", "currentComNoteId:" + noteId);
            android.util.Log.i("currentComNoteId4", noteId);
        }
    }

    private void showResource(final DetailsBean.ResesBean resesBean) {
        detailTitle = resesBean.title;
        detailTitleEn = resesBean.titleEn;
        detailWebUrl = resesBean.url;
        currentTitle = detailTitle;

        if (!TextUtils.isEmpty(detailTitle)) {
            mTvTopicTitle.setText(detailTitle);
            mIvStartliveJump.setVisibility(View.VISIBLE);
        } else {
            mTvTopicTitle.setText("");
        }

    }

    private int currentPage;
    private int effectToggleCount;
    private BottomDetailsBarrageDialog dialog2;
    private void showResListDialog(final boolean b) {
        // Any list still open is dismissed first, so only one dialog2 exists and its adapters
        // match the current resList.
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        dialog2 = new BottomDetailsBarrageDialog();
        dialog2.setDismissListener(new BottomDetailsBarrageDialog.DismissListener() {
            @Override
            public void onDismissed() {
                // An item click sets hasCloseDetails before the selection dismisses the dialog.
                // The flag makes that dismissal skip the "-1" console push, and it is cleared so
                // that a later manual close still reports "-1".
                if (hasCloseDetails) {
                    hasCloseDetails = false;
                    return;
                }
                if (consoleBean != null) {
                    consoleBean.type = "1001";
                    consoleBean.sendBy = "TEACHER";
                    consoleBean.position = "-1";
                    if (liveRoomController != null) {
                        liveRoomController.pushConsole(consoleBean);
                    }
                }
            }
        });


        // Opening the list pushes position "1" through the shared consoleBean. The dismiss
        // listener above pairs it with "-1" on a manual close.
        consoleBean.type = "1001";
        consoleBean.sendBy = "TEACHER";
        consoleBean.position = "1";
        liveRoomController.pushConsole(consoleBean);

        if (detailsBean != null || extraDetails != null) {
            if (detailsBean != null) {
                resList = UiUtils.filterTeacherRes(detailsBean.reses);
                if (resList != null && resList.size() > 0) {
                    DetailsBean.ResesBean item = resList.get(0);
                    // Only the first entry is checked for the heading row; a heading anywhere else
                    // stays in the list.
                    if (item.title.equals("标题") || item.titleEn.toLowerCase().equals("title")) {
                        resList.remove(0);
                    }
                }
                // Drop textbook images, teaching notes and resource types 152/153 from the list
                if (resList != null && resList.size() > 0) {
                    // After a removal the next item shifts into index i, so i is stepped back to
                    // check that slot again. Without this, two matching neighbours at 3 and 4
                    // would leave the second one in the list.
                    for (int i = 0; i < resList.size(); i++) {
                        DetailsBean.ResesBean item = resList.get(i);
                        if (item.title.equals("教材图片") || item.titleEn.toLowerCase().equals("textbook image") || item.title.equals("教学说明") || item.titleEn.toLowerCase().equals("teaching note") || item.restype == 152 || item.restype == 153) {
                            resList.remove(i);
                            i--;
                        }
                    }
                }

                if (resList != null && resList.size() > 0) {
                    hasResList = true;
                }
                resAdapter = dialog2.createDataAdapter(this, resList);
                if (resList.size() > 0) {
                    resAdapter.setSelectedPosition(0);
                }
                resAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        hasCloseDetails = true;
                        onResourceSelected(false, position, resList);
                    }
                });
            }
            if (extraDetails != null) {
                extraResList = UiUtils.filterTeacherRes(extraDetails.reses);
                extraAdapter = dialog2.createNoteAdapter(this, extraResList);
                if (extraResList != null && extraResList.size() > 0) {
                    hasExtraList = true;
                    // The notes list preselects its first item only when the main list gave no
                    // entries. This keeps a single highlighted item across both tabs.
                    if (!hasResList) {
                        extraAdapter.setSelectedPosition(0);
                    }
                }
                extraAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        hasCloseDetails = true;
                        onResourceSelected(true,position, extraResList);
                    }
                });
            }
            // Paging and toggle counters restart each time the resource list opens.
            currentPage = 0;
            effectToggleCount = 0;
            // A failure to show the dialog is caught and logged here, so the activity keeps
            // running without the list.
            try {
                dialog2.selectDataTab(getSupportFragmentManager());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!detailsHidden) {
            UiUtils.showToast(UiUtils.getStringById(R.string.please_wait_data));
            refreshCourseTitle();
        }
    }

    private void onResourceSelected(boolean extra, int position, List<DetailsBean.ResesBean> list) {
        // A position past the end wraps around the list: with 5 items, position 7 selects item 2.
        // The list has to hold at least one item, since the remainder by zero throws
        // ArithmeticException.
        position = position % list.size();
        String restype = String.valueOf(list.get(position).restype);
        String resid = String.valueOf(list.get(position).resid);
        String id = String.valueOf(list.get(position).id);
        String title = String.valueOf(list.get(position).title);
        String titleEn = String.valueOf(list.get(position).titleEn);
        String url = String.valueOf(list.get(position).url);
        Logger.d((Object) ("StartLiveActivityrestype" + restype));
        switch (restype) {
            case "301":
                showCards(resid, id, restype, url);
                break;
            case "300":
                showCards(resid, id, restype, url);
                break;
            case "104":
            case "112":
            case "122":
            case "132":
            case "133":
            case "134":
                String count = String.valueOf(list.get(position).count);

                showGenericBarrage(resid, id, restype, count,title,titleEn,url);
                break;
            case "230":
            case "231":
                showDialogueBarrage(resid, id, restype,title,titleEn,url);
                break;
            case "220":
            case "221":
                showStoryBarrage(resid, id, restype,title,titleEn,url);
                break;
            case "210":
            case "250":
                showPassageBarrage(resid, id, restype,title,titleEn,url);
                break;
            case "400":
                showBarrageList(resid, id, restype,title,titleEn);
                break;
            // Types without a dedicated popup are shown as a plain resource. Items from the notes
            // list jump with noteId and items from the main list jump with detailsId.
            default:
                selectPosition = position;
                showResource(list.get(position));
                if (extra) {
                    jumpToCourse(noteId);
                } else {
                    jumpToCourse(detailsId);
                }
                break;
        }
        // By this point an item click has already set hasCloseDetails, so this dismissal does not
        // push "-1".
        if (dialog2 != null) {
            dialog2.dismiss();
        }

    }

    private void showBarrageList(String resid, String id, String restype, String title, String titleEn) {
        sendGroupImageBarrage("0", resid, id, restype, "", "0");
        ApiClient.getInstance().getBarrageList(resid, activity, new ApiCallback(activity) {
            @Override
            public void onResponse(String s) {
                super.onResponse(s);
                AppLogger.logDebug("StartLiveActivity", "getBarrageListData:" + s.toString());
                barrageData = SimpleActivity.gson.fromJson(s, BarrageDataBean.class);
                // The end-of-live state is set on the data before the fragment is created from it.
                barrageData.setEndLive(isEndLive);
                // The two branches differ only in the fifth argument, which mirrors
                // barragePending.
                if (barragePending) {
                    barrageListFragment = BarrageListPopupFragment.newInstance(resid, restype, true,
                            barrageData, true, title, titleEn, barrageTitleStyle);
                } else {
                    barrageListFragment = BarrageListPopupFragment.newInstance(resid, restype, true,
                            barrageData, false, title, titleEn, barrageTitleStyle);
                }
                showBarragePopup(barrageListFragment);
            }
        });
    }

    /**
     * 发送会话类型的弹幕
     */
    private void showDialogueBarrage(String resid, String id, String restype,String title,String titleEn,String url) {
        sendGroupImageBarrage("1", resid, id, restype, url, "0");
        ApiClient.getInstance().getDialogue(resid, activity, new ApiCallback(activity) {

            @Override
            public void onResponse(String s) {
                super.onResponse(s);
            }

            @Override
            public void onJsonResponse(JSONObject response) {
                super.onJsonResponse(response);
                AppLogger.logDebug("tangshang", "getDialogue:" + response);
                AudioDialogueRecorderBean audioDialogueRecorderBean = null;
                try {
                    audioDialogueRecorderBean = SimpleActivity.gson.fromJson(response.getString("info"), AudioDialogueRecorderBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BarragePopupTypeDialogueFrag fragment = BarragePopupTypeDialogueFrag.newInstance(resid, id, restype, true, audioDialogueRecorderBean,title,titleEn,url,barrageTitleStyle);
                showBarragePopup(fragment);
            }
        });
    }

    private void showCards(String resid, String id,String restype,String url) {
        sendGroupImageBarrage("0", resid, id, restype, url, "0");
        ApiClient.getInstance().getCards(resid, activity, new ApiCallback(activity) {
            @Override
            public void onResponse(String s) {
                super.onResponse(s);
            }

            @Override
            public void onJsonResponse(JSONObject response) {
                super.onJsonResponse(response);
                AppLogger.logDebug("tangshang", "getCards:" + response);
                AudioCardsRecorderBean audioCardsRecorderBean = null;
                try {
                    audioCardsRecorderBean = SimpleActivity.gson.fromJson(response.getString("info"), AudioCardsRecorderBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BarrageCardSwitchFragment barrageCardSwitchFragment = BarrageCardSwitchFragment.newInstance(id, resid,restype, true, audioCardsRecorderBean,url,barrageTitleStyle);
                showBarragePopup(barrageCardSwitchFragment);
            }
        });
    }

    private void showGenericBarrage(String resid, String id, String restype, String count, String title, String titleEn, String url) {
        sendGroupImageBarrage("0", resid, id, restype, url, count);
        showBarragePopup(BarrageWebPopupFragment.newInstance(resid, id, restype, true, count, title, titleEn, url, barrageTitleStyle));
    }

    private void showStoryBarrage(String resid, String id, String restype,String title,String titleEn,String url) {
        ApiClient.getInstance().getStory(resid, activity, new ApiCallback(activity) {
            @Override
            public void onResponse(String s) {
                super.onResponse(s);
                AppLogger.logDebug("tangshang", "getStory:" + s);
            }

            @Override
            public void onJsonResponse(JSONObject response) {
                super.onJsonResponse(response);
                AppLogger.logDebug("tangshang", "getStory:" + response);
                AudioStoryRecorderBean audioStoryRecorderBean = null;
                try {
                    audioStoryRecorderBean = SimpleActivity.gson.fromJson(response.getString("info"), AudioStoryRecorderBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String fullScreen = "0";
                // The flag is inverted: a fullscreen story sends "0" and a non-fullscreen one
                // sends "1". The same value goes to the group message and to the fragment.
                if (!audioStoryRecorderBean.fullscreen) {
                    fullScreen = "1";
                }
                // Unlike the other popups, the story is announced only after its data arrives,
                // because the fullscreen value comes from the response.
                sendGroupImageBarrage(fullScreen, resid, id, restype, url, "0");
                BarragePopupTypeStoryFrag fragment2 =BarragePopupTypeStoryFrag.newInstance(fullScreen, resid,restype, true, audioStoryRecorderBean,title,titleEn,url,barrageTitleStyle);
                showBarragePopup(fragment2);
            }
        });
    }

    private void showPassageBarrage(String resId, String exercisesId, String exerciseId,String title,String titleEn,String url) {
        sendGroupImageBarrage("1", resId, exercisesId, exerciseId, url, "0");
        ApiClient.getInstance().getPassage(resId, activity, new ApiCallback(activity) {
            @Override
            public void onResponse(String s) {
                super.onResponse(s);
            }

            @Override
            public void onJsonResponse(JSONObject response) {
                super.onJsonResponse(response);
                Log.e("tangshang", response.toString());
                PassageBean audioPassageRecorderBean = null;
                try {
                    audioPassageRecorderBean = SimpleActivity.gson.fromJson(response.getString("info"), PassageBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Gson builds List fields as ArrayList, so this cast holds for content parsed
                // here.
                BarragePopupTypePassageFrag fragment2=BarragePopupTypePassageFrag.newInstance(resId, exercisesId, exerciseId,true, (ArrayList<String>) audioPassageRecorderBean.content.sents2,title,titleEn,url,barrageTitleStyle);
                showBarragePopup(fragment2);
            }
        });
    }


    private void connectChatServer() {
        try {
            // If the chat server address cannot be parsed, the exception is caught.
            // liveRoomController is then not replaced and joinChatRoom is skipped.
            liveRoomController = new ChatServer(new ConnectionListener(), this, firstInfo.chatserver);
            joinChatRoom();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private void startStreamer() {
        // A new streamer is built on each call, and the push URL and preview surface are attached
        // before encoding is configured.
        screenStreamer = new KSYScreenStreamer(this);
        screenStreamer.setUrl(pushUrl);

        screenStreamer.setDisplayPreview(mCameraPreview);


        screenStreamer.setVideoKBitrate(600, 800, 200);
        screenStreamer.setAudioSampleRate(44100);
        screenStreamer.setAudioKBitrate(96);
        screenStreamer.setVideoCodecId(1);

        screenStreamer.setEnableAudioNS(true);
        screenStreamer.setAudioNSLevel(3);
        // Higher frame rate and resolution where hardware encoding is supported
        if (UiUtils.supportsHardwareEncode()) {
            screenStreamer.setPreviewFps(30.0f);
            screenStreamer.setTargetFps(30.0f);
            screenStreamer.setCameraCaptureResolution(3);
            screenStreamer.setPreviewResolution(3);
            screenStreamer.setTargetResolution(3);

            screenStreamer.setEncodeMethod(2);
        } else {
            screenStreamer.setPreviewFps(15.0f);
            screenStreamer.setTargetFps(15.0f);
            screenStreamer.setCameraCaptureResolution(1);
            screenStreamer.setPreviewResolution(1);
            screenStreamer.setTargetResolution(1);

            screenStreamer.setEncodeMethod(3);
        }

        screenStreamer.setVideoEncodeScene(1);
        screenStreamer.setVideoEncodeProfile(3);
        screenStreamer.setRotateDegrees(0);
        screenStreamer.setCameraFacing(1);//0:后置，1:前置
        screenStreamer.setFrontCameraMirror(false);//镜像

        screenStreamer.setEnableRepeatLastFrame(false);
        //断开后的重连设置
        screenStreamer.setEnableAutoRestart(true, 4000);
        screenStreamer.setOnLogEventListener(logEventListener);

        screenStreamer.setOnInfoListener(streamerInfoListener2);
        screenStreamer.setOnErrorListener(streamerErrorListener);

        // The touch helper must be created after the streamer, because it drives the camera
        // capture owned by that streamer.
        cameraTouchHelper = new CameraTouchHelper();
        cameraTouchHelper.setCameraCapture(screenStreamer.getCameraCapture());
        mCameraPreview.setOnTouchListener(cameraTouchHelper);


        // Both the visible and the hidden avatar views show the same user image.
        mEmceeHead.setAvatarUrl(currentUser.getAvatar());
        mIvLiveEmceeHeadHide.setAvatarUrl(currentUser.getAvatar());
        initBeautyControls(screenStreamer);
    }

    private void joinChatRoom() {
        liveRoomController.startConnection(currentUser, streamName, currentUser.getUid());
    }

    @Override
    public void onChatBeanReceived(ChatBean chatBean) {
        // Messages of type 13 do not open the sender's info.
        if (chatBean.getType() != 13) {
            showUserInfo(chatBean.mSimpleUserInfo);
        }
    }

    public KSYScreenStreamer screenStreamer;

    private StatsLogReport.OnLogEventListener logEventListener = new StatsLogReport.OnLogEventListener() {
        @Override
        public void onLogEvent(StringBuilder singleLogContent) {
            AppLogger.logDebug("StartLiveActivity", "***onLogEvent : " + singleLogContent.toString());
        }
    };

    // 选取背景音乐
    private void showSearchMusicDialog() {
        SearchMusicDialog dialog = new SearchMusicDialog();
        // Style 1 is DialogFragment.STYLE_NO_TITLE, and theme 0 keeps the default theme.
        dialog.setStyle(1, 0);
        try {
            dialog.show(getSupportFragmentManager(), "SearchMusicDialogFragment");
        }catch (Exception e){
            e.printStackTrace();
        }
        // The listener can be attached after show because a selection only happens later, on user
        // action. The chosen path is kept in selectedMusic.
        dialog.setMusicSelectListener(new SearchMusicDialog.MusicSelectListener() {
            @Override
            public void onMusicSelected(String path) {
                selectedMusic = path;
                startMusic(path, false);
            }
        });

    }
}
