/*
 * Runs a record-then-play prompt in a popup: a timer runs alongside a voice recording, and the
 * recording is then played back with a circular progress ring. startTiming is the entry point. It
 * clears pending work and asks for microphone and storage permission; a grant starts recording
 * into one file. timerTask and the pulse animations both run on the shared PopupHandler, so
 * removeCallbacksAndMessages(null) on it stops every scheduled step at once. The same handler is
 * handed to AudioPlayer, and its messages 0, 1, 2 and -28 update the label, the ring and the int
 * state that updateViewsForState turns into visible views.
 */
package com.beldavex.live.ui.follow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.beldavex.live.R;
import com.beldavex.live.ui.main.audio.AudioPlayer;
import com.beldavex.live.ui.main.audio.LineWaveVoiceView;
import com.beldavex.live.ui.main.audio.PermissionRationaleDialog;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.AvatarView;
import com.shuyu.waveview.FileUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import recorder.AudioRecorder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import online.osslab.CircleProgressBar;

import razerdp.basepopup.BasePopupWindow;

public class FollowPopup extends BasePopupWindow implements View.OnClickListener, LineWaveVoiceView.WaveViewCallback {
    /**
     * State codes read by updateViewsForState; state starts at 1000, the idle layout.
     */
    public static final int STATE_IDLE = 1000;
    private static final int STATE_PLAYING = 1001;
    public static final int STATE_RECORDING = 1001;
    public static final int STATE_TIMEOUT = 1002;
    public static final int STATE_PAUSED = 1003;
    private TextView tvFollowTitle;
    private ImageView ivFollowClose;
    private ImageView ivTapStart;
    private RelativeLayout rlControlContent;
    private AvatarView avHead;
    private ImageView ivStatePlay;
    private CircleProgressBar progressBar;
    private RelativeLayout rlPlay;
    private TextView tvRecordTime;
    private TextView tvPlayTime;
    private ImageView ivPlayIcon;
    private ImageView wave1, wave2, wave3;
    private Context context;
    /**
     * Timer count in tenths of a second; each run of timerTask adds or removes one.
     */
    private int timeCounter = 0;
    private final int[] location = new int[2];
    private Rect visibleRect = new Rect();
    public int state = 1000;
    private DismissListener dismissListener;
    /**
     * Playback length in milliseconds, taken from handler message 2.
     */
    private int totalDuration;
    private String fileName = "follow";
    private boolean recording = false;
    private AudioRecorder waveRecorder;
    private int tickCount = 0;
    private boolean playing = false;
    /**
     * Playback object, created lazily by startPlayback and released by stopRecording.
     */
    private AudioPlayer audioRecorder;
    private int extraValue;
    private String extraText;
    private String recordPath;
    private int elapsedTime;
    /**
     * Timer direction set by startTiming: 1 counts up, and any other value counts down.
     */
    private int mode;
    private int stateChangeCount = 0;
    private Rationale permissionRequest;
    /**
     * Repeats every 100 ms by reposting itself. In mode 2, once the count reaches zero, it ends
     * capture, removes itself and moves to the paused layout with playback started. Otherwise it
     * steps the count and shows it. Mode 1 adds and every other mode subtracts, and only mode 2
     * stops at zero.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (timeCounter == 0 && mode == 2) {
                stopWaveRecording();
                FollowAnimations.stopPulses(wave1, wave2, wave3);
                updateViewsForState();
                // Drops any other queued run, so the loop ends here because nothing is reposted.
                handler.removeCallbacks(timerTask);
                state = STATE_PAUSED;
                updateViewsForState();
                startPlayback();
                stateChangeCount = 1;
            } else {
                if (mode == 1)
                    timeCounter += 1;
                else
                    timeCounter -= 1;
                tickCount++;
                // Ticks are 100 ms apart, so a count of 25 becomes 2500 ms and displays as
                // "00:02".
                tvPlayTime.setText(formatElapsed(timeCounter * 100));
                handler.postDelayed(timerTask, 100);
            }
        }
    };
    /**
     * Posted by message 2 so that the popup closes once the full playback length has passed.
     */
    private Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    /**
     * Created at field initialisation on the main looper; it refers to the popup only weakly.
     */
    private final FollowPopup.PopupHandler handler = new FollowPopup.PopupHandler(Looper.getMainLooper(), FollowPopup.this);

