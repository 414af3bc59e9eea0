/*
 * A full-screen dialog fragment for follow-read practice that records the user's voice and then
 * plays it back. applyState drives it: mode "1" resets and, once microphone and storage
 * permissions are granted, records while a 100 ms ticker counts up. Any other mode makes the
 * ticker count playbackPosition down, and in mode 2 reaching zero stops the recorder and plays the
 * file. One main-looper DialogHandler carries the ticker, the delayed dismiss and the messages
 * handed to AudioPlayer. updateViewsForState turns the state field into view visibility, and
 * onDismiss stops playback and recording and clears every pending callback.
 */
package com.beldavex.live.ui.follow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.main.audio.AudioPlayer;
import com.beldavex.live.ui.main.audio.LineWaveVoiceView;
import com.beldavex.live.ui.main.audio.PermissionRationaleDialog;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.AvatarView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import online.osslab.CircleProgressBar;
import recorder.AudioRecorder;

/**
 * 跟读训练dialog 弹窗
 */

@SuppressLint("ValidFragment")
public class FollowDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Used as the fragment tag in show, which replaces whatever tag the caller passes.
     */
    private static final String TAG = "FollowDialog";
    // UI references.
    @BindView(R.id.rl_recorderdia_control_content)
    RelativeLayout rlRecorderdiaControlContent;
    @BindView(R.id.iv_recorderdia_tap_start)
    ImageView ivRecorderdiaTapStart;
    @BindView(R.id.iv_play_icon)
    ImageView ivPlayIcon;
    @BindView(R.id.tv_recorder_rectime)
    TextView tvRecorderRectime;
    @BindView(R.id.iv_statue_play)
    ImageView ivStatuePlay;
    @BindView(R.id.av_head)
    AvatarView avHead;
    @BindView(R.id.rl_recorderdia_play)
    RelativeLayout rlRecorderdiaPlay;
    @BindView(R.id.progress)
    CircleProgressBar progress;

    /**
     * May already be inflated by the Activity constructor; onCreateView inflates only when it is
     * still null.
     */
    private View rootView;
    private Unbinder unbinder;

    @BindView(R.id.rl_follow_top)
    RelativeLayout rlFollowTop;
    @BindView(R.id.iv_follow_close)
    ImageView ivFollowClose;
    @BindView(R.id.tv_follow_title)
    TextView tvFollowTitle;
    @BindView(R.id.rl_follow_center)
    RelativeLayout rlFollowCenter;
    @BindView(R.id.lineWaveVoice)
    LineWaveVoiceView lineWaveVoice;
    @BindView(R.id.tv_recorder_playtime)
    TextView tvRecorderPlaytime;
    /**
     * Set from getActivity() in onCreateView and used as the context for AudioPlayer.
     */
    private Context activity;
    /**
     * A new recorder is created for each recording in prepareRecorder.
     */
    private AudioRecorder recorder;

    /**
     * Both are treated as milliseconds: handler message 2 sets the total and message 1 the elapsed
     * time, and the label shows total minus elapsed.
     */
    private int totalDuration;
    private int elapsedDuration;
    /**
     * 播放位置标记
     */
    private int playbackPosition = 0;
    private int lastPosition;
    private boolean flagW;
    private Rationale rationale;
    /**
     * Holds the recording directory first, then the full .mp3 file path that startPlayback plays.
     */
    private String recordPath;
    private String tempPath;
    private String pendingPath;
    /**
     * Read by the ticker: 1 counts up, 2 counts down and then plays back.
     */
    private int mode;  //模式

    /**
     * Fragment recreation goes through this no-arg constructor, which leaves rootView null so
     * onCreateView inflates the layout.
     */
    public FollowDialog() {
    }

    @SuppressLint("ValidFragment")
    public FollowDialog(Activity activity) {
        // The view is inflated and bound here so the bound fields exist before onCreateView.
        // bindClickListeners runs after the rebind that produces the unbinder.
        this.rootView = activity.getLayoutInflater().inflate(R.layout.popup_follow, null);
        ButterKnife.bind(this, rootView);
    }

    // UI Refresh
    public static final int STATE_IDLE = 1000; //控件操作、休闲
    public static final int STATE_RECORDING = 1001;    //录音
    public static final int STATE_PLAYING = 1002;//播放
    public static final int STATE_PAUSED = 1003;   //暂停
    /**
     * Only updateViewsForState reads this, so every assignment is followed by a call to it.
     */
    public int state = STATE_IDLE;

    /**
     * These flags gate the stop calls in reset and onDismiss.
     */
    private boolean isRecording = false;
    private boolean isPlaying = false;

    /**
     * Counts ticker runs since the last reset. The PLAYING and PAUSED layouts show tickCount × 100
     * ms, so 45 ticks shows 00:04.
     */
    private int tickCount = 0;

    private AudioPlayer audioPlayer;

    private boolean isDismissed = false;

    /**
     * Handler for UI updates. Holds the dialog through a WeakReference.
     */
    private static class DialogHandler extends Handler {
        private final WeakReference<FollowDialog> dialogRef;

        public DialogHandler(Looper looper, FollowDialog dialog) {
            super(looper);
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            FollowDialog dialog = dialogRef.get();
            if (dialog == null) return; // dialog already GC'd

            // Message -28 only resets the playback UI.
            if (msg.what == -28) {
                dialog.resetPlayback(); // 恢复播放到初始状态
            } else {
                switch (msg.what) {
                    // Restores the full duration label and clears the progress ring. Switching to
                    // the PLAYING layout also stops the wave view.
                    case 0:
                        if (dialog.tvRecorderRectime != null) {
                            dialog.tvRecorderRectime.setText(dialog.formatDuration(dialog.totalDuration));
                        }
                        dialog.isPlaying = false;
                        if (dialog.progress != null) {
                            dialog.progress.setProgress(0);
                        }
                        dialog.state = STATE_PLAYING;
                        dialog.updateViewsForState();
                        break;
                    case 1:
                        // msg.obj is a boxed Integer of elapsed ms. With total 8000 and elapsed
                        // 2000, the label shows 00:06 and the progress is 2000/8000 × 100 = 25.
                        dialog.elapsedDuration = (int) msg.obj;
                        dialog.tvRecorderRectime.setText(dialog.formatDuration(dialog.totalDuration - dialog.elapsedDuration));
                        dialog.progress.setProgress((float) dialog.elapsedDuration / dialog.totalDuration * 100);
                        break;
                    case 2:
                        dialog.totalDuration = (int) msg.obj;
                        // Schedules dismissal for the full duration after this message, so a total
                        // of 8000 closes the dialog about 8 s later unless the handler is cleared
                        // first.
                        dialog.handler.postDelayed(dialog.dismissRunnable, dialog.totalDuration);
                        dialog.tvRecorderRectime.setText(dialog.formatDuration(dialog.totalDuration - dialog.elapsedDuration));
                        dialog.progress.setProgress(0);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Handler to run playback updates and delayed actions on the main thread.
     */
    private final DialogHandler handler = new DialogHandler(Looper.getMainLooper(), this);

    /**
     * Incremented by updateViewsForState for the idle, playing and paused states, and set to 1
     * when the countdown hands off to playback.
     */
    private int stepCount = 0;
    /**
     * 每百毫秒的定时任务
     */
    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // End of the countdown. The PLAYING pass stops the wave view and clears progress, then
            // PAUSED sets the final layout with the pause icon before playback starts. Returning
            // here ends the ticker chain.
            if (playbackPosition == 0 && (mode == 2)) {
                stopRecorder();
                state = STATE_PLAYING;
                updateViewsForState();
                handler.removeCallbacks(ticker);
                state = STATE_PAUSED;
                updateViewsForState();
                startPlayback();
                stepCount = 1;
                return;
            }
            // Mode 1 counts elapsed ticks up; any other mode counts the remaining ticks down.
            if (mode == 1) {
                playbackPosition++;
            } else {
                playbackPosition--;
            }
            tickCount = tickCount + 1;
            // Each step is 100 ms, so a position of 25 shows 2500 ms as 00:02.
            lineWaveVoice.setText(formatMillis(playbackPosition * 100));
            handler.postDelayed(ticker, 100);
        }
    };

    public void applyState(String playbackP, String playMode) {
        // The incoming value is in seconds and is turned into 100 ms ticks, so "5" gives 50 ticks.
        // A non-numeric string throws NumberFormatException from parseInt.
        playbackPosition = 10 * Integer.parseInt(playbackP);
        mode = Integer.parseInt(playMode);
        if (playMode.equals("1")) {
            reset();
        } else {
            // Removing first keeps a single ticker chain, so repeated calls do not speed up the
            // countdown.
            handler.removeCallbacks(ticker);
            handler.postDelayed(ticker, 100);
        }
    }

    /**
     * 重置页面至未录音状态
     */
    private void reset() {
        if (isPlaying) {
            stopPlayback();
        }
        if (isRecording) {
            stopRecorder();
        }
        handler.removeCallbacksAndMessages(null);
        requestPermissions();
        tickCount = 0;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.LiveDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rationale = new PermissionRationaleDialog(UiUtils.getStringById(R.string.record_Perm_Denied));
        // The dialog already exists at this point. The window is set up before the content view is
        // attached, because requestFeature must run first.
        installKeyListener();
        configureWindow();
        activity = getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.popup_follow, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        // All three buttons route to onClick.
        bindClickListeners();
        return rootView;
    }

    private void bindClickListeners() {
        ivFollowClose.setOnClickListener(this);
        ivRecorderdiaTapStart.setOnClickListener(this);
        ivStatuePlay.setOnClickListener(this);
    }

    private void installKeyListener() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first key-up of Back is consumed: it posts an event instead of closing
                // the dialog. Every other key event goes to default handling.
                if (event.getAction() != KeyEvent.ACTION_UP
                        || keyCode != KeyEvent.KEYCODE_BACK
                        || event.getRepeatCount() != 0) {
                    return false;
                }
                EventBusUtils.post(new Event.LiveDialogKeyBackEvent());
                return true;
            }
        });
    }

    private void configureWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            // A fully transparent color drawable that replaces the resource background set just
            // above.
            window.setBackgroundDrawable(new ColorDrawable(0x0000));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Leaves room for the navigation bar, so a 2340 px screen with a 126 px bar gives a
            // 2214 px dialog.
            attributes.height = getScreenHeight() - getNavigationBarHeight();
            window.setAttributes(attributes);
            window.setWindowAnimations(R.style.LiveDialog_AnimationScaleCenter);
        }
    }

    /**
     * Get the screen height.
     *
     * @return screen height
     */
    public static int getScreenHeight() {
        // Uses application resources, so the height comes from the display metrics rather than
        // from this dialog's window.
        return App.getInstance().getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    private int getNavigationBarHeight() {
        Resources resources = App.getInstance().getApplicationContext().getResources();
        // Looks up the platform dimension by name, since it has no public resource constant.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Navi height:" + height);
        return height;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_follow_close:
                dismiss();
                break;
        }
    }

    private String formatMillis(long millis) {
        // UTC keeps the local time zone offset out of the result. Minutes wrap after an hour, so
        // 3,725,000 ms shows 02:05.
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(millis);
        return formatter.format(date);
    }

    /**
     * 格式化时间播放设定的时间/录音结束的时间
     */
    private String formatDuration(long milliseconds) {
        // Same mm:ss UTC formatting, used for durations from the player and the tick counter.
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(milliseconds);
        return formatter.format(date);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder comes from the rebind in onCreateView.
        unbinder.unbind();
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Dismisses a visible instance before showing again. Exceptions such as a show after
            // state is saved are only printed.
            if (getDialog() != null && getDialog().isShowing()) {
                dismiss();
            }
            super.show(manager, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted by handler message 2 to close the dialog when the playback duration runs out.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * 根据状态刷新界面
     */
    private void updateViewsForState() {
        // IDLE shows the start button and hides the control area. RECORDING shows the wave view.
        // PLAYING and PAUSED differ only in the status icon, and PAUSED leaves the wave view and
        // progress as they are.
        switch (state) {
            case STATE_IDLE:
                rlRecorderdiaControlContent.setVisibility(View.INVISIBLE);
                ivRecorderdiaTapStart.setVisibility(View.VISIBLE);
                tvFollowTitle.setVisibility(View.VISIBLE);
                tvRecorderRectime.setVisibility(View.GONE);
                lineWaveVoice.setVisibility(View.GONE);
                stepCount++;
                resetWaveAndProgress();
                break;
            case STATE_RECORDING:
                rlRecorderdiaControlContent.setVisibility(View.VISIBLE);
                ivRecorderdiaTapStart.setVisibility(View.VISIBLE);
                tvFollowTitle.setVisibility(View.VISIBLE);
                lineWaveVoice.setVisibility(View.VISIBLE);
                tvRecorderRectime.setVisibility(View.GONE);

                progress.setVisibility(View.GONE);
                avHead.setVisibility(View.GONE);
                ivStatuePlay.setVisibility(View.GONE);
                rlRecorderdiaPlay.setVisibility(View.GONE);
                ivPlayIcon.setVisibility(View.GONE);
                break;
            case STATE_PLAYING:
                ivRecorderdiaTapStart.setVisibility(View.GONE);
                tvFollowTitle.setVisibility(View.INVISIBLE);
                lineWaveVoice.setVisibility(View.GONE);
                // Shows the recorded length from the tick counter, not the player's duration.
                tvRecorderRectime.setText(formatDuration(tickCount * 100));
                tvRecorderRectime.setVisibility(View.VISIBLE);
                ivStatuePlay.setImageResource(R.drawable.time_out);

                progress.setVisibility(View.VISIBLE);
                avHead.setVisibility(View.VISIBLE);
                ivStatuePlay.setVisibility(View.VISIBLE);
                rlRecorderdiaPlay.setVisibility(View.VISIBLE);
                ivPlayIcon.setVisibility(View.GONE);
                stepCount++;
                resetWaveAndProgress();
                break;
            case STATE_PAUSED:
                ivRecorderdiaTapStart.setVisibility(View.GONE);
                tvFollowTitle.setVisibility(View.INVISIBLE);
                lineWaveVoice.setVisibility(View.GONE);
                tvRecorderRectime.setText(formatDuration(tickCount * 100));
                tvRecorderRectime.setVisibility(View.VISIBLE);
                ivStatuePlay.setImageResource(R.drawable.follow_pause);

                progress.setVisibility(View.VISIBLE);
                avHead.setVisibility(View.VISIBLE);
                ivStatuePlay.setVisibility(View.VISIBLE);
                rlRecorderdiaPlay.setVisibility(View.VISIBLE);
                ivPlayIcon.setVisibility(View.GONE);
                stepCount++;
                break;
        }
    }

    private void stopPlayback() {
        // Same UI reset as resetPlayback, and it also releases the player.
        state = STATE_PLAYING;
        updateViewsForState();
        isPlaying = false;
        tvRecorderRectime.setText(formatDuration(totalDuration));
        progress.setProgress(0);
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    /**
     * 停止（恢复默认状态）
     */
    public void resetPlayback() {
        state = STATE_PLAYING;
        updateViewsForState();
        isPlaying = false;
        tvRecorderRectime.setText(formatDuration(totalDuration));
        progress.setProgress(0);
    }


    private void startPlayback() {
        // The player is created once and reuses the dialog's handler for its messages.
        if (audioPlayer == null) {
            createPlayer();
        }
        audioPlayer.play(recordPath);
        isPlaying = true;
    }


    private void createPlayer() {
        audioPlayer = new AudioPlayer(activity, handler);
    }


    private void stopRecorder() {
        if (recorder != null) {
            // The recording flag is cleared before stop, and only when the recorder is active.
            // isRecording is cleared in every case.
            if (recorder.isRecording()) {
                recorder.setRecording(false);
                recorder.stop();
            }
        }
        isRecording = false;
    }

    /**
     * 录音
     */
    private void startRecording() {
        // The UI switches first, then the recorder is prepared, then the ticker and wave animation
        // start.
        state = STATE_RECORDING;//修改录音状态
        updateViewsForState();
        prepareRecorder();
        startTimer();
    }

    /*
     * 录音
     * */
    private void prepareRecorder() {
        // The value from FileUtils.getAppPath() is used as a directory and created if missing. If mkdirs fails, a
        // toast is shown and no recorder is made.
        recordPath = com.shuyu.waveview.FileUtils.getAppPath();
        File fileDir = new File(recordPath);
        if (!fileDir.exists()) {
            if (!fileDir.mkdirs()) {
                UiUtils.showToastById(R.string.opera_error);
                return;
            }
        }
        // The file is named by System.currentTimeMillis(), so each recording gets a new path
        // inside the app directory.
        recordPath = com.shuyu.waveview.FileUtils.getAppPath() + System.currentTimeMillis() + ".mp3";
        recorder = new AudioRecorder(new File(recordPath));
        lineWaveVoice.setRecorder(recorder);
        recorder.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only message 22 from the recorder is handled, as a recording error.
                if (msg.what == 22) {
                    onRecordError();
                }
            }
        });
        try {
            recorder.start();
            // Set only after start returns without an IOException.
            isRecording = true;
        } catch (IOException e) {
            e.printStackTrace();
            onRecordError();
        }
    }

    private void onRecordError() {
        UiUtils.showToastById(R.string.record_error);
        // The UI returns to idle before the failed path is handed to FileUtils.deleteFile. recordPath is blanked
        // only afterwards.
        resetToIdle();
        com.shuyu.waveview.FileUtils.deleteFile(recordPath);
        recordPath = "";
        // Stopped only if it is still running, so a recorder that never started is left alone.
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }
    }

    private void resetToIdle() {
        state = STATE_IDLE;
        // The IDLE branch already calls resetWaveAndProgress, so the wave view and progress are
        // cleared twice here.
        updateViewsForState();
        resetWaveAndProgress();
    }

    private void resetWaveAndProgress() {
        lineWaveVoice.stopRecord();
        progress.setProgress(0);
    }

    private void startTimer() {
        // The first tick comes 100 ms after recording begins.
        handler.postDelayed(ticker, 100);// send per 0.1 second
        lineWaveVoice.startRecord();
    }

    private void requestPermissions() {
        // The rationale dialog is built in onCreateView. A grant starts recording, and a denial
        // shows a toast plus a settings dialog when a permission is permanently denied.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.MICROPHONE, Permission.Group.STORAGE)
                .rationale(rationale)//弹窗
                .onGranted(new Action() {
                    @Override
                    public void onAction(Object data) {
                        startRecording();//开始录音
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(Object data) {
                        UiUtils.showToastById(R.string.record_Perm_Denied);
                        // The denied callback's data is cast to the list of permission names.
                        if (AndPermission.hasAlwaysDeniedPermission(getActivity(), (List<String>) data)) {
                            PermissionRationaleDialog.showSettingsDialog(getActivity(), UiUtils.getStringById(R.string.record_Perm_Denied));
                        }
                    }
                })
                .start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isDismissed = true;

        if (isPlaying) {
            stopPlayback();
            if (audioPlayer != null) audioPlayer.release();
        }
        if (isRecording) {
            stopRecorder();
        }
        // Clears the ticker, the delayed dismiss and any player messages, so none of them touch
        // the views after dismissal.
        handler.removeCallbacksAndMessages(null);
    }
}
