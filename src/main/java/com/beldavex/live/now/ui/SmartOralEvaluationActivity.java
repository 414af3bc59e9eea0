/*
 * Runs a spoken-practice session where the learner records each sentence of a set, has it scored
 * by the oral-evaluation SDK, and can replay the reference audio or their own take. Items come
 * from the launching Intent and are paged horizontally, one per screen. Paging, finished
 * evaluations and upload responses all recompute allScored, which drives the report button, the
 * back-confirmation dialog and the step bar. Recording chunks are appended to a file named from
 * classTitle, the evaluation id and the item position. Each finished result is stored on its item,
 * and the full score list is uploaded as JSON. AudioPlayer reports playback state through
 * MyHandler, which updates the items' playing flags.
 */
package com.beldavex.live.now.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.now.ui.entity.ScoreEntity;
import com.beldavex.live.now.ui.entity.SmartOralEvaluationContentEntity;
import com.beldavex.live.now.ui.entity.SmartOralEvaluationEntity;
import com.beldavex.live.now.ui.entity.UploadScoreResultEntity;
import com.beldavex.live.now.ui.mine.SmartOralEvaluationTestReportActivity;
import com.beldavex.live.now.ui.mine.adapter.SmartOralEvaluationAdapter;
import com.beldavex.live.now.util.ListUtil;
import com.beldavex.live.ui.main.audio.AudioPlayer;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.OralEvaluationParam;
import com.beldavex.live.utils.OralRecorderParam;
import com.beldavex.live.utils.ToastUtils;
import com.beldavex.live.utils.UiUtils;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationCallback;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIRecorderParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

import api.ApiClient;
import callback.ApiCallback;

