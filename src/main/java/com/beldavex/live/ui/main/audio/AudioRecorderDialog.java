/*
 * Records microphone audio to an mp3 file, plays it back, and saves it in two steps. The first
 * step uploads the file. The second step writes the returned sound address into one of three
 * content beans and posts that bean as JSON. Callers must first call one of the three set…Data
 * methods, because type, fileName, uploadUrl and rootView are read later by recording, saving and
 * dismissing. The state field decides which controls updateStateUI shows. The recording and
 * playing flags separately track what the recorder and player are actually doing. Playback
 * progress reaches the views through PlaybackHandler on the main looper.
 */
package com.beldavex.live.ui.main.audio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.beldavex.live.R;
import com.beldavex.live.adapter.AudioCardsRecorderAdapter;
import com.beldavex.live.adapter.AudioDialogueRecorderAdapter;
import com.beldavex.live.adapter.AudioStoryRecorderAdapter;
import com.beldavex.live.bean.MyBean.expand.AudioCardsRecorderBean;
import com.beldavex.live.bean.MyBean.expand.AudioDialogueRecorderBean;
import com.beldavex.live.bean.MyBean.expand.AudioStoryRecorderBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;
import com.yanzhenjie.permission.Rationale;

import api.ApiClient;
import callback.ApiCallback;
import recorder.AudioRecorder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import online.osslab.CircleProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for the start, stop, play, cancel and save controls, and
 * onClick tells them apart by view id.
 */
public class AudioRecorderDialog extends me.shaohui.bottomdialog.BaseBottomDialog implements View.OnClickListener {
    public static final int STATE_IDLE = 1000;
    public static final int STATE_RECORDING = 1001;
    public static final int STATE_RECORDED = 1002;
    public static final int STATE_PLAYING = 1003;
    /**
     * Holds one of the four STATE_ constants. updateStateUI only reads it, so every caller assigns
     * it before calling that method.
     */
    public int state = STATE_IDLE;//当前所处的状态
    private static final String TAG = "AudioRecorderDialog";
    /**
     * Used only by the second save request, which posts the bean JSON to this address.
     */
    private String uploadUrl;
    /**
     * Set by prepareRecord to the app directory plus fileName plus ".mp3", and set to "" after a
     * recording error. Playing and saving both use whatever it holds at that moment.
     */
    private String audioPath;//录音地址
    private String fileName;//需要保存的文件名
    private View rootView;//用于显示或隐藏BottomDialog的起始容器
    private AudioRecorder recorder;//录音实例
    private AudioPlayer audioPlayer;//播放实例
    private LineWaveVoiceView waveView;//音量数据波动视图
    private RelativeLayout contentLayout;
    private Button cancelButton;
    private Button saveButton;
    private RelativeLayout controlLayout;
    private ImageView startImage;
    private ImageView stopImage;
    private RelativeLayout playLayout;
    private ImageView playImage;
    private ImageView stopPlayImage;
    private CircleProgressBar progressBar;
    private TextView tapText;//开始录音标题
    private Chronometer recordTimer;
    private TextView playTimeText;
    /**
     * Kept apart from state because state can stay STATE_PLAYING after playback has ended: the
     * completion message only clears playing.
     */
    private boolean recording = false;//正在录音
    private boolean playing = false;//正在播放

    private Rationale rationale;
    /**
     * Only "300"/"301" (cards), "220"/"221" (story) and "230"/"231" (dialogue) are matched by
     * resetOnDismiss and UploadCallback. Any other value skips the bean update.
     */
    private String type;//标识哪个fragment显示的录音
    private AudioCardsRecorderBean.ContentBean cardContent;
    private AudioCardsRecorderAdapter cardAdapter;
    private AudioStoryRecorderBean.ContentBean storyContent;
    private AudioStoryRecorderAdapter storyAdapter;
    private AudioDialogueRecorderBean.ContentBean dialogueContent;
    private AudioDialogueRecorderAdapter dialogueAdapter;
    private ProgressDialog progressDialog;
    /**
     * Updated by playback message 1. Nothing in this class sets it back to zero.
     */
    private int playedDuration;//已经播放的总时长 单位毫秒ms
    /**
     * Set by playback message 2. It is the divisor for the progress percentage and the text shown
     * after playback stops.
     */
    private int totalDuration;//音频文件的总时长  单位毫秒ms
    /**
     * Bound to the main looper, so the player's messages update views on the UI thread. It holds
     * the dialog only weakly.
     */
    private final AudioRecorderDialog.PlaybackHandler playbackHandler = new PlaybackHandler(Looper.getMainLooper(), this);