    /**
     * The dismiss callback is registered first. The views are looked up before initListeners
     * attaches click handlers to them.
     */
    public FollowPopup(Activity context) {
        super(context);
        this.context = context;
        permissionRequest = new PermissionRationaleDialog(UiUtils.getStringById(R.string.record_Perm_Denied));
        setOnDismissListener(new FollowPopup.DismissCallback(context));
        initViews();
        initListeners();
        setAllowDismissWhenTouchOutside(true);
    }

    /**
     * Resets for a new take. It stops playback and capture if either is active, and drops every
     * queued timer and pulse step. Only then does it start the permission request that leads to
     * recording, so the new timer runs alone.
     */
    private void stopAllTasks() {
        if (playing) {
            stopRecording();
        }
        if (recording) {
            stopWaveRecording();
        }
        handler.removeCallbacksAndMessages(null);
        checkPermissionAndRecord();
        tickCount = 0;
    }

    /**
     * time is in seconds and becomes tenths: "3" gives a count of 30, about three seconds of 100
     * ms ticks. Both strings go through Integer.parseInt, so non-numeric input throws
     * NumberFormatException before anything is stopped. The method returns true whenever it
     * returns normally.
     */
    public boolean startTiming(String time, String mode1) {
        timeCounter = Integer.parseInt(time) * 10;
        this.mode = Integer.parseInt(mode1);
        stopAllTasks();
        return true;
    }

    /**
     * Stores the value unchanged as the tenths count, without the times-ten step that startTiming
     * applies.
     */
    public void setInitialTime(String time) {
        timeCounter = Integer.parseInt(time);
    }

    private void initListeners() {
        ivFollowClose.setOnClickListener(this);
        ivTapStart.setOnClickListener(this);
        ivStatePlay.setOnClickListener(this);
    }

    private void initViews() {
        tvFollowTitle = (TextView) findViewById(R.id.tv_follow_title);
        ivTapStart = (ImageView) findViewById(R.id.iv_recorderdia_tap_start);
        rlControlContent = (RelativeLayout) findViewById(R.id.rl_recorderdia_control_content);
        tvRecordTime = (TextView) findViewById(R.id.tv_recorder_rectime);
        ivFollowClose = (ImageView) findViewById(R.id.iv_follow_close);
        tvPlayTime = (TextView) findViewById(R.id.tv_recorder_playtime);
        wave1 = (ImageView) findViewById(R.id.wave1);
        wave2 = (ImageView) findViewById(R.id.wave2);
        wave3 = (ImageView) findViewById(R.id.wave3);
        progressBar = (CircleProgressBar) findViewById(R.id.progress);
        avHead = (AvatarView) findViewById(R.id.av_head);
        ivStatePlay = (ImageView) findViewById(R.id.iv_statue_play);
        rlPlay = (RelativeLayout) findViewById(R.id.rl_recorderdia_play);
        ivPlayIcon = (ImageView) findViewById(R.id.iv_play_icon);
        tvFollowTitle.setText(UiUtils.getStringById(R.string.Speak_Now));
        ivTapStart.setImageResource(R.drawable.audiorecorder_dialog_recorder);
    }

