/*
 * Shows the end-of-live screen as a full dialog and leads the user to leave the live room. It
 * reads a LiveEndBean and room data from the fragment arguments, then lays out one of three
 * panels: a teacher panel with a record or don't-record choice, a student panel with a lock,
 * follow and star-rating area, or a visitor panel with a login prompt. State is shared across the
 * callbacks: liveEndBean, recordSelected, lockActive, countdown, starScore and one Handler that
 * drives the countdown and the delayed steps. Most exit paths end in exitLive, which either posts
 * Event.closeLiveAct or asks the server to set the record status first. Payment and login events
 * reload the bean from the server and redraw the panels through initView.
 */
package com.beldavex.live.ui.live;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import api.ApiClient;
import callback.ApiCallback;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.LiveEndBean;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.ToastUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.MyRatingBar;
import com.beldavex.live.widget.RecordChoiceDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the dialog's key listener, so the back key follows the same exit rules as the back
 * button and does not simply dismiss the dialog.
 */
public class EndLiveStuTeacherDialog extends DialogFragment implements android.content.DialogInterface.OnKeyListener {
    private static final String TAG = "EndLiveStuTeacherDialog";
    @BindView(R.id.iv_lock_time)
    ImageView ivLockTime;
    @BindView(R.id.tv_lock_time)
    TextView tvLockTime;
    @BindView(R.id.rl_lock)
    RelativeLayout rlLock;
    @BindView(R.id.iv_follow_teacher)
    ImageView ivFollowTeacher;
    @BindView(R.id.tv_follow_teacher)
    TextView tvFollowTeacher;
    @BindView(R.id.ll_studengt_follow)
    LinearLayout llStudengtFollow;
    @BindView(R.id.tv_record_yes)
    TextView mTvRecordYes;
    @BindView(R.id.tv_record_not)
    TextView mTvRecordNot;
    @BindView(R.id.tv_feedback_text)
    TextView tvFeedBackText;
    @BindView(R.id.iv_lock_time2)
    ImageView ivLockTime2;
    @BindView(R.id.bt_back_index)
    Button btBackIndex;
    private String roomNum = null;
    @BindView(R.id.ll_not_login)
    LinearLayout llNotLogin;
    @BindView(R.id.rl_student_bootem)
    RelativeLayout rlStudentBootem;
    @BindView(R.id.rl_not_login)
    RelativeLayout rlNotLogin;
    @BindView(R.id.ll_teacher_set_live)
    LinearLayout llTeacherSetLive;
    @BindView(R.id.ll_no_pay)
    LinearLayout llNoPay;
    private ProgressDialog progressDialog;
    private String feedbackContent;
    @BindView(R.id.ll_set_star)
    LinearLayout llSetStar;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ll_set_text)
    LinearLayout llSetText;
    private LiveEndBean liveEndBean;
    @BindView(R.id.tv_class_name_cn)
    TextView tvClassNameCn;
    @BindView(R.id.tv_class_name_en)
    TextView tvClassNameEn;
    @BindView(R.id.tv_live_end_time)
    TextView tvLiveEndTime;
    @BindView(R.id.tv_next_class)
    TextView tvNextClass;
    @BindView(R.id.tv_class_topic_name)
    TextView tvClassTopicName;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    private String stream;
    private String uid;

    /**
     * The initial true never reaches the screen, because initView sets it to false for teachers
     * and students alike; it only becomes true through onYes in the record-choice dialog.
     */
    private boolean recordSelected = true; // 默认为选中状态
    @BindView(R.id.ll_teacher_time)
    LinearLayout llTeacherTime;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_teacher_text)
    LinearLayout llTeacherText;


    @BindView(R.id.mrb_star_live)
    MyRatingBar mrbStarLive;
    /**
     * Seconds left before a student who has not rated is sent out automatically. From 30, initView
     * shows "30", then each one-second tick shows 29, 28 … 10, "09" … "01", and the tick that
     * reaches 0 calls exitLive, about 30 seconds in all.
     */
    public int countdown = 30;
    /**
     * Shared by the countdown, the two-second lock animations and the delayed feedback submit. It
     * is cleared in onDestroyView, onDestroy and submitFeedback so that no queued step runs after
     * the user has left.
     */
    public Handler handler = new Handler();
    /**
     * Latest rating from the star bar; it stays 0 if the user never rates, and submitFeedback
     * sends it as text.
     */
    public int starScore = 0;
    Gson gson = new Gson();
    /**
     * True once the unlocked animation is shown or scheduled; checkLockBeforeExit then skips its
     * own two-second animation and submits feedback at once.
     */
    private boolean lockActive;

    /**
     * Kept so that a second tap on "record" dismisses the previous choice dialog before it opens a
     * new one.
     */
    private RecordChoiceDialog recordChoiceDialog;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_live_end, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_endlive);
        // Views must be bound before initView and initStarBar touch them; otherwise the @BindView
        // fields are null.
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        dialog.setOnKeyListener(this);
        // Registered for the dialog's whole life so that login and payment events can refresh it;
        // onDestroy unregisters it.
        EventBusUtils.register(this);
        // Must run before initView, which reads liveEndBean on its first line.
        readArguments();
        initView();
        initStarBar();
        LanguageRequester.applyFont(tvClassNameCn);
        LanguageRequester.applyFont(tvClassTopicName);
        LanguageRequester.applyFont(tvNextClass);
        return dialog;
    }

    /**
     * The bar starts at 0 stars, so starScore and the display agree until the user rates.
     */
    private void initStarBar() {

        mrbStarLive.setStarShow(0);
        mrbStarLive.setONStarChange(new MyRatingBar.OnStarChangeListener() {
            @Override
            public void onStarChanged(int numberOfCurrentStar) {
                // Any rating stops the auto-exit countdown, so a student who rates is no longer
                // sent out when it reaches 0.
                if (handler != null) {
                    handler.removeCallbacks(countdownRunnable);
                }
                // Only the first rating schedules the two-second unlock animation; later changes
                // only update starScore. If initView already set lockActive, no animation is
                // scheduled at all.
                if (lockActive == false) {
                    lockActive = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvLockTime.setVisibility(View.GONE);
                            ivLockTime.setVisibility(View.GONE);
                            ivLockTime2.setVisibility(View.VISIBLE);
                            ivLockTime2.setImageResource(R.drawable.locked_gif);
                            ((AnimationDrawable) ivLockTime2.getDrawable()).start();
                        }
                    }, 2 * 1000);
                }
                starScore = numberOfCurrentStar;
            }
        });
    }

    /**
     * Each call queues one tick, and the runnable calls this again while time remains, giving one
     * tick per second.
     */
    private void startCountdown() {
        handler.postDelayed(countdownRunnable, 1000);
    }

    @NonNull
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before it checks, so the value shown is already the remaining time; the
            // zero-padding keeps two digits below 10.
            --countdown;
            if (countdown > 0) {
                if (countdown < 10) {
                    tvLockTime.setText("0" + countdown);
                } else {
                    tvLockTime.setText("" + countdown);
                }

                startCountdown();
            } else {
                // Time ran out without a rating, so the student leaves through the normal exit
                // path.
                exitLive();
            }
        }
    };

    /**
     * Runs on creation and again when LiveEndInfoCallback swaps in a fresh bean, so every
     * visibility is set explicitly in each branch instead of relying on the layout defaults.
     */
    private void initView() {
        UiUtils.setBoldText(tvClassNameCn, true);
        UiUtils.setBoldText(tvClassNameEn, true);
        UiUtils.setBoldText(tvLiveEndTime, true);
        UiUtils.setBoldText(tvLogin, true);

        // The teacher sees the session length and record controls; the follow, star and
        // text-feedback areas are hidden.
        if (liveEndBean.isTeacher) {//老师

            llTeacherTime.setVisibility(View.VISIBLE);
            llTeacherSetLive.setVisibility(View.VISIBLE);
            llTeacherText.setVisibility(View.VISIBLE);
            tvLiveEndTime.setText(liveEndBean.length);
            rlNotLogin.setVisibility(View.GONE);
            llStudengtFollow.setVisibility(View.GONE);
            llSetStar.setVisibility(View.GONE);
            llSetText.setVisibility(View.GONE);

            // Teachers start on "don't record", so they only record if they confirm it in
            // RecordChoiceDialog.
            recordSelected = false;
            refreshRecordButtons();
        } else {
            recordSelected = false;
            llTeacherTime.setVisibility(View.GONE);
            llTeacherSetLive.setVisibility(View.GONE);
            llTeacherText.setVisibility(View.GONE);
            llSetStar.setVisibility(View.VISIBLE);
            llSetText.setVisibility(View.GONE);


            // A visitor sees the login prompt and the lock, but no pay prompt and no countdown.
            if (liveEndBean.isVisitor) {
                rlNotLogin.setVisibility(View.VISIBLE);
                rlLock.setVisibility(View.VISIBLE);

                llNoPay.setVisibility(View.GONE);

            } else {
                rlNotLogin.setVisibility(View.GONE);
                refreshFollowState();
                // A bought class, or lockType "0", shows the lock area; otherwise the pay prompt
                // replaces it.
                if ("1".equals(liveEndBean.isBuy) || "0".equals(liveEndBean.lockType)) {
                    rlLock.setVisibility(View.VISIBLE);
                    llNoPay.setVisibility(View.GONE);
                    // Already learned or lockType "0": the unlocked animation plays at once and
                    // lockActive is set, so no countdown starts.
                    if ("1".equals(liveEndBean.isLearn) || "0".equals(liveEndBean.lockType)) {
                        tvLockTime.setVisibility(View.GONE);
                        ivLockTime.setVisibility(View.GONE);
                        ivLockTime2.setVisibility(View.VISIBLE);
                        lockActive = true;
                        ivLockTime2.setImageResource(R.drawable.locked_gif);
                        ((AnimationDrawable) ivLockTime2.getDrawable()).start();

                    } else {
                        // Not yet unlocked: the lock shows the remaining seconds and the countdown
                        // begins.
                        lockActive = false;
                        tvLockTime.setVisibility(View.VISIBLE);
                        ivLockTime.setImageResource(R.drawable.lock_class);
                        tvLockTime.setText("" + countdown);
                        ivLockTime2.setVisibility(View.GONE);
                        startCountdown();
                    }
                } else {
                    rlLock.setVisibility(View.GONE);
                    llNoPay.setVisibility(View.VISIBLE);
                }
                // A free class, for example classPrice "0" or "0.00", hides both the lock and the
                // pay prompt and overrides the choice made above.
                if (0 == Double.parseDouble(liveEndBean.classPrice)) {//课程是免费的
                    rlLock.setVisibility(View.GONE);
                    llNoPay.setVisibility(View.GONE);
                }
            }
        }

        //正式课显示课程与话题标题，否则显示快速直播标题
        if (!liveEndBean.mIsJustLive && liveEndBean.isOfficialLive) {
            // Official course: shows the course titles, the current topic and the next topic.
            tvClassNameCn.setText(liveEndBean.classTitleCh);
            tvClassNameEn.setText(liveEndBean.classTitleEn);
            // The topic line shows if either the Chinese or the English title is non-empty.
            if (!TextUtils.isEmpty(liveEndBean.nowTopicInfo.title) || !TextUtils.isEmpty(liveEndBean.nowTopicInfo.title_en)) {
                tvClassTopicName.setVisibility(View.VISIBLE);
            } else {
                tvClassTopicName.setVisibility(View.GONE);
            }
            String showClassTopicName = liveEndBean.nowTopicInfo.title + " " + liveEndBean.nowTopicInfo.title_en;
            tvClassTopicName.setText(showClassTopicName);
            // Joins the next topic's titles. For example, title "A" with title_en "B" gives "A B",
            // and only title_en "B" gives " B" with a leading space.
            String nextClassName = "";
            if (!TextUtils.isEmpty(liveEndBean.nextTopicInfo.title)) {
                nextClassName = nextClassName + liveEndBean.nextTopicInfo.title;
            }
            if (!TextUtils.isEmpty(liveEndBean.nextTopicInfo.title_en)) {
                nextClassName = nextClassName + " " + liveEndBean.nextTopicInfo.title_en;
            }
            tvNextClass.setText(nextClassName);
        } else {
            // Quick live: generic titles, with the topic and next-class lines cleared.
            refreshRecordButtons();
            tvClassNameCn.setText(UiUtils.getStringById(R.string.Just_go_live_cn));
            tvClassNameEn.setText(UiUtils.getStringById(R.string.Just_go_live_en));
            tvClassTopicName.setText("");
            tvNextClass.setText("");
        }

        //    已有录制时，选中“不录制”
        if (liveEndBean.isRecord) {
            // The session already has a recording, so the "don't record" button is shown as
            // selected.
            recordSelected = false;
            refreshRecordButtons();
        }
    }

    /**
     * The follow row is shown in both cases; only the icon and the text depend on isFollow being
     * "1".
     */
    private void refreshFollowState() {
        if ("1".equals(liveEndBean.isFollow)) {
            llStudengtFollow.setVisibility(View.VISIBLE);
            ivFollowTeacher.setImageResource(R.drawable.follow_on);
            tvFollowTeacher.setText(UiUtils.getStringById(R.string.alreadyfollow));
        } else {
            llStudengtFollow.setVisibility(View.VISIBLE);
            ivFollowTeacher.setImageResource(R.drawable.follow_off);
            tvFollowTeacher.setText(UiUtils.getStringById(R.string.follow_teacher));
        }
    }


    /**
     * The fragment needs an arguments bundle holding the bean under MessageBean.STOP_VIDEO_PAGE.
     * Missing string keys default to "" and are not null, and loadLiveEndInfo relies on this when
     * it checks stream for emptiness.
     */
    private void readArguments() {
        liveEndBean = (LiveEndBean) getArguments().getSerializable(MessageBean.STOP_VIDEO_PAGE);
        roomNum = getArguments().getString("roomnum", "");
        stream = getArguments().getString("stream", "");
        uid = getArguments().getString("uid", "");
        Logger.d((Object) ("回放老师的uid--" + uid));
        Logger.d((Object) ("回放老师的--当前用户的uid--" + App.getInstance().getUidOrDefault()));
    }


    /**
     * 关注/取消关注老师
     */
    private void followTeacher(String uid, String roomId) {
        // On success the local isFollow flips instead of being read back from the server, so each
        // success toggles it once. Passing this fragment links the request to the OkGo cancel that
        // onDismiss performs by tag.
        ApiClient.getInstance().followTeacher(uid, roomId, App.getInstance().getToken(), this,
                new ApiCallback(getActivity()) {
                    @Override
                    public void onSuccess(JSONArray data) {
                        super.onSuccess(data);
                        if ("1".equals(liveEndBean.isFollow)) {
                            liveEndBean.isFollow = "0";
                        } else {
                            liveEndBean.isFollow = "1";
                        }
                        refreshFollowState();
                    }
                });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            // Cancels outstanding OkGo requests tagged with this fragment, so their callbacks do
            // not touch views after dismissal; any exception is only printed.
            OkGo.getInstance().cancelTag(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // Drops every pending runnable, including the countdown and the two-second delays, so none
        // of them fires on a destroyed fragment.
        if (null != handler) handler.removeCallbacksAndMessages(null);
    }

    public void setLiveEndBean(LiveEndBean liveEndBean) {
        // Any bean set here before onCreateDialog runs is replaced by the one readArguments takes
        // from the arguments.
        this.liveEndBean = liveEndBean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseLiveAct(Event.closeLiveAct msg) {
    }

    /**
     * One handler for all clickable views, chosen by view id.
     */
    @OnClick({R.id.bt_back_index, R.id.iv_follow_teacher, R.id.ll_no_pay, R.id.rl_not_login, R.id.tv_record_yes, R.id.tv_record_not, R.id.tv_feedback_text, R.id.tv_commit, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Follows or unfollows using the uid and room number read from the arguments.
            case R.id.iv_follow_teacher:
                //关注当前老师
                followTeacher(uid, String.valueOf(roomNum));
                break;
            case R.id.ll_no_pay:
                buyClass(liveEndBean.classId);
                break;
            case R.id.rl_not_login:
                Navigator.openLogin(getActivity(), "TEMP_END_LIVE");
                break;
            // Recording is only offered for official courses; a quick live only shows a toast.
            case R.id.tv_record_yes://是要录制视频
                if (liveEndBean.isOfficialLive) {//如果是正式课
                    showRecordChoice();
                } else {
                    Logger.d((Object) ("无法操作==liveEndBean.isOfficialLive" + liveEndBean.isOfficialLive));
                    Logger.d((Object) ("无法操作==liveEndBean.isRecord" + liveEndBean.isRecord));
                    UiUtils.showToast(UiUtils.getStringById(R.string.just_live_no_todo));
                }
                break;
            case R.id.tv_record_not:
                // Switching to "don't record" is allowed only for an official course that has no
                // recording yet.
                if (liveEndBean.isOfficialLive && !liveEndBean.isRecord) {//如果是正式课,并且没有录制过
                    recordSelected = false;
                    refreshRecordButtons();
                } else {
                    Logger.d((Object) ("无法操作==liveEndBean.isOfficialLive" + liveEndBean.isOfficialLive));
                    Logger.d((Object) ("无法操作==liveEndBean.isRecord" + liveEndBean.isRecord));
                    UiUtils.showToast(UiUtils.getStringById(R.string.just_live_no_todo));
                }
                break;
            case R.id.tv_feedback_text:
                llSetStar.setVisibility(View.GONE);
                llSetText.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_back:
                llSetStar.setVisibility(View.VISIBLE);
                llSetText.setVisibility(View.GONE);
                break;
            // Only stores the trimmed text; it is sent later by submitFeedback. The success toast
            // shows even when the text is empty.
            case R.id.tv_commit:
                feedbackContent = etContent.getText().toString().trim();
                etContent.setText("");
                llSetStar.setVisibility(View.VISIBLE);
                llSetText.setVisibility(View.GONE);
                ToastUtils.showShort(UiUtils.getStringById(R.string.feedback_success));
                break;
            // Follows the same rules as the back key in onKey: a quick live closes at once, a
            // teacher or visitor exits, and a student goes through the lock and feedback steps.
            case R.id.bt_back_index:
                if (!liveEndBean.isOfficialLive) {//如果是快速直播
                    //老师和访客都是直接退出的
                    EventBusUtils.post(new Event.closeLiveAct());
                } else {
                    if (liveEndBean.isTeacher || liveEndBean.isVisitor) {
                        exitLive();
                    } else {
                        handleBack();
                    }
                }
                break;
        }
    }

    /**
     * Does nothing for a user who is not logged in (uid empty or "0"). Otherwise it fetches the
     * class detail and opens the detail page with request code 202, and the progress dialog is
     * closed on every outcome.
     */
    private void buyClass(String classId) {
        String myUid = App.getInstance().getUid();
        if (TextUtils.isEmpty(myUid) || "0".equals(myUid)) {
            return;
        }
        showProgress(UiUtils.getStringById(R.string.please_wait), false);

        ApiClient.getInstance().getClassDetail(myUid, classId, "" + liveEndBean.nowTopicInfo.id,
                this, new ApiCallback(getActivity()) {

                    @Override
                    public void onError(int statusCode, String msg, String response) {
                        super.onError(statusCode, msg, response);
                        dismissProgress();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        super.onFailure(errorMsg);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        super.onSuccess(data);
                        AppLogger.logObject(TAG, "showDetailClass:" + data);
                        try {
                            dismissProgress();
                            // Expects a response of the form {"info":{"class":...}}; a different
                            // shape throws JSONException, which is only printed and opens no page.
                            JSONObject info = data.getJSONObject("info");
                            String classStr = info.getString("class");
                            ClassBean mClassBean = gson.fromJson(classStr, ClassBean.class);
                            Navigator.openClassDetail(getActivity(), mClassBean, 202);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 监听到购买成功事件的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDetailPayEvent(Event.DetailPayEvent payEvent) {
        loadLiveEndInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginBack(Event.LoginBack loginBack) {
        loadLiveEndInfo();
        EventBusUtils.post(new Event.closeVisitorLogin(false));//登录成功，关闭登录的dialog
    }

    /**
     * 再次获取直播的相关信息
     */
    private void loadLiveEndInfo() {
        uid = App.getInstance().getUid();
        if (!TextUtils.isEmpty(stream)) {
            ApiClient.getInstance().getLiveEndInfo(stream, App.getInstance().getUid(), liveEndBean.bid, this, new LiveEndInfoCallback(getActivity()));
        }
    }

    /**
     * 刷新录制OR不录制的按钮
     */
    public void refreshRecordButtons() {
        if (recordSelected) {
            mTvRecordYes.setBackgroundResource(R.drawable.shape_line_red_full);
            mTvRecordYes.setTextColor(UiUtils.getColor(R.color.white));

            mTvRecordNot.setBackgroundResource(R.drawable.shape_line_red);
            mTvRecordNot.setTextColor(UiUtils.getColor(R.color.black));
        } else {
            mTvRecordNot.setBackgroundResource(R.drawable.shape_line_red_full);
            mTvRecordNot.setTextColor(UiUtils.getColor(R.color.white));

            mTvRecordYes.setBackgroundResource(R.drawable.shape_line_red);
            mTvRecordYes.setTextColor(UiUtils.getColor(R.color.black));
        }
    }


    /**
     * A fresh dialog is built on each tap, and the previous one is dismissed first so that two
     * never stack.
     */
    private void showRecordChoice() {
        if (null != recordChoiceDialog) {
            recordChoiceDialog.dismiss();
        }
        recordChoiceDialog = new RecordChoiceDialog(getContext());
        recordChoiceDialog.setOnChoiceListener(new RecordChoiceDialog.RecordChoiceListener() {
            @Override
            public void onYes() {
                // Choosing to record also clicks the back button, so the exit path runs right away
                // with recordSelected already true.
                recordSelected = true;
                refreshRecordButtons();
                //选择录制后同时退出直播
                btBackIndex.performClick();
            }

            @Override
            public void onNo() {
                recordSelected = false;
                refreshRecordButtons();
            }
        });
        recordChoiceDialog.show();
        recordChoiceDialog.refresh();
    }

    /**
     * Key-down events for back are consumed and ignored, and the action runs on key-up, so each
     * press acts once. Returning true for back also stops the default dismissal.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }

            if (!liveEndBean.isOfficialLive) {//如果是快速直播
                EventBusUtils.post(new Event.closeLiveAct());
            } else {
                if (liveEndBean.isTeacher || liveEndBean.isVisitor) {
                    exitLive();
                } else {
                    handleBack();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 先走解锁，然后走评价
     */
    public void handleBack() {
        if (liveEndBean.isVisitor || !"1".equals(liveEndBean.isBuy)) {
            exitLive();
        } else {
            checkLockBeforeExit();
        }
    }

    /**
     * 学生退出直播间前先解锁，延后自动退出
     */
    public void checkLockBeforeExit() {
        // Skips the animation if the lock is already unlocked, if isLearn is anything but "0", or
        // if lockType is "0".
        if (lockActive || !"0".equals(liveEndBean.isLearn) || "0".equals(liveEndBean.lockType)) { // 已解锁, 继续反馈退出
            submitFeedback();
        } else {
            lockActive = true;
            tvLockTime.setVisibility(View.GONE);
            ivLockTime.setVisibility(View.GONE);
            ivLockTime2.setVisibility(View.VISIBLE);
            ivLockTime2.setImageResource(R.drawable.locked_gif);
            ((AnimationDrawable) ivLockTime2.getDrawable()).start();
            // Waits two seconds so the unlock animation can play before feedback is submitted and
            // the dialog closes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitFeedback();
                }
            }, 2 * 1000);
        }
    }

    /**
     * 提交反馈信息,需要星号 及 反馈内容
     */
    private void submitFeedback() {
        // Clears the countdown and any delayed runnables, so the countdown cannot also call
        // exitLive while the request is running.
        handler.removeCallbacksAndMessages(null);

        // A school class with a bid is reported under the bid with platform "schoolClass";
        // otherwise classId is used and platform stays null.
        String removeId = liveEndBean.classId;
        String platform = null;
        if (null != liveEndBean.bid && liveEndBean.isBClass) {
            platform = "schoolClass";
            removeId = liveEndBean.bid;
        }

        // For example, 4 stars is sent as "4". The user exits whether the submit succeeds, returns
        // an error or fails.
        ApiClient.getInstance().submitFeedback(App.getInstance().getUid(), removeId, liveEndBean.topicId, starScore + "",
                feedbackContent, platform, App.getInstance().getToken(), getActivity(), new ApiCallback(getActivity()) {
                    @Override
                    public void onSuccess(JSONObject data) {
                        super.onSuccess(data);
                        exitLive();
                    }

                    @Override
                    public void onError(int statusCode, String msg, String response) {
                        super.onError(statusCode, msg, response);
                        exitLive();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        super.onFailure(errorMsg);
                        exitLive();
                    }
                });
    }


    /**
     * 退出直播
     */
    private void exitLive() {
        // If recording was chosen and the user is a teacher who is not a visitor, the record
        // status is set on the server and RecordSetCallback closes the live. If recording was not
        // chosen, the live closes at once.
        if (recordSelected) {
            if (!liveEndBean.isVisitor && liveEndBean.isTeacher) {
                //访客不录课
                showProgress(UiUtils.getStringById(R.string.record_vido_set_wait), false);
                ApiClient.getInstance().setRecordStatus(App.getInstance().getUid(), stream, App.getInstance().getToken(), this, new RecordSetCallback(getActivity()));
            }
        } else {
            EventBusUtils.post(new Event.closeLiveAct());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears pending runnables as soon as the views go, since they touch bound views.
        if (null != handler) handler.removeCallbacksAndMessages(null);
    }

    /**
     * Every outcome closes the live activity and the progress dialog, so a failed record request
     * still lets the teacher leave.
     */
    private class RecordSetCallback extends ApiCallback {

        public RecordSetCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(JSONArray data) {
            super.onSuccess(data);
            UiUtils.showToast(UiUtils.getStringById(R.string.set_success));
            EventBusUtils.post(new Event.closeLiveAct());
            dismissProgress();
        }

        @Override
        public void onError(int statusCode, String msg, String response) {
            super.onError(statusCode, msg, response);
            // Shows the server's message before it closes, so the teacher learns that the record
            // setting failed.
            UiUtils.showToast(msg);
            EventBusUtils.post(new Event.closeLiveAct());
            dismissProgress();
        }

        @Override
        public void onFailure(String errorMsg) {
            super.onFailure(errorMsg);
            EventBusUtils.post(new Event.closeLiveAct());
            dismissProgress();
        }
    }

    /**
     * Reuses one progress dialog and updates its message and cancelability on each call;
     * exceptions, for example while showing on a detached activity, are only printed.
     */
    public void showProgress(String msg, boolean cancelable) {
        try {
            if (null == progressDialog) {
                progressDialog = DialogUtils.createProgressDialog(getActivity(), msg);
            }
            if (progressDialog != null) {
                progressDialog.setCancelable(cancelable);
                progressDialog.setCanceledOnTouchOutside(cancelable);
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is cleared only if the dialog was showing, so the next showProgress builds a new
     * one.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * 根据获取的不同数据，改变当前dialog的内容显示
     */
    public class LiveEndInfoCallback extends ApiCallback {

        public LiveEndInfoCallback(Context context) {
            super(context);
        }

        /**
         * Rebuilds the bean from the first element of the response and redraws the whole dialog
         * through initView; any parse error is only printed, and the old view stays.
         */
        @Override
        public void onSuccess(JSONArray data) {
            super.onSuccess(data);
            try {
                JSONObject jsonObject;

                AppLogger.logObject(TAG, data.toString());
                jsonObject = data.getJSONObject(0);
                LiveEndBean liveEndBean1 = gson.fromJson(jsonObject.toString(), LiveEndBean.class);
                // These fields are copied from the current bean, so the server's values for them
                // are ignored and the live type and record state stay the same.
                liveEndBean1.avatar_thumb = liveEndBean.avatar_thumb;
                liveEndBean1.user_nicename = liveEndBean.user_nicename;
                liveEndBean1.mIsJustLive = liveEndBean.mIsJustLive;
                liveEndBean1.isOfficialLive = liveEndBean.isOfficialLive;
                liveEndBean1.isRecord = liveEndBean.isRecord;

                // A refresh only follows login or payment on the student side, so the teacher
                // panel is never shown after it.
                liveEndBean1.isTeacher = false;

                String uid = App.getInstance().getUid();
                // Same rule as buyClass: an empty uid or "0" counts as a visitor.
                if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                    liveEndBean1.isVisitor = true;
                } else {
                    liveEndBean1.isVisitor = false;
                }

                // The new bean must be stored before initView runs, since initView reads only the
                // field.
                liveEndBean = liveEndBean1;
                initView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