    /**
     * 花样录音
     */
    public void setCardData(String type, AudioCardsRecorderBean.ContentBean content,
                            String fileName, String uploadUrl,
                            AudioCardsRecorderAdapter adapter, View rootView) {
        // Each of the three setters overwrites the shared type, fileName, uploadUrl and rootView.
        // It sets only its own content and adapter, and the other pair keeps any earlier value.
        this.type = type;
        this.cardContent = content;
        this.fileName = fileName;
        this.uploadUrl = uploadUrl;
        this.cardAdapter = adapter;
        this.rootView = rootView;
    }

    /**
     * 故事绘本录音
     */
    public void setStoryData(String type, AudioStoryRecorderBean.ContentBean content,
                             String fileName, String uploadUrl,
                             AudioStoryRecorderAdapter adapter, View rootView) {
        // Same shared fields as setCardData. Here the story bean and adapter are the pair that
        // gets set.
        this.type = type;
        this.storyContent = content;
        this.fileName = fileName;
        this.uploadUrl = uploadUrl;
        this.storyAdapter = adapter;
        this.rootView = rootView;
    }

    /**
     * 情景对话录音
     */
    public void setDialogueData(String type, AudioDialogueRecorderBean.ContentBean content,
                                String fileName, String uploadUrl,
                                AudioDialogueRecorderAdapter adapter, View rootView) {
        // Same shared fields as setCardData. Here the dialogue bean and adapter are the pair that
        // gets set.
        this.type = type;
        this.dialogueContent = content;
        this.fileName = fileName;
        this.uploadUrl = uploadUrl;
        this.dialogueAdapter = adapter;
        this.rootView = rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordEvent(final Event.Record event) {
        // Only action 800 is handled. It returns the UI to idle without stopping the recorder or
        // the player.
        if (event.action == 800) {
            state = STATE_IDLE;
            updateStateUI();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop.
        EventBusUtils.register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
        //停止录播
        if (playing) {
            stopPlay();
        }
        // A recording cut off by stopping is treated like one the user finished, so the play
        // controls show when the dialog returns.
        if (recording) {
            stopRecord();
            //录音中突出关闭，保留文件，继续灰显
            state = STATE_RECORDED;
            updateStateUI();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // Drops queued playback messages so none reach views after the dialog is destroyed.
        playbackHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void bindView(View view) {
        //1.控件初始化
        bindViews(view);
        //没有权限时
        rationale = new PermissionRationaleDialog(UiUtils.getStringById(R.string.record_Perm_Denied));
        //每次弹出重置
        updateStateUI();
        //点击事件绑定
        bindListener();
        //初始化播放器
        initAudioRecorder();
    }

    /**
     * Despite its name, this builds the AudioPlayer and hands it playbackHandler for progress and
     * completion messages.
     */
    private void initAudioRecorder() {
        audioPlayer = new AudioPlayer(this.getActivity(), playbackHandler);
    }

    private void startPlay() {
        // resetOnDismiss releases the player and nulls it, so it is rebuilt here on the next play.
        if (audioPlayer == null) {
            initAudioRecorder();
        }
        audioPlayer.play(audioPath);
        playImage.setVisibility(View.GONE);
        stopPlayImage.setVisibility(View.VISIBLE);
        playing = true;
    }

    /**
     * Restores the play button and the total-time text before telling the player to stop.
     */
    private void stopPlay() {
        playImage.setVisibility(View.VISIBLE);
        stopPlayImage.setVisibility(View.GONE);
        playing = false;
        //实时更新时间和进度
        playTimeText.setText(formatTime(totalDuration));
        progressBar.setProgress(0.0F);
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Same UI reset as stopPlay but without calling the player. PlaybackHandler uses it when the
     * player reports an error.
     */
    private void resetPlay() {
        playImage.setVisibility(View.VISIBLE);
        stopPlayImage.setVisibility(View.GONE);
        playing = false;
        //实时更新时间和进度
        playTimeText.setText(formatTime(totalDuration));
        progressBar.setProgress(0.0F);
    }

    private void bindListener() {
        startImage.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        stopImage.setOnClickListener(this);
        playLayout.setOnClickListener(this);
    }

    /**
     * 按状态更新界面
     */
    private void updateStateUI() {
        // Only toggles visibility. The IDLE and RECORDED cases also stop the timer and wave, while
        // starting them is left to startRecord.
        switch (state) {
            case STATE_IDLE:
                contentLayout.setVisibility(View.INVISIBLE);
                startImage.setVisibility(View.VISIBLE);
                tapText.setVisibility(View.VISIBLE);
                stopImage.setVisibility(View.GONE);
                recordTimer.setVisibility(View.GONE);
                waveView.setVisibility(View.GONE);
                playLayout.setVisibility(View.GONE);
                playTimeText.setVisibility(View.GONE);
                //停止计时
                stopRecordTimer();
                break;
            case STATE_RECORDING:
                contentLayout.setVisibility(View.INVISIBLE);
                startImage.setVisibility(View.GONE);
                tapText.setVisibility(View.GONE);
                stopImage.setVisibility(View.VISIBLE);
                recordTimer.setVisibility(View.VISIBLE);
                waveView.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
                playTimeText.setVisibility(View.GONE);
                break;
            case STATE_RECORDED:
                contentLayout.setVisibility(View.VISIBLE);
                startImage.setVisibility(View.GONE);
                tapText.setVisibility(View.GONE);
                stopImage.setVisibility(View.GONE);
                // The stopped chronometer stays visible so the finished recording's length remains
                // on screen.
                recordTimer.setVisibility(View.VISIBLE);
                waveView.setVisibility(View.GONE);
                playLayout.setVisibility(View.VISIBLE);
                playTimeText.setVisibility(View.GONE);
                playImage.setVisibility(View.VISIBLE);
                stopPlayImage.setVisibility(View.GONE);
                //停止计时
                stopRecordTimer();
                break;
            // Leaves playImage and stopPlayImage alone, because startPlay and stopPlay set those
            // right after.
            case STATE_PLAYING:
                contentLayout.setVisibility(View.VISIBLE);
                startImage.setVisibility(View.GONE);
                tapText.setVisibility(View.GONE);
                stopImage.setVisibility(View.GONE);
                recordTimer.setVisibility(View.GONE);
                waveView.setVisibility(View.GONE);
                playLayout.setVisibility(View.VISIBLE);
                playTimeText.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void bindViews(View view) {
        contentLayout = view.findViewById(R.id.rl_recorderdia_btn_content);
        cancelButton = view.findViewById(R.id.btn_recorderdia_cancel);
        saveButton = view.findViewById(R.id.btn_recorderdia_save);
        controlLayout = view.findViewById(R.id.rl_recorderdia_control_content);
        startImage = view.findViewById(R.id.iv_recorderdia_tap_start);
        stopImage = view.findViewById(R.id.iv_recorderdia_tap_stop);
        playLayout = view.findViewById(R.id.rl_recorderdia_play_content);
        playImage = view.findViewById(R.id.iv_recorderdia_tap_play);
        stopPlayImage = view.findViewById(R.id.iv_recorderdia_tap_stopplay);
        progressBar = view.findViewById(R.id.progress);
        tapText = view.findViewById(R.id.tv_recorder_tap);
        recordTimer = view.findViewById(R.id.tv_recorder_rectime);
        playTimeText = view.findViewById(R.id.tv_recorder_playtime);
        waveView = view.findViewById(R.id.lineWaveVoice);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_recorderdia_tap_start:
                //启动录音
                requestPermissionThenStartRecord();
                break;
            case R.id.iv_recorderdia_tap_stop:
                //停止录音
                stopRecord();
                state = STATE_RECORDED;
                updateStateUI();
                break;
            case R.id.rl_recorderdia_play_content:
                //播放录音
                state = STATE_PLAYING;
                updateStateUI();
                if (playing) {
                    stopPlay();
                } else {
                    startPlay();
                }
                break;
            case R.id.btn_recorderdia_cancel:
                // Returns to idle without deleting the file. Because fileName is unchanged, the
                // next recording uses the same path.
                state = STATE_IDLE;
                updateStateUI();
                //播放中取消播放
                if (playing) {
                    stopPlay();
                }
                break;
            case R.id.btn_recorderdia_save:
                //1.上传声音
                showUploadProgress();
                File soundFile = new File(audioPath);
                ApiClient.getInstance().uploadFile(soundFile, this, new UploadCallback(getActivity()));
                break;
            default:
        }
    }

    /**
     * Second save step for dialogues: stores the uploaded sound address, serializes the whole bean
     * with Gson and posts it to uploadUrl. Both onSuccess overloads show the toast, hide the
     * progress and dismiss the dialog.
     */
    private void uploadDialogue(String soundPath) {
        //1.赋值
        dialogueContent.sound = soundPath;
        Gson gson = new Gson();
        String json = gson.toJson(dialogueContent);
        //2.保存
        ApiClient.getInstance().uploadDialogue(uploadUrl, json, this, new UploadProgressCallback(getActivity()) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                UiUtils.showToastById(R.string.upload_record_success);
                hideUploadProgress();
                AudioRecorderDialog.this.dismiss();
            }

            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                UiUtils.showToastById(R.string.upload_record_success);
                hideUploadProgress();
                AudioRecorderDialog.this.dismiss();
            }
        });
        // Runs after the upload call returns, so the list refreshes with the new sound assigned
        // whatever the server answers.
        dialogueAdapter.notifyDataSetChanged();
    }

    /**
     * Story version of the second save step. The address goes into the bean's audio field.
     */
    private void uploadStory(String soundPath) {
        //1.赋值
        storyContent.audio = soundPath;
        Gson gson = new Gson();
        String json = gson.toJson(storyContent);
        //2.保存
        ApiClient.getInstance().uploadStory(uploadUrl, json, this, new UploadProgressCallback(getActivity()) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                UiUtils.showToastById(R.string.upload_record_success);
                hideUploadProgress();
                AudioRecorderDialog.this.dismiss();
            }

            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                UiUtils.showToastById(R.string.upload_record_success);
                hideUploadProgress();
                AudioRecorderDialog.this.dismiss();
            }
        });
        storyAdapter.notifyDataSetChanged();
    }