    /**
     * Only the close icon acts; the other registered views fall through to the default branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_follow_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void refreshView() {
        updateViewsForState();
    }

    @Override
    public void updateTime(String s) {
        tvPlayTime.setText(s);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_follow);
    }

    /**
     * Sets visibility for one layout per state code, and a code outside 1000 to 1003 changes
     * nothing. Idle and timeout also stop the pulses and zero the ring through resetWaves. Idle,
     * timeout and paused each increment stateChangeCount.
     */
    private void updateViewsForState() {

        switch (state) {
            case 1000:
                rlControlContent.setVisibility(View.INVISIBLE);
                ivTapStart.setVisibility(View.VISIBLE);
                wave1.setVisibility(View.VISIBLE);
                wave2.setVisibility(View.VISIBLE);
                wave3.setVisibility(View.VISIBLE);
                tvFollowTitle.setVisibility(View.VISIBLE);
                tvRecordTime.setVisibility(View.GONE);
                tvPlayTime.setVisibility(View.GONE);
                stateChangeCount++;
                resetWaves();
                break;
            case 1001:
                rlControlContent.setVisibility(View.VISIBLE);
                ivTapStart.setVisibility(View.VISIBLE);
                wave1.setVisibility(View.VISIBLE);
                wave2.setVisibility(View.VISIBLE);
                wave3.setVisibility(View.VISIBLE);
                tvFollowTitle.setVisibility(View.VISIBLE);
                tvPlayTime.setVisibility(View.VISIBLE);
                tvRecordTime.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                avHead.setVisibility(View.GONE);
                ivStatePlay.setVisibility(View.GONE);
                rlPlay.setVisibility(View.INVISIBLE);
                ivPlayIcon.setVisibility(View.GONE);
                break;
            // Timeout shows the time-out icon together with the avatar, the progress ring and the
            // remaining-time label.
            case 1002:
                ivTapStart.setVisibility(View.GONE);
                wave1.setVisibility(View.GONE);
                wave2.setVisibility(View.GONE);
                wave3.setVisibility(View.GONE);
                tvFollowTitle.setVisibility(View.INVISIBLE);
                tvPlayTime.setVisibility(View.GONE);
                tvRecordTime.setVisibility(View.VISIBLE);
                ivStatePlay.setImageResource(R.drawable.time_out);
                progressBar.setVisibility(View.VISIBLE);
                avHead.setVisibility(View.VISIBLE);
                ivStatePlay.setVisibility(View.VISIBLE);
                rlPlay.setVisibility(View.VISIBLE);
                ivPlayIcon.setVisibility(View.GONE);
                stateChangeCount++;
                resetWaves();
                break;
            // Paused shows the same controls with the pause icon; here the pulses are stopped by
            // the caller, not by this branch.
            case 1003:
                ivTapStart.setVisibility(View.GONE);
                wave1.setVisibility(View.GONE);
                wave2.setVisibility(View.GONE);
                wave3.setVisibility(View.GONE);
                tvFollowTitle.setVisibility(View.INVISIBLE);
                tvPlayTime.setVisibility(View.GONE);
                tvRecordTime.setVisibility(View.VISIBLE);
                ivStatePlay.setImageResource(R.drawable.follow_pause);
                progressBar.setVisibility(View.VISIBLE);
                avHead.setVisibility(View.VISIBLE);
                ivStatePlay.setVisibility(View.VISIBLE);
                rlPlay.setVisibility(View.VISIBLE);
                ivPlayIcon.setVisibility(View.GONE);
                stateChangeCount++;
                break;
        }
    }

    /**
     * Ends playback, not capture. It shows the timeout layout, resets the label to the full length
     * and empties the ring, then releases the player if one exists.
     */
    private void stopRecording() {
        state = STATE_TIMEOUT;
        updateViewsForState();
        playing = false;
        tvRecordTime.setText(formatDuration(totalDuration));
        progressBar.setProgress(0.0F);
        if (audioRecorder != null) {
            audioRecorder.release();
        }
    }

    /**
     * Applies the same view reset as stopRecording, without releasing audioRecorder, and
     * then calls dismiss().
     */
    public void stopAndDismiss() {
        state = STATE_TIMEOUT;
        updateViewsForState();
        playing = false;
        tvRecordTime.setText(formatDuration(totalDuration));
        progressBar.setProgress(0.0F);
        dismiss();
    }