public class SmartOralEvaluationActivity extends SimpleActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared with the launching screen; openTestReport forwards
     * EXTRA_DATA_SCORES, EXTRA_TITLE, EXTRA_CLASS_TITLE and EXTRA_CLASS_ID to the report screen.
     */
    public static String EXTRA_DATA = "data";
    public static String EXTRA_TITLE = "title";
    public static String EXTRA_TOPIC_ID = "topic_id";
    public static String EXTRA_CLASS_ID = "class_id";
    public static String EXTRA_ALTER_ID = "alter_id";
    public static String EXTRA_CLASS_TITLE = "calss_title";
    public static String EXTRA_RES_ID = "res_id";
    public static String EXTRA_RES_TYPE = "res_type";
    public static String EXTRA_SCORE_COEFF = "score_coeff";
    public static String EXTRA_DATA_SCORES = "data_scores";
    private String tag = SmartOralEvaluationActivity.class.getSimpleName();

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private LinearLayout llStepLine;
    private RecyclerView rvList;
    private TextView tvTitle;
    private TextView tvCurrentIndex;
    private TextView tvTotalIndex;
    private TextView tvTestReport;

    private SmartOralEvaluationAdapter adapter;
    /**
     * Its id is part of every recording file name, so file-name building relies on it being
     * non-null whenever contentList has items; contentList is only assigned when it is.
     */
    private SmartOralEvaluationEntity evaluationEntity;
    private String title;
    private String topicId;
    private String classId;
    private String classTitle;
    private int resType;
    private String resId;
    /**
     * JSON array of one ScoreEntity per item; built in initViews from any results already present,
     * rebuilt by every uploadScores call, and handed to the report screen.
     */
    private String scoresJson;
    /**
     * Starts from the Intent extra and is replaced by the id in the first element of a successful
     * upload response, so later uploads send that id.
     */
    private String alterId;

    private TAIOralEvaluation oralEvaluation;
    /**
     * Subfolder of external storage for recordings; saveAudioToFile and onScoreClick treat an
     * empty value as the storage root itself.
     */
    private String saveDir = "";
    /**
     * Set when a recording starts, so the first data chunk deletes the previous file for that item
     * before chunks are appended; cleared after the delete or when the final chunk arrives.
     */
    private boolean needClearOldRecord;
    /**
     * Item last acted on by a click or a page snap; MyHandler uses it to pick the item to mark as
     * playing, so it must be a valid index before playback messages arrive.
     */
    private int currentPosition = -1;
    /**
     * True only after a check finds every item with a result whose suggested score is above zero;
     * it controls the report button's visibility and whether back opens the exit dialog.
     */
    private boolean allScored = true;
    /**
     * Parsed into the evaluation parameters by Double.parseDouble; initViews replaces null, empty,
     * "0" and "0.0" with "1.0".
     */
    private String scoreCoeff = "1.0";
    /**
     * Position of the item whose evaluation most recently delivered its final chunk.
     */
    private int lastRecordedPosition = -1;
    private List<SmartOralEvaluationContentEntity> contentList;
    /**
     * Request code for the report screen; onActivityResult finishes this screen when the report
     * returns RESULT_OK with this code.
     */
    private int requestCode = 1;

    private AudioPlayer audioPlayer;
    private boolean isPlaying;
    // 播放标志
    private boolean isPlayerStandardAudio;
    /**
     * Set together with isPlayerStandardAudio by the adapter callbacks, so at most one is true;
     * stopAllPlayback and MyHandler use them to decide which item flags to clear.
     */
    private boolean isPlayerRecoderAudio;
    /**
     * Bound to the main looper and given to AudioPlayer, so playback state messages are handled on
     * the UI thread.
     */
    private final MyHandler handler = new MyHandler(Looper.getMainLooper(), this);
    /**
     * Built once in initExitDialog; handleBack shows it instead of leaving while allScored is
     * false.
     */
    AlertDialog exitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_oral_evaluation;
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        llStepLine = (LinearLayout) findViewById(R.id.ll_step_line);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCurrentIndex = (TextView) findViewById(R.id.tv_current_index);
        tvTotalIndex = (TextView) findViewById(R.id.tv_total_index);
        tvTestReport = (TextView) findViewById(R.id.tv_test_report);

        setupToolbar(toolbar, toolbarTitle, UiUtils.getStringById(R.string.smart_oral_evaluation), true);
        // resType defaults to 0x99 (153) when the extra is missing, which toggleRecording maps to
        // serverType 0, the same as an explicit 153.
        evaluationEntity = (SmartOralEvaluationEntity) getIntent().getSerializableExtra(EXTRA_DATA);
        topicId = getIntent().getStringExtra(EXTRA_TOPIC_ID);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        classTitle = getIntent().getStringExtra(EXTRA_CLASS_TITLE);
        classId = getIntent().getStringExtra(EXTRA_CLASS_ID);
        alterId = getIntent().getStringExtra(EXTRA_ALTER_ID);
        resId = getIntent().getStringExtra(EXTRA_RES_ID);
        resType = getIntent().getIntExtra(EXTRA_RES_TYPE, 0x99);
        scoreCoeff = getIntent().getStringExtra(EXTRA_SCORE_COEFF);
        Logger.d("score_coeff" + scoreCoeff);
        // Normalises the coefficient: null or "" gives "1.0", "0" or "0.0" gives "1.0", and a
        // value such as "0.8" is kept.
        if (TextUtils.isEmpty(scoreCoeff)) {
            scoreCoeff = "1.0";
        } else if (scoreCoeff.equals("0.0") || scoreCoeff.equals("0")) {
            scoreCoeff = "1.0";
        }
        // Without an entity, contentList stays null, the adapter receives null data, and the loop
        // below is skipped, leaving allScored true.
        if (evaluationEntity != null) {
            contentList = evaluationEntity.getSmartOralEvaluationContentEntityList();
        }
        tvTitle.setText(classTitle);
        tvCurrentIndex.setText("1");
        tvTestReport.setOnClickListener(this);
        // initAdapter must run first, because updateStepLine at the end reads the adapter data and
        // the step-bar children that initAdapter creates through initStepLine.
        initAdapter();
        requestRecordPermission();
        initExitDialog();
        //录音结果转评分
        List<ScoreEntity> scoreEntityList = new ArrayList<>();
        // One pass computes three things per item: a ScoreEntity for the initial scoresJson, the
        // allScored flag (a missing result or a score of zero or below clears it), and whether a
        // recording file already exists. An empty list keeps allScored true.
        if (contentList != null) {
            tvTotalIndex.setText("/" + contentList.size());
            if (!ListUtil.isListEmpty(contentList)) {
                for (int i = 0; i < contentList.size(); i++) {
                    // A fresh entity carrying only the result, so the ScoreEntity built from it
                    // reflects just the score and none of the item's other fields.
                    SmartOralEvaluationContentEntity entity = new SmartOralEvaluationContentEntity();
                    entity.setRecoderResultEntity(contentList.get(i).getRecoderResultEntity());
                    scoreEntityList.add(new ScoreEntity(entity));
                    if (contentList.get(i).getRecoderResultEntity() != null) {
                        if (contentList.get(i).getRecoderResultEntity().getSuggestedScore() <= 0) {
                            allScored = false;
                        }
                    } else {
                        allScored = false;
                    }
                    //判断课程录音是否已保存
                    String fileName = classTitle + evaluationEntity.getId() + i;
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + saveDir + File.separator + fileName);
                    if (file.exists()) {
                        contentList.get(i).setSaveLocal(true);
                    } else {
                        contentList.get(i).setSaveLocal(false);
                    }
                }
            }
        }
        if (allScored) {
            tvTestReport.setVisibility(View.VISIBLE);
        } else {
            tvTestReport.setVisibility(View.GONE);
        }
        // Seeds scoresJson so the report can be opened before any new upload happens.
        scoresJson = new Gson().toJson(scoreEntityList);
        updateStepLine();
    }


    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new SmartOralEvaluationAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout combined with the PagerSnapHelper below, so exactly one item fills the
        // page after each swipe.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvList.setLayoutManager(linearLayoutManager);
        //滑动监听
        new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                final int snapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                Log.d("PageSnap", snapPosition + "");
                if (ListUtil.isListEmpty(adapter.getData())) {
                    allScored = false;
                }
                // Stops any audio and clears the playing flags before the page changes, so no item
                // keeps a playing state off screen.
                stopAllPlayback();
                allScored = true;
                // The bounds check lets a snap position of -1 (no target) through, because 0 is
                // not greater than the item count.
                if (snapPosition + 1 <= adapter.getData().size()) {
                    // A recording still running when the page changes is ended through
                    // toggleRecording, whose stop callback clears the recording flag on
                    // snapPosition and then on every item.
                    if (oralEvaluation != null && oralEvaluation.isRecording()) {
                        toggleRecording(snapPosition);
                    }
                    tvCurrentIndex.setText(snapPosition + 1 + "");
                    updateStepLine();
                    currentPosition = snapPosition;
                }
                // allScored was reset to true just above, so this loop alone decides it: any item
                // without a positive suggested score clears it.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).getRecoderResultEntity() != null) {
                        if (adapter.getData().get(i).getRecoderResultEntity().getSuggestedScore() <= 0) {
                            allScored = false;
                        }
                    } else {
                        allScored = false;
                    }
                }
                if (allScored) {
                    tvTestReport.setVisibility(View.VISIBLE);
                } else {
                    tvTestReport.setVisibility(View.GONE);
                }
                // The automatic report launch is skipped when the report screen is already the top
                // activity; this is compared by simple class name so a second copy is not stacked.
                if (allScored && snapPosition == adapter.getData().size() && !SmartOralEvaluationTestReportActivity.class.getSimpleName().equals(App.getInstance().getTopActivity().getClass().getSimpleName())) {
                    openTestReport();
                }
                return snapPosition;
            }
        }.attachToRecyclerView(rvList);
        rvList.setAdapter(adapter);
        // The adapter is given contentList itself, so changes made through adapter.getData() also
        // change contentList.
        adapter.setNewData(contentList);
        // Called after the data is set, because the number of step segments and their width come
        // from the item count.
        initStepLine();
        // Each callback first stores the position so MyHandler and the recording callbacks know
        // which item they refer to.
        adapter.setAudioActionListener(new SmartOralEvaluationAdapter.OnAudioActionListener() {
            @Override
            public void onAudioControlClick(SmartOralEvaluationContentEntity entity, int position) {
                currentPosition = position;
                // Marks the reference track as the source, so playback messages update the items'
                // standard-audio flags.
                isPlayerStandardAudio = true;
                isPlayerRecoderAudio = false;
                playAudio(entity.getAudio());
            }

            @Override
            public void onRecordClick(SmartOralEvaluationContentEntity entity, int position) {
                currentPosition = position;
                isPlayerStandardAudio = false;
                // Both flags are cleared, so playback messages during recording change no playing
                // flags.
                isPlayerRecoderAudio = false;
                toggleRecording(position);
            }

            @Override
            public void onScoreClick(SmartOralEvaluationContentEntity entity, int position) {
                currentPosition = position;
                // When external storage is not mounted, the click does nothing.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // Builds the same directory path that saveAudioToFile writes to, including the
                    // empty-saveDir case, so the name below points at the recorded file.
                    String filePath = TextUtils.isEmpty(saveDir) ? Environment.getExternalStorageDirectory() + File.separator : Environment.getExternalStorageDirectory() + File.separator + saveDir + File.separator;
                    File fileDir = new File(filePath);
                    if (!fileDir.exists()) {
                        ToastUtils.showShort("录音后才可播放");
                        return;
                    }
                    String fileName = classTitle + evaluationEntity.getId() + position;
                    File file = new File(filePath + fileName);
                    if (!file.exists()) {
                        ToastUtils.showShort("录音后才可播放");
                    }
                    isPlayerStandardAudio = false;
                    isPlayerRecoderAudio = true;
                    playAudio(file.getPath());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (tvTestReport == v) {
            openTestReport();
        }
    }

    /**
     * 初始化状态条
     */
    private void initStepLine() {
        if (!ListUtil.isListEmpty(adapter.getData())) {
            llStepLine.removeAllViews();
            // Integer division spreads the screen across the items; for example, 1080 px and 4
            // items give 270 px each, while 7 items give 154 px each and leave 2 px unused.
            int width = UiUtils.getScreenWidth() / adapter.getData().size();
            for (int i = 0; i < adapter.getData().size(); i++) {
                View view = new View(this);
                view.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
                view.setBackgroundResource(R.drawable.shape_line_gray);
                llStepLine.addView(view);
            }
        }
    }

    /**
     * 更新状态条
     */
    private void updateStepLine() {
        // Shows progress by count, not by position: every segment is reset to gray, and the first
        // scoredCount segments turn blue. For example, with items 0 and 3 scored out of 5,
        // segments 0 and 1 are blue. It needs one llStepLine child per item, which initStepLine
        // creates.
        int scoredCount = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getRecoderResultEntity() != null) {
                if (adapter.getData().get(i).getRecoderResultEntity().getSuggestedScore() > 0) {
                    scoredCount++;
                }
            }
            llStepLine.getChildAt(i).setBackgroundResource(R.drawable.shape_line_gray);
        }
        for (int i = 0; i < scoredCount; i++) {
            llStepLine.getChildAt(i).setBackgroundResource(R.drawable.shape_line_blue);
        }
    }

    private void requestRecordPermission() {
        // Asks for the microphone permission only when it is not yet granted; the result is not
        // awaited before the screen continues.
        int i = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO");
        if (i != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {
                    "android.permission.RECORD_AUDIO"
            };

            ActivityCompat.requestPermissions(this, permissions, 1234);
        }
    }

    /**
     * Switches recording for one item: when the shared SDK instance is recording, it stops and
     * evaluates; otherwise it starts a new recording for the item at position. The SDK instance is
     * created lazily on the first call and then reused, and onEndOfSpeech and page snaps call back
     * in here to stop.
     */
    public void toggleRecording(final int position) {
        if (oralEvaluation == null) {
            oralEvaluation = new TAIOralEvaluation();
        }
        if (oralEvaluation.isRecording()) {
            // The SDK callback may arrive off the UI thread, so the adapter flag changes are
            // posted with runOnUiThread.
            oralEvaluation.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {
                @Override
                public void onResult(final TAIError taiError) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("评测录制声音主动结束——————", String.format("stopRecordAndEvaluation:%s", new Gson().toJson(taiError)));
                            // Clears the given item first, then any other item still marked as
                            // recording, so no item is left showing a recording state.
                            adapter.getData().get(position).setStartRecoderAudio(false);
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                if (adapter.getData().get(i).isStartRecoderAudio()) {
                                    adapter.getData().get(i).setStartRecoderAudio(false);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            ToastUtils.showShort("");
                        }
                    });

                }
            });
        } else {
            ToastUtils.showShort("");
            // Marks the item as recording at once, so its view shows that state before audio data
            // arrives.
            final SmartOralEvaluationContentEntity entity = adapter.getData().get(position);
            entity.setStartRecoderAudio(true);
            adapter.updateItem(position, entity);
            final String fileName = classTitle + evaluationEntity.getId() + position;
            // Arms the delete of any previous file for this item; the first onEvaluationData chunk
            // removes it so the new chunks start a fresh file.
            needClearOldRecord = true;
            // The listener is set again on every start, so its callbacks capture this start's
            // position and fileName.
            oralEvaluation.setListener(new TAIOralEvaluationListener() {
                @Override
                public void onEvaluationData(final TAIOralEvaluationData taiOralEvaluationData, final TAIOralEvaluationRet taiOralEvaluationRet, final TAIError taiError) {
                    // saveAudio
                    if (needClearOldRecord) {
                        // The delete runs on the callback thread before this chunk's write is
                        // queued, so the chunks that follow are appended to an empty file.
                        File file = new File(Environment.getExternalStorageDirectory() + File.separator + saveDir + File.separator + fileName);
                        if (file.exists()) {
                            file.delete();
                        }
                        needClearOldRecord = false;
                    }
                    // Each chunk is queued on the single writer thread in arrival order and
                    // appended (append true, no newline), which rebuilds the whole recording in
                    // one file.
                    SmartOralEvaluationActivity.saveAudioToFile(taiOralEvaluationData.audio, saveDir, fileName, true, false);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int code = taiError.code;
                            final Gson gson = new Gson();
                            String msg = gson.toJson(taiError);
                            final String result = gson.toJson(taiOralEvaluationRet);
                            // Only the final chunk carries the result to keep: the SDK result is
                            // serialized with Gson and parsed back as ScoreEntity, which maps the
                            // fields whose JSON names match.
                            if (taiOralEvaluationData.bEnd) {
                                ScoreEntity recoderResultEntity = new Gson().fromJson(result, ScoreEntity.class);
                                final SmartOralEvaluationContentEntity entity = adapter.getData().get(position);
                                entity.setRecoderResultEntity(recoderResultEntity);
                                entity.setSaveLocal(true);
                                adapter.updateItem(position, entity);
                                // Runs after the result is stored on the item, so the uploaded
                                // JSON includes the new score.
                                uploadScores();
                                lastRecordedPosition = position;
                                needClearOldRecord = false;
                                Log.d("", String.format("oralEvaluation:seq:%d, end:%d, error:%s, ret:%s", taiOralEvaluationData.seqId, taiOralEvaluationData.bEnd ? 1 : 0, msg, result) + "");
                            } else {
                                // For a chunk that is not the final one, error codes 3 and 4 show
                                // a toast; any other code is only logged.
                                if (taiError.code == 3 || taiError.code == 4) {
                                    ToastUtils.showShort("");
                                }
                                Log.d("", String.format("oralEvaluation:seq:%d, end:%d, error:%s, ret:%s", taiOralEvaluationData.seqId, taiOralEvaluationData.bEnd ? 1 : 0,
                                        msg, result) + "");
                            }
                        }
                    });
                }

                @Override
                public void onEndOfSpeech() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toggleRecording(position);
                            Log.d("test", "onEndOfSpeech1111111111111111111111111111111111111");
                        }
                    });
                }

                @Override
                public void onVolumeChanged(final int volume) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });

            TAIOralEvaluationParam oralParam = new OralEvaluationParam();
            oralParam.context = this;
            // A new random session id for every recording, so each evaluation is a separate
            // session.
            oralParam.sessionId = UUID.randomUUID().toString();
            oralParam.appId = "";
            oralParam.soeAppId = "";
            oralParam.secretId = "";
            oralParam.secretKey = "";
            oralParam.token = "";
            String refText = adapter.getData().get(position).getValue();
            Logger.d("refText---" + refText + "mRestType---" + resType);
            oralParam.workMode = 0;
            oralParam.evalMode = 1;
            oralParam.storageMode = 0;
            oralParam.fileType = 3;
            // Only resType 153 (also the default when the extra was missing) selects serverType 0;
            // every other value selects 1.
            if (resType == 153) {
                oralParam.serverType = 0;
            } else {
                oralParam.serverType = 1;
            }
            oralParam.textMode = 0;
            // Uses the coefficient normalised in initViews; a value that is not numeric would
            // throw NumberFormatException here.
            oralParam.scoreCoeff = Double.parseDouble(scoreCoeff);
            oralParam.refText = refText;
            Logger.d("" + oralParam.refText);
            // workMode was set to 0 just above, so the first branch always applies: timeout 5 and
            // retryTimes 5.
            if (oralParam.workMode == 0) {
                oralParam.timeout = 5;
                oralParam.retryTimes = 5;
            } else {
                oralParam.timeout = 5;
                oralParam.retryTimes = 0;
            }

            TAIRecorderParam recorderParam = new OralRecorderParam();
            // Fragment size works out to 1 × 1024 = 1024.
            recorderParam.fragSize = (int) (Double.parseDouble("1") * 1024);
            recorderParam.fragEnable = true;
            Log.d("test", "fragEnable" + recorderParam.fragEnable);
            recorderParam.vadEnable = true;
            recorderParam.vadInterval = 5000;
            Log.d("params", oralParam.toString() + "");
            Log.d("recordParam", recorderParam.toString() + "");

            // The recorder parameters are applied before startRecordAndEvaluation so they take
            // effect for this recording.
            oralEvaluation.setRecorderParam(recorderParam);
            // The start callback only logs the error object; results arrive through the listener
            // set above.
            oralEvaluation.startRecordAndEvaluation(oralParam, new TAIOralEvaluationCallback() {
                @Override
                public void onResult(final TAIError error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int code = error.code;
                            Log.d("", "" + new Gson().toJson(error));
                        }
                    });
                }
            });

        }
    }

    /**
     * Sends every item's score to the server after a 100 ms delay. On success it stores the
     * returned record id, recomputes allScored from every item, and refreshes the report button
     * and step bar.
     */
    private void uploadScores() {
        final String uid = App.getInstance().getUidOrDefault();
        final String token = App.getInstance().getToken();
        // Copies the session values into locals so the delayed Runnable uses those taken at this
        // call.
        final String topicId = this.topicId;
        List<ScoreEntity> scoreEntityList = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            SmartOralEvaluationContentEntity entity = adapter.getData().get(i);
            // A null item is replaced by an empty entity, so the JSON array always has one entry
            // per item, in item order.
            if (entity == null) {
                entity = new SmartOralEvaluationContentEntity();
            }
            ScoreEntity scoreEntity = new ScoreEntity(entity);
            scoreEntityList.add(scoreEntity);
        }
        scoresJson = new Gson().toJson(scoreEntityList);
        Logger.d("score........." + scoresJson);
        // new Handler() binds to the calling thread's looper; the caller here is a runnable on the
        // UI thread, so the upload starts on the main thread.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final ApiCallback callback = new ApiCallback(SmartOralEvaluationActivity.this) {
                    @Override
                    public void onSuccess(JSONArray result) {
                        super.onSuccess(result);
                        // Reset to true here, so the loop below alone decides the flag; an empty
                        // list sets it false.
                        allScored = true;
                        if (result.length() > 0) {
                            try {
                                // Only the first element of the response is read, and its id
                                // becomes alterId for the uploads that follow.
                                UploadScoreResultEntity uploadScoreResultEntity = new Gson().fromJson(result.get(0).toString(), UploadScoreResultEntity.class);
                                if (uploadScoreResultEntity != null) {
                                    alterId = uploadScoreResultEntity.getId();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (ListUtil.isListEmpty(adapter.getData())) {
                            allScored = false;
                        }
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (adapter.getData().get(i).getRecoderResultEntity() != null) {
                                if (adapter.getData().get(i).getRecoderResultEntity().getSuggestedScore() <= 0) {
                                    allScored = false;
                                }
                            } else {
                                allScored = false;
                            }
                        }
                        if (allScored) {
                            tvTestReport.setVisibility(View.VISIBLE);
                        } else {
                            tvTestReport.setVisibility(View.GONE);
                        }
                        updateStepLine();
                    }
                };
                // alterId and scoresJson are read when the delayed Runnable runs, not when
                // uploadScores was called.
                ApiClient.getInstance().uploadScores(alterId, uid, token, topicId, scoresJson, "", resId, this, callback);
            }
        };
        handler.postDelayed(runnable, 100);
    }

    /**
     * Passes the current scoresJson and titles to the report; onActivityResult closes this screen
     * when the report returns RESULT_OK.
     */
    private void openTestReport() {
        Intent intent = new Intent(this, SmartOralEvaluationTestReportActivity.class);
        intent.putExtra(EXTRA_DATA_SCORES, scoresJson);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CLASS_TITLE, classTitle);
        intent.putExtra(EXTRA_CLASS_ID, classId);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * The player is created on first use; any exception from play is caught and logged, and
     * isPlaying is set only when play returns normally.
     */
    private void playAudio(String file) {
        try {
            if (audioPlayer == null) {
                initAudioPlayer();
            }
            Logger.d("playpath-=---------" + file);
            audioPlayer.play(file);
            isPlaying = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetPlayingState() {
        isPlaying = false;
    }

    protected void initAudioPlayer() {
        // The player receives MyHandler, through which it reports playback state back to this
        // screen.
        audioPlayer = new AudioPlayer(this, handler);
    }

    /**
     * Stops the player and clears the item flags for whichever source was playing. The standard
     * branch clears each item's StartPlayerAudiol flag, and the recording branch clears each
     * item's StartRecoderAudio flag; the source flag is then reset and the list redrawn.
     */
    private void stopAllPlayback() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (isPlayerStandardAudio) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setStartPlayerAudiol(false);
            }
            isPlayerStandardAudio = false;
        } else if (isPlayerRecoderAudio) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setStartRecoderAudio(false);
            }
            isPlayerRecoderAudio = false;
        }
        adapter.notifyDataSetChanged();
        isPlaying = false;

    }

    @Override
    public void handleBack() {
        // Playback is stopped on both paths; while any item lacks a positive score, the exit
        // dialog asks for confirmation instead of leaving.
        if (!allScored) {
            stopAllPlayback();
            exitDialog.show();
        } else {
            stopAllPlayback();
            super.handleBack();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops audio before teardown, so the player does not keep posting to a finishing screen.
        stopAllPlayback();
        super.onDestroy();
    }

    private void initExitDialog() {
        // Confirm dismisses the dialog and finishes the screen, while cancel only dismisses it;
        // the dialog is created once here and reused by handleBack.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_smart_oral_exit, null);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                finish();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        dialog.setView(view);
        exitDialog = dialog.create();
    }

    /** Writes the pieces of a recording one after another, in the order they came. */
    private static final ExecutorService AUDIO_WRITER = Executors.newSingleThreadExecutor();

    /**
     * 保存录音文件
     *
     * @param data     待保存的二进制数据
     * @param filename 文件的名字
     */
    public static synchronized void saveAudioToFile(final byte[] data, final String dir, final String filename, final boolean append, final boolean autoNewLine) {

        // synchronized covers only queuing the task; the file work runs later on AUDIO_WRITER, so
        // callers return before the data is on disk.
        AUDIO_WRITER.execute(new Runnable() {
            @Override
            public void run() {
                // When external storage is not mounted, the chunk is dropped without an error.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String fileDir = TextUtils.isEmpty(dir) ? Environment.getExternalStorageDirectory() + File.separator : Environment.getExternalStorageDirectory() + File.separator + dir + File.separator;
                    File fileDirectory = new File(fileDir);
                    if (!fileDirectory.exists()) {
                        // If the directory cannot be created, the chunk is dropped.
                        if (!fileDirectory.mkdirs()) {
                            return;
                        }
                    }
                    // An empty filename falls back to a file named app_log.txt in the same
                    // directory.
                    File file = TextUtils.isEmpty(filename)
                            ? new File(fileDir + "app_log.txt")
                            : new File(fileDir + filename);

                    RandomAccessFile randomFile = null;
                    FileOutputStream output = null;
                    try {
                        // Append mode opens or creates the file read-write and writes at its
                        // current end; otherwise FileOutputStream replaces the file's contents.
                        if (append) {
                            randomFile = new RandomAccessFile(file, "rw");
                            randomFile.seek(file.length());
                            randomFile.write(data);
                            if (autoNewLine) {
                                randomFile.write("\n".getBytes());
                            }
                        } else {
                            output = new FileOutputStream(file);
                            output.write(data);
                            output.flush();
                        }
                        if (file.exists()) {
                            Logger.d("file-----" + file.getPath());
                        } else {
                            Logger.d("file--exists---" + file.getPath());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Both handles are closed in finally, so a failed write still releases the
                        // file; a close error is only logged.
                        try {
                            if (null != randomFile) {
                                randomFile.close();
                            }
                            if (null != output) {
                                output.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Static with a weak reference, so queued playback messages do not keep a destroyed activity
     * alive; a message that arrives after the activity is collected is ignored.
     */
    private static class MyHandler extends Handler {
        //对activity的弱引用
        private final WeakReference<SmartOralEvaluationActivity> mActivity;

        private MyHandler(Looper looper, SmartOralEvaluationActivity activity) {
            super(looper);
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SmartOralEvaluationActivity activity = mActivity.get();
            if (activity != null) {
                // Looks up the current item before the switch for every message, so
                // currentPosition must be a valid index even for messages that do not use it.
                SmartOralEvaluationContentEntity entity = activity.adapter.getData().get(activity.currentPosition);
                switch (msg.what) {
                    // Clears the playing flag of the active source on every item and redraws the
                    // list.
                    case 0:
                        if (activity.isPlayerStandardAudio) {
                            for (int i = 0; i < activity.adapter.getData().size(); i++) {
                                activity.adapter.getData().get(i).setStartPlayerAudiol(false);
                            }
                        } else if (activity.isPlayerRecoderAudio) {
                            for (int i = 0; i < activity.adapter.getData().size(); i++) {
                                activity.adapter.getData().get(i).setStartPlayerRecoderAudiol(false);
                            }
                        }
                        activity.adapter.notifyDataSetChanged();
                        AppLogger.logObject("MyHandler", "");
                        AppLogger.logObject("MyHandler", activity.isPlayerStandardAudio + "");
                        AppLogger.logObject("MyHandler", activity.isPlayerRecoderAudio + "");
                        break;
                    // Same flag clearing as case 0, and it also resets isPlaying.
                    case -28:
                        activity.resetPlayingState();
                        if (activity.isPlayerStandardAudio) {
                            for (int i = 0; i < activity.adapter.getData().size(); i++) {
                                activity.adapter.getData().get(i).setStartPlayerAudiol(false);
                            }
                        } else if (activity.isPlayerRecoderAudio) {
                            for (int i = 0; i < activity.adapter.getData().size(); i++) {
                                activity.adapter.getData().get(i).setStartPlayerRecoderAudiol(false);
                            }
                        }
                        activity.adapter.notifyDataSetChanged();
                        AppLogger.logObject("MyHandler", "");
                        AppLogger.logObject("MyHandler", activity.isPlayerStandardAudio + "");
                        AppLogger.logObject("MyHandler", activity.isPlayerRecoderAudio + "");
                        break;
                    // Clears the playing flag of the active source on every item, then sets it on
                    // the item at currentPosition, so only that item shows as playing.
                    case 2:
                        if (activity.isPlayerStandardAudio) {
                            for (int i = 0; i < activity.adapter.getData().size(); i++) {
                                activity.adapter.getData().get(i).setStartPlayerAudiol(false);
                            }
                            entity.setStartPlayerAudiol(true);
                        } else if (activity.isPlayerRecoderAudio) {
                            for (int i = 0; i < activity.adapter.getData().size(); i++) {
                                activity.adapter.getData().get(i).setStartPlayerRecoderAudiol(false);
                            }
                            entity.setStartPlayerRecoderAudiol(true);
                        }
                        activity.adapter.notifyDataSetChanged();
                        AppLogger.logObject("MyHandler", "播放:播放开始 ");
                        AppLogger.logObject("MyHandler", "播放:播放开始mIsPlayerStandardAudio" + activity.isPlayerStandardAudio);
                        AppLogger.logObject("MyHandler", "播放:播放开始mIsPlayerRecoderAudio" + activity.isPlayerRecoderAudio);
                        break;
                    default:
                        break;

                }
            }
        }
    }
}