    /**
     * The red flags pick the field. A red parent takes sound; otherwise _isChildRedNum 1, 2 or 3
     * picks sentSound1, sentSound2 or sentSound3, so a value of 2 writes sentSound2. Any other
     * number changes no field, but the bean is still posted.
     */
    private void uploadCard(String soundFetchPath) {
        //1.赋值
        if (cardContent._isParentRed) {
            cardContent.sound = soundFetchPath;
        } else {
            switch (cardContent._isChildRedNum) {
                case 1:
                    cardContent.sentSound1 = soundFetchPath;
                    break;
                case 2:
                    cardContent.sentSound2 = soundFetchPath;
                    break;
                case 3:
                    cardContent.sentSound3 = soundFetchPath;
                    break;
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(cardContent);
        AppLogger.logDebug(TAG, "updateCard:" + json);
        ApiClient.getInstance().uploadCard(uploadUrl, json, this, new UploadProgressCallback(getActivity()) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                UiUtils.showToastById(R.string.upload_record_success);
                hideUploadProgress();
                AudioRecorderDialog.this.dismiss();
            }

            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                UiUtils.showToastById(R.string.upload_record_success);
                hideUploadProgress();
                AudioRecorderDialog.this.dismiss();
            }
        });
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * 显示上传进度
     */
    private void showUploadProgress() {
        // Made non-cancelable so the user cannot close it while the two upload steps run. It is
        // kept in a field so hideUploadProgress can close it.
        progressDialog = DialogUtils.showProgress(getActivity(),
                UiUtils.getStringById(R.string.upload_avatar));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 隐藏上传进度
     */
    public void hideUploadProgress() {
        // Nulls the field after dismissing, so further calls do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 启动计时
     */
    private void startRecordTimer() {
        // Resetting the base to the current elapsed time makes the chronometer count from zero for
        // each recording.
        recordTimer.setBase(SystemClock.elapsedRealtime());
        recordTimer.start();
        waveView.startWave();
    }

    /**
     * 停止计时
     */
    private void stopRecordTimer() {
        // Also zeroes the playback progress bar, since both share this reset path.
        recordTimer.stop();
        waveView.stopWave();
        progressBar.setProgress(0.0F);
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        AppLogger.logObject(TAG, "onDismiss: ");
        // rootView comes from the set…Data call, so one of those must have run before the dialog
        // is dismissed.
        rootView.setVisibility(View.GONE);
        resetOnDismiss();
    }

    /**
     * 播放或录音中退出，回复UI，停止计时
     */
    private void resetOnDismiss() {
        //释放资源
        if (playing) {
            // Stop comes before release.
            stopPlay();
        }
        // Releasing and nulling the player makes startPlay build a fresh one if the dialog is
        // shown again.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        if (recording) {
            stopRecord();
        }
        // Clears the red flags on the bean that type selects and refreshes its adapter. This
        // happens after uploadCard has already used the flags to choose a field.
        switch (type) {
            case "300":
            case "301":
                cardContent._isParentRed = false;
                cardContent._isChildRedNum = 0;
                cardAdapter.notifyDataSetChanged();
                break;
            case "220":
            case "221":
                storyContent.isRed = false;
                storyAdapter.notifyDataSetChanged();
                break;
            case "230":
            case "231":
                dialogueContent.isRed = false;
                dialogueAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void startRecord() {
        // The recording UI is shown first. If prepareRecord fails, it has already switched the UI
        // back to idle.
        state = STATE_RECORDING;
        updateStateUI();
        //准备录音需要的变量
        prepareRecord();
        //启动计时
        if (recording) {
            startRecordTimer();
        }
    }

    private void prepareRecord() {
        // The first call gives the directory, created if missing. Failure to create it shows an
        // error and returns to idle before any recorder exists.
        audioPath = com.shuyu.waveview.FileUtils.getAppPath();
        File audioFile = new File(audioPath);
        if (!audioFile.exists()) {
            if (!audioFile.mkdirs()) {
                UiUtils.showToastById(R.string.opera_error);
                resetRecordAndUI();
                return;
            }
        }
        // The name is appended directly with no separator added: with fileName "a1" the path is
        // the app path followed by "a1.mp3".
        audioPath = com.shuyu.waveview.FileUtils.getAppPath() + fileName + ".mp3";
        recorder = new AudioRecorder(new File(audioPath));
        // The wave view reads volume levels from this recorder while recording.
        waveView.setRecorder(recorder);
        // This no-argument Handler binds to the looper of the thread calling prepareRecord.
        // Message 22 from the recorder is handled as a recording error.
        recorder.setHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    //录音出错
                    case 22:
                        onRecordError();
                        break;
                    default:
                        break;
                }
            }
        });
        try {
            recorder.start();
            // Set only after start succeeds. startRecord checks it to decide whether to start the
            // timer.
            recording = true;
        } catch (IOException e) {
            e.printStackTrace();
            onRecordError();
        }
    }

    /**
     * 录音出错
     */
    private void onRecordError() {
        // Resets the UI first, then deletes the file and clears audioPath, so neither playing nor
        // saving points at the failed file.
        UiUtils.showToastById(R.string.record_error);
        resetRecordAndUI();
        //删除文件
        com.shuyu.waveview.FileUtils.deleteFile(audioPath);
        audioPath = "";
        //取消录音
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }
        recording = false;
    }

    /**
     * 停止录音，并保留文件
     */
    private void stopRecord() {
        // The recorder is stopped only if it exists and is still running. recording is cleared in
        // every case.
        if (recorder != null && recorder.isRecording()) {
            recorder.setKeepFile(false);
            recorder.stop();
        }
        recording = false;
    }

    /**
     * 重置状态及UI
     */
    private void resetRecordAndUI() {
        // Shared by the failed-directory and recording-error paths to return to idle.
        state = STATE_IDLE;
        updateStateUI();
        //停止计时
        stopRecordTimer();
    }

    /**
     * 格式化时间
     *
     * @param time 毫秒
     * @return “mm:ss”
     */
    private String formatTime(long time) {
        // Formats the milliseconds as elapsed minutes and seconds, so minutes do not wrap at 60:
        // 3725000 ms gives "62:05".
        return String.format(Locale.US, "%02d:%02d", time / 60000, (time / 1000) % 60);
    }

    /**
     * 检查权限，开始录音
     */
    private void requestPermissionThenStartRecord() {
        // The first callback starts recording; the second shows the denial toast and may offer the
        // settings prompt. rationale is built in bindView(View), which must run first.
        com.yanzhenjie.permission.AndPermission.with(this)
                .runtime()
                .permission(com.yanzhenjie.permission.Permission.Group.MICROPHONE, com.yanzhenjie.permission.Permission.Group.STORAGE)
                .rationale(rationale)
                .onGranted(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(Object data) {
                        startRecord();
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(@NonNull Object data) {
                        UiUtils.showToastById(R.string.record_Perm_Denied);
                        // data is the list of denied permission names. The settings prompt is
                        // shown only when at least one was denied permanently.
                        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(getActivity(), (List<String>) data)) {
                            PermissionRationaleDialog.showSettingsDialog(getActivity(),
                                    UiUtils.getStringById(R.string.record_Perm_Denied));
                        }
                    }
                }).start();
    }

    //弹窗布局
    @Override
    public int getLayoutRes() {
        // Layout inflated by the bottom dialog base class and then passed to bindView.
        return R.layout.dialog_audiorecorder;
    }

    /**
     * Hides the upload progress when the server answers with an error or does not answer.
     */
    public class UploadProgressCallback extends ApiCallback {
        public UploadProgressCallback(Context context) {
            super(context);
        }

        @Override
        public void onError(int response_code, String data, String msg) {
            // Base error handling runs first, then the progress dialog is closed. onFailure does
            // the same.
            super.onError(response_code, data, msg);
            hideUploadProgress();
        }

        @Override
        public void onFailure(String message) {
            super.onFailure(message);
            hideUploadProgress();
        }
    }

    /**
     * First save step: receives the raw file upload's response and starts the matching bean save.
     */
    public class UploadCallback extends UploadProgressCallback {
        public UploadCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(String data) {
            super.onSuccess(data);
            //上传录音回调
            AppLogger.logDebug(TAG, "uploadRecord:" + data);
            try {
                JSONObject jo = new JSONObject(data);
                // Expects a JSON object whose "data" string is the stored sound address. A body
                // that is not JSON, or has no "data", raises JSONException, which hides the
                // progress.
                String soundFetchPath = jo.getString("data");
                switch (type) {
                    case "300":
                    case "301":
                        uploadCard(soundFetchPath);
                        break;
                    case "220":
                    case "221":
                        uploadStory(soundFetchPath);
                        break;
                    case "230":
                    case "231":
                        uploadDialogue(soundFetchPath);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                hideUploadProgress();
            }
        }
    }

    /**
     * 播放音频
     */
    private static class PlaybackHandler extends Handler {

        /**
         * Weak so pending messages do not keep a closed dialog alive. Messages arriving after it
         * is collected are dropped.
         */
        private final WeakReference<AudioRecorderDialog> dialogRef;

        public PlaybackHandler(Looper looper, AudioRecorderDialog dialog) {
            super(looper);
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            AudioRecorderDialog dialog = dialogRef.get();
            if (dialog == null)
                return;

            switch (msg.what) {
                case 1:
                    //正在播放，已经播放的时长
                    dialog.playedDuration = (int) msg.obj;
                    dialog.playTimeText.setText(dialog.formatTime(dialog.playedDuration) + " / " + dialog.formatTime(dialog.totalDuration));
                    dialog.progressBar.setProgress((float) (dialog.playedDuration) / (float) (dialog.totalDuration) * 100);
                    break;
                case 2:
                    AppLogger.logObject(TAG, "播放:播放开始 ");
                    //总时长
                    dialog.totalDuration = (int) msg.obj;
                    dialog.playTimeText.setText(dialog.formatTime(dialog.playedDuration) + " / " + dialog.formatTime(dialog.totalDuration));
                    dialog.progressBar.setProgress(0.0F);
                    break;
                case 0:
                    //播放完毕
                    AppLogger.logObject(TAG, "播放:播放结束 ");
                    // On completion only the time, progress and play button are reset. state
                    // remains STATE_PLAYING.
                    dialog.playTimeText.setText(dialog.formatTime(dialog.totalDuration));
                    dialog.playing = false;
                    dialog.progressBar.setProgress(0.0F);
                    dialog.playImage.setVisibility(View.VISIBLE);
                    dialog.stopPlayImage.setVisibility(View.GONE);
                    break;
                case -28:
                    //播放错误
                    AppLogger.logObject(TAG, "播放:播放错误 ");
                    // Resets the play controls without calling the player again.
                    dialog.resetPlay();
                    break;
                default:
                    break;
            }
        }
    }
}