    /**
     * Creates the player on first use so that it posts to this popup's handler, then plays the
     * recorded file.
     */
    private void startPlayback() {
        if (audioRecorder == null) {
            createPlayer();
        }
        audioRecorder.play(recordPath);
        playing = true;
    }

    private void createPlayer() {
        audioRecorder = new AudioPlayer(context, handler);
    }

    /**
     * Stops the capture only while it is running, clearing any pause first; recording is cleared
     * either way.
     */
    private void stopWaveRecording() {
        if (waveRecorder != null && waveRecorder.isRecording()) {
            waveRecorder.setPause(false);
            waveRecorder.stop();
        }
        recording = false;
    }

    /**
     * Sets the recording layout before opening the file. The timer and pulses start only if
     * prepareRecordFile left recording true, that is, only if the recorder actually started.
     */
    private void startRecording() {
        state = STATE_RECORDING;
        updateViewsForState();
        prepareRecordFile();
        if (recording) {
            startWaveAnimation();
        }
    }

    /**
     * The path is the directory from FileUtils.getAppPath() plus "follow.mp3", so every take writes the same file
     * name.
     */
    private void prepareRecordFile() {
        // Any failure before the recorder exists shows a toast, dismisses the popup and returns
        // before the error handler or start are reached.
        try {
            recordPath = FileUtils.getAppPath();
            File file = new File(recordPath);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    file.mkdirs();
                    UiUtils.showToastById(R.string.opera_error);
                    dismiss();
                    return;
                }
            }
            recordPath = FileUtils.getAppPath() + fileName + ".mp3";
            waveRecorder = new AudioRecorder(new File(recordPath));
        } catch (Exception e) {
            UiUtils.showToastById(R.string.opera_error);
            dismiss();
            return;
        }
        // A message with what equal to 22, delivered on the main looper, is handled as a recorder
        // failure.
        waveRecorder.setErrorHandler(new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 22) {
                    onRecordError();
                }
            }
        });
        // A start that throws IOException takes the same error path as a failure reported later.
        try {
            waveRecorder.start();
            recording = true;
        } catch (IOException e) {
            e.printStackTrace();
            onRecordError();
        }
    }

    /**
     * Returns the view to idle, hands recordPath to FileUtils.deleteFile and then empties it. It stops the
     * recorder only if it is still running.
     */
    private void onRecordError() {
        UiUtils.showToastById(R.string.record_error);
        resetState();
        FileUtils.deleteFile(recordPath);
        recordPath = "";
        if (waveRecorder != null && waveRecorder.isRecording()) {
            waveRecorder.stop();
        }
        dismiss();
    }

    private void resetState() {
        state = STATE_IDLE;
        updateViewsForState();
        resetWaves();
    }

    /**
     * Stops the three pulse views and empties the ring; it runs on entry to idle and timeout and
     * from resetState.
     */
    private void resetWaves() {
        FollowAnimations.stopPulses(wave1, wave2, wave3);
        progressBar.setProgress(0.0F);
    }

    /**
     * The first timer tick runs 100 ms after capture starts. The pulses use the same handler, so
     * clearing it later stops both.
     */
    private void startWaveAnimation() {
        handler.postDelayed(timerTask, 100);
        FollowAnimations.startPulseSequence(handler, wave1, wave2, wave3);
    }

    /**
     * Asks for two permissions with permissionRequest as the rationale. A grant calls
     * startRecording. A denial shows a toast, calls dismiss() and may open the settings dialog.
     */
    private void checkPermissionAndRecord() {
        AndPermission.with(getContext())
                .runtime()
                .permission(Permission.Group.MICROPHONE, Permission.Group.STORAGE)
                .rationale(permissionRequest)
                .onGranted(new Action() {
                    @Override
                    public void onAction(Object data) {
                        startRecording();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull Object data) {
                        UiUtils.showToastById(R.string.record_Perm_Denied);
                        dismiss();
                        if (AndPermission.hasAlwaysDeniedPermission(getContext(), (List<String>) data)) {
                            PermissionRationaleDialog.showSettingsDialog(getContext(), UiUtils.getStringById(R.string.record_Perm_Denied));
                        }
                    }
                })
                .start();
    }

    /**
     * Formats a millisecond count as a date in UTC, so mm:ss does not depend on the device's
     * time zone.
     */
    private String formatElapsed(long milliseconds) {
        // Being a date format, it keeps minutes within 0 to 59, so 3,600,000 ms shows as "00:00".
        // Seconds are truncated, so 2999 ms shows as "00:02".
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(milliseconds);
    }

    /**
     * Identical to formatElapsed.
     */
    private String formatDuration(long milliseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(milliseconds);
    }

    /**
     * Shrinks the popup to nothing around its centre over 300 ms, speeding up as it goes.
     * Fill-after keeps the last frame, so the popup does not snap back to full size before
     * removal.
     */
    @Override
    public Animation onCreateDismissAnimation() {
        Animation animationSet = new ScaleAnimation(
                1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.setDuration(300);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    public void setDismissListener(FollowPopup.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Notifies the listener before the base class handles the dismissal, then clears every queued
     * step. setDismissListener must have been called before any dismissal.
     */
    @Override
    public void onDismiss() {
        dismissListener.onPopupDismissed();
        super.onDismiss();
        handler.removeCallbacksAndMessages(null);
    }

    public interface DismissListener {
        void onPopupDismissed();
    }

    /**
     * Runs on the main looper and reaches the popup through a WeakReference, so queued messages do
     * not keep a closed popup alive. Once the popup is collected, messages are ignored.
     */
    private static class PopupHandler extends Handler {
        private final WeakReference<FollowPopup> popupRef;

        public PopupHandler(Looper mainLooper, FollowPopup popupWindow) {
            super(mainLooper);
            popupRef = new WeakReference<>(popupWindow);
        }

        @Override
        public void handleMessage(Message message) {
            FollowPopup popup = popupRef.get();
            if (popup != null) {
                switch (message.what) {
                    // Playback finished: shows the full length, empties the ring and switches to
                    // the timeout layout.
                    case 0:
                        popup.tvRecordTime.setText(popup.formatDuration(popup.totalDuration));
                        popup.playing = false;
                        popup.progressBar.setProgress(0.0F);
                        popup.state = STATE_TIMEOUT;
                        popup.updateViewsForState();
                        break;
                    // obj is the elapsed time in ms. The label shows what remains and the ring the
                    // percentage played. For example, with 5000 total and 1250 elapsed, 3750 ms
                    // shows "00:03" and progress is 25.
                    case 1:
                        popup.elapsedTime = (int) message.obj;
                        String duration = popup.formatDuration((long) (popup.totalDuration - popup.elapsedTime));
                        popup.tvRecordTime.setText(duration);
                        float progress = ((float) popup.elapsedTime / popup.totalDuration) * 100;
                        popup.progressBar.setProgress(progress);
                        break;
                    // obj is the total length in ms. stopTask is scheduled to dismiss after that
                    // long, and the label starts at the full length with an empty ring.
                    case 2:
                        popup.totalDuration = (int) message.obj;
                        popup.handler.postDelayed(popup.stopTask, popup.totalDuration);
                        duration = popup.formatDuration((long) popup.totalDuration);
                        popup.tvRecordTime.setText(duration);
                        popup.progressBar.setProgress(0.0F);
                        break;
                    // Closes the popup through stopAndDismiss.
                    case -28:
                        popup.stopAndDismiss();
                        break;
                }
            }
        }
    }

    /**
     * Registered in the constructor. On dismissal it stops playback and capture if either is
     * active, clears all queued steps and leaves the timeout layout showing.
     */
    class DismissCallback extends BasePopupWindow.OnDismissListener {
        private Context context;

        public DismissCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onDismiss() {
            if (playing) {
                stopRecording();
            }
            if (recording) {
                stopWaveRecording();
            }
            handler.removeCallbacksAndMessages(null);
            state = STATE_TIMEOUT;
            updateViewsForState();
        }
    }
}
