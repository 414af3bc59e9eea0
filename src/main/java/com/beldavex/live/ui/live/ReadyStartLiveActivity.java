/*
 * Runs the screen where a host prepares a live broadcast, in one of two modes: a free "just live"
 * mode with a typed title, or a course mode that needs a chosen course name and topic id. Course
 * data arrive from fetchRoomInfo into courseBean, and picking a topic fills the topic fields that
 * startLive and createRoom read. If a share target is selected, startLive opens sharing and sets
 * pendingStart, and onResume then creates the room; otherwise the room is created at once. A cover
 * image comes from the camera (request 1) or the gallery (request 2), then goes through a crop
 * (request 0) whose output file becomes coverFile. createRoom uploads that file, and a successful
 * reply opens StartLiveActivity with the returned stream details.
 */
package com.beldavex.live.ui.live;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import callback.ApiCallback;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.adapter.ReadyTopicAdapter;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.ReadyCourseBean;
import com.beldavex.live.bean.ReadyTopicsBean;
import com.beldavex.live.bean.UserBean;
import com.beldavex.live.ui.live.barrage.BarrageSettingPopup;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.FileUtils;
import com.beldavex.live.utils.ImageDownloader;
import com.beldavex.live.utils.ImageUtils;
import com.beldavex.live.utils.KeyboardUtils;
import com.beldavex.live.utils.ShareUtils;
import com.beldavex.live.utils.StringUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.BottomTocsDialog;
import com.beldavex.live.widget.ClearEditText;
import com.beldavex.live.widget.ReadyCourseDialog;

import imageloader.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import api.ApiClient;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReadyStartLiveActivity extends SimpleActivity {

    @BindView(R.id.iv_ready_cover)
    ImageView mIvReadyCover;
    @BindView(R.id.tv_ready_swGoLive)
    TextView mTvReadySwGoLive;
    @BindView(R.id.tv_ready_swCourse)
    TextView mTvReadySwCourse;
    @BindView(R.id.iv_ready_swGoLive)
    ImageView mIvReadySwGoLive;
    @BindView(R.id.iv_ready_swCourse)
    ImageView mIvReadySwCourse;
    @BindView(R.id.ll_ready_justLive_con)
    LinearLayout mLlReadyJustLiveCon;
    @BindView(R.id.rl_ready_justLive_topics)
    RelativeLayout mRlReadyJustLiveTopics;
    @BindView(R.id.et_ready_topic)
    ClearEditText mEtReadyTopic;
    @BindView(R.id.tv_ready_common_courseTitle)
    TextView mTvReadyCommonCourseTitle;
    @BindView(R.id.rl_ready_common_course)
    RelativeLayout mRlReadyCommonCourse;
    @BindView(R.id.tv_ready_common_topic_cn)
    TextView mTvReadyCommonTopicCn;
    @BindView(R.id.tv_ready_common_topic_en)
    TextView mTvReadyCommonTopicEn;
    @BindView(R.id.rl_ready_common_topics)
    RelativeLayout mRlReadyCommonTopics;
    @BindView(R.id.ll_ready_course_con)
    LinearLayout mLlReadyCourseCon;
    @BindView(R.id.rl_ready_for)
    RelativeLayout mRlReadyFor;
    @BindView(R.id.iv_ready_share_qq)
    ImageView mIvReadyShareQq;
    @BindView(R.id.iv_ready_share_wx)
    ImageView mIvReadyShareWx;
    @BindView(R.id.iv_ready_share_fb)
    ImageView mIvReadyShareFb;
    @BindView(R.id.iv_ready_share_twitter)
    ImageView mIvReadyShareTwitter;
    @BindView(R.id.iv_ready_more)
    ImageView mIvReadyMore;
    @BindView(R.id.iv_ready_close)
    ImageView mIvReadyClose;
    @BindView(R.id.tv_ready_title)
    TextView mTvReadyTitle;
    @BindView(R.id.btn_ready_start)
    Button mBtnReadyStart;
    private static final String TAG = "ReadyStartLiveActivity";
    // share target: 1 WeChat, 3 QQ, 5 Facebook, 6 Twitter, 9 none
    private int shareType = 9;
    /**
     * Sent to StartLiveActivity under the extra key isFrontCameraMirro.
     */
    private boolean frontCameraMirror = false;
    /**
     * Directory for crop output files, built once when the class loads from the external storage
     * root.
     */
    private static final String PORTRAIT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhoneLive/Portrait/";
    /**
     * Cover image uploaded by createRoom; createCropUri sets it before the crop starts, and the
     * download callback in loadCover also sets it; it stays null until one of those runs.
     */
    private File coverFile;
    /**
     * Path of the crop output, decoded into the cover view when the crop result (request 0) comes
     * back.
     */
    private String cropPath;
    private BarrageSettingPopup barragePopup;
    /**
     * Set by every startLive call, but onResume acts on it only while shareType is not 9, so the
     * room is created after the user returns from sharing.
     */
    private boolean pendingStart = false;
    private ReadyCourseDialog coursePopup;
    private BottomTocsDialog topicPopup;
    /**
     * liveType and liveDesc are sent unchanged to createLive.
     */
    private String liveType = "0";
    /**
     * Chooses the branch in startLive: true after the go-live tab is tapped, false after the
     * course tab is tapped.
     */
    private boolean justLive = false;
    private String liveDesc = "";
    /**
     * The three type fields start at "0"; startLive sets them to null in just-live mode, and in
     * course mode replaces them with the chosen class's values only when its type_course is
     * non-empty.
     */
    private String typeCourse = "0";
    private String typeGroup = "0";
    private String typeLevel = "0";
    private Uri cropUri;
    private Uri cameraUri;
    /**
     * Index into courseBean.info.classX, set by selectCourse and read by startLive to find the
     * class types.
     */
    private int courseIndex = 0;
    private String classId = "";
    private String courseName = "";
    /**
     * Topic fields are filled by selectTopic, emptied by clearTopic, and sent to createLive and
     * StartLiveActivity.
     */
    private String topicTitleCn = "";
    private String topicTitleEn = "";
    private String topicId = "";
    private ReadyCourseBean courseBean;
    private ReadyTopicsBean topicsBean;
    private UserBean user;
    /**
     * Forwarded to StartLiveActivity as the jump_topics_url extra.
     */
    private String jumpTopicsUrl;
    private String subject;
    private String pendingNotice = "";
    private String pendingTag = "";
    private String pendingRemark = "";
    private String pendingExtra = "";
    /**
     * Width and height in pixels of the square crop output.
     */
    private static final int CROP_SIZE = 400;


    /**
     * The cover view starts unclickable; only loadCover turns it back on, so the image source
     * dialog cannot open before then.
     */
    @Override
    protected void initViews() {
        mIvReadyCover.setEnabled(false);
        mIvReadyCover.setClickable(false);
        UiUtils.setBoldText(mTvReadyTitle, true);
        barragePopup = new BarrageSettingPopup(this);
        // Starts the asynchronous fetch of course data, which fills courseBean when it succeeds.
        loadRoomInfo();
        user = App.getInstance().getLoginUser();

    }


    @OnClick({R.id.iv_ready_close, R.id.btn_ready_start, R.id.iv_ready_cover, R.id.iv_ready_more, R.id.iv_ready_share_qq, R.id.iv_ready_share_wx, R.id.iv_ready_share_fb, R.id.iv_ready_share_twitter,
            R.id.rl_ready_common_course, R.id.rl_ready_common_topics, R.id.iv_ready_swGoLive, R.id.tv_ready_swGoLive, R.id.iv_ready_swCourse, R.id.tv_ready_swCourse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ready_close:
                finish();
                break;
            case R.id.btn_ready_start:
                startLive();
                break;
            case R.id.iv_ready_cover:
                showImageSourceDialog();
                break;
            case R.id.iv_ready_more:
                barragePopup.showPopupWindow();
                break;
            // Tapping a selected target turns it off: with shareType 1, tapping this gives 9; with
            // shareType 3, it gives 1. updateShareSelection then resets all four icons, so at most
            // one stays selected, whatever the toggle line above did.
            case R.id.iv_ready_share_wx: {
                mIvReadyShareWx.setSelected(!mIvReadyShareWx.isSelected());
                shareType = 1 == shareType ? 9 : 1;
                updateShareSelection(shareType);
                break;
            }

            case R.id.iv_ready_share_qq: {
                mIvReadyShareQq.setSelected(!mIvReadyShareQq.isSelected());
                shareType = 3 == shareType ? 9 : 3;
                updateShareSelection(shareType);
                break;
            }
            case R.id.iv_ready_share_fb: {
                mIvReadyShareFb.setSelected(!mIvReadyShareFb.isSelected());
                shareType = 5 == shareType ? 9 : 5;
                updateShareSelection(shareType);
                break;
            }
            case R.id.iv_ready_share_twitter: {
                mIvReadyShareTwitter.setSelected(!mIvReadyShareTwitter.isSelected());
                shareType = 6 == shareType ? 9 : 6;
                updateShareSelection(shareType);
                break;
            }
            case R.id.rl_ready_common_course: {
                showCoursePicker();
                break;
            }
            case R.id.rl_ready_common_topics: {
                showTopicPicker();
                break;
            }
            // Go-live tab: styles the start button as enabled, shows the free-text title box and
            // hides the course controls.
            case R.id.iv_ready_swGoLive:
            case R.id.tv_ready_swGoLive:
                mBtnReadyStart.setBackgroundResource(R.drawable.sele_btn_back_live_open_enable);
                mBtnReadyStart.setTextColor(UiUtils.getColor(R.color.sele_color_singin));
                mIvReadySwCourse.setImageResource(R.drawable.ready_discheck);
                mIvReadySwGoLive.setImageResource(R.drawable.ready_check);
                mLlReadyCourseCon.setVisibility(View.INVISIBLE);
                mLlReadyJustLiveCon.setVisibility(View.VISIBLE);
                justLive = true;
                break;
            case R.id.iv_ready_swCourse:
            case R.id.tv_ready_swCourse:
                // The button gets the disabled style only while no topic is shown; it still stays
                // clickable, and startLive does the real check.
                if (TextUtils.isEmpty(mTvReadyCommonTopicCn.getText().toString().trim())) {
                    mBtnReadyStart.setBackgroundResource(R.drawable.shape_btn_back_live_open_disable);
                    mBtnReadyStart.setTextColor(UiUtils.getColor(R.color.mainTextcolor));
                }
                mIvReadySwCourse.setImageResource(R.drawable.ready_check);
                mIvReadySwGoLive.setImageResource(R.drawable.ready_discheck);
                mLlReadyCourseCon.setVisibility(View.VISIBLE);
                mLlReadyJustLiveCon.setVisibility(View.INVISIBLE);
                UiUtils.hideSoftInput(this);
                justLive = false;
                break;
        }
    }


    /**
     * 加载默认头像
     */
    private void loadAvatar() {
        // Loads the avatar only when a thumbnail URL exists, showing the change-cover drawable
        // while it loads.
        if (!TextUtils.isEmpty(user.getAvatar_thumb())) {
            ImageLoader.with(this).load(user.getAvatar_thumb()).placeholder(R.drawable.ready_changecover).circleCrop().into(mIvReadyCover);
        }
    }

    /**
     * 显示主题选择器
     */
    private void showTopicPicker() {
        // With no topic data, the message depends on courseBean: if course data exist, the topics
        // are still pending; otherwise the user must pick a course first.
        if (topicsBean != null) {
            if (topicsBean.tocs.size() == 0) {
                UiUtils.showToast(UiUtils.getStringById(R.string.no_topic));
            } else {
                topicPopup = new BottomTocsDialog();
                // Choosing a row stores that topic through selectTopic, then closes the sheet.
                topicPopup.createAdapter(this, topicsBean.tocs, true).setOnItemClickListener(new ReadyTopicAdapter.ReadyTopicClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        selectTopic(position);
                        topicPopup.dismiss();
                    }
                });
                // Any exception from show is printed and swallowed, so the screen stays open
                // without the sheet.
                try {
                    topicPopup.show(getSupportFragmentManager());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            if (courseBean != null) {
                UiUtils.showToast(UiUtils.getStringById(R.string.please_wait_data));
            } else {
                UiUtils.showToast(UiUtils.getStringById(R.string.select_course_first));
            }
        }
    }

    /**
     * 显示课程选择器
     */
    private void showCoursePicker() {
        // Opens the course dialog only when the fetched data hold at least one class; with no data
        // yet, it shows a wait message and fetches again.
        if (courseBean != null) {
            if (courseBean.info.classX.size() == 0) {
                UiUtils.showToast(UiUtils.getStringById(R.string.no_course_found));
            } else {
                coursePopup = new ReadyCourseDialog();
                try {
                    coursePopup.show(getSupportFragmentManager());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            UiUtils.showToast(UiUtils.getStringById(R.string.please_wait_data));
            loadRoomInfo();
        }

    }

    /**
     * 选择默认主题
     */
    private void selectDefaultTopic(String id) {
        // Picks the topic that matches the last class used. For example, class_last[0] has classid
        // "12" and topic_id "7", id is "12" and the tocs ids are [3, 7, 9], so the index is 1. A
        // different id or no matching topic gives index 0. A non-numeric topic_id makes parseInt
        // throw, and topicsBean must be non-null when the ids match.
        List<ReadyCourseBean.InfoBean.ClassLastBean> class_last = courseBean.info.class_last;
        if (class_last.size() != 0) {
            ReadyCourseBean.InfoBean.ClassLastBean classLastBean = class_last.get(0);
            int index = 0;
            if (id.equals(classLastBean.classid)) {
                for (int i = 0; i < topicsBean.tocs.size(); i++) {
                    if (topicsBean.tocs.get(i).id == Integer.parseInt(classLastBean.topic_id)) {
                        index = i;
                        break;
                    }
                }
            }
            selectTopic(index);
        } else {
            selectTopic(0);
        }
    }

    /**
     * 清除之前记录的主题
     */
    private void clearTopic() {
        // Resets both the stored topic values and their labels, so startLive's course-mode check
        // fails until a new topic is chosen.
        topicId = "";
        topicTitleEn = "";
        topicTitleCn = "";
        mTvReadyCommonTopicCn.setText("");
        mTvReadyCommonTopicEn.setText("");
    }

    /**
     * 启动直播间
     */
    private void startLive() {
        // Just-live mode sends null types and the typed title as the course name, and empties the
        // class and Chinese topic fields. topicTitleEn is kept, so createRoom may still send an
        // earlier English title.
        if (justLive) {
            typeCourse = null;
            typeGroup = null;
            typeLevel = null;
            courseName = mEtReadyTopic.getText().toString().trim();
            topicTitleCn = "";
            topicId = "";
            classId = "";
        } else {
            // Course mode stops here with a toast unless both a course name and a topic id are
            // set.
            if ((TextUtils.isEmpty(courseName)) || (TextUtils.isEmpty(topicId))) {
                UiUtils.showToast(UiUtils.getStringById(R.string.notopic_tolive));
                return;
            }

            // Takes the types from the class at courseIndex; if its type_course is empty, the
            // earlier values (initially "0") are kept.
            if (courseBean != null) {
                ReadyCourseBean.InfoBean.ClassBean classBean = courseBean.info.classX.get(courseIndex);
                String type = classBean.type_course;
                String type_group = classBean.type_group;
                String type_level = classBean.type_level;

                if (!TextUtils.isEmpty(type)) {
                    typeCourse = type;
                    typeGroup = type_group;
                    typeLevel = type_level;
                    subject = classBean.subject;
                }
            }
        }
        // When a share target is set, sharing opens first and onResume creates the room on return;
        // with 9, the room is created now.
        if (shareType != 9) {
            ShareUtils.shareByType(this, shareType, user, user.getSubject());
        } else {
            createRoom();
        }
        pendingStart = true;
        KeyboardUtils.hideKeyboard(this);
    }


    /**
     * Clears the flag before calling createRoom, so a later resume does not create a second room.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pendingStart && shareType != 9) {
            pendingStart = false;
            createRoom();
        }
    }

    /**
     * 创建房间
     */
    private void createRoom() {
        // Disabling the button blocks repeat requests; each of the callback's three handlers turns
        // it back on.
        mBtnReadyStart.setEnabled(false);
        showLoading(UiUtils.getStringById(R.string.please_wait), false);
        // The topic is sent as Chinese and English titles joined by a space: "A" and "B" become "A
        // B", and two empty titles become " ".
        ApiClient.getInstance().createLive(user.getUid(), user.getAvatar(), user.getAvatar_thumb(), courseName, user.getToken(), user.getUser_nicename(),
                coverFile, liveType, liveDesc, classId, typeCourse, typeGroup, typeLevel, topicTitleCn + " " + topicTitleEn, topicId, this, new CreateLiveCallback(this));

    }

    /**
     * 设置封面
     */
    private void showImageSourceDialog() {
        // Item 0 is the camera and item 1 is the album, matching the which checks below.
        DialogUtils.createListDialog(this, new String[]{getApplicationContext().getString(R.string.Camera), getApplicationContext().getString(R.string.photo_album)},

                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // From Android M on, both camera and storage permissions must be granted.
                        // If either is missing, they are requested with code 5 and the chosen
                        // action is not run in this pass.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(ReadyStartLiveActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(ReadyStartLiveActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(ReadyStartLiveActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                            } else {
                                if (which == 0) {
                                    openCamera();
                                } else {
                                    openGallery();
                                }
                            }
                        } else {
                            if (which == 0) {
                                openCamera();
                            } else {
                                openGallery();
                            }
                        }

                    }
                }).create().show();

    }

    /**
     * 更新分享按钮选择状态
     */
    private void updateShareSelection(int shareType) {
        // Clears all four icons, then selects only the one matching the code; 9 or any other value
        // leaves none selected.
        mIvReadyShareWx.setSelected(false);
        mIvReadyShareQq.setSelected(false);
        mIvReadyShareFb.setSelected(false);
        mIvReadyShareTwitter.setSelected(false);
        switch (shareType) {
            case 1:
                mIvReadyShareWx.setSelected(true);
                break;
            case 3:
                mIvReadyShareQq.setSelected(true);
                break;
            case 5:
                mIvReadyShareFb.setSelected(true);
                break;
            case 6:
                mIvReadyShareTwitter.setSelected(true);
                break;
        }
    }

    /**
     * 加载房间信息
     */
    private void loadRoomInfo() {
        // On success the reply is parsed into courseBean; a parse failure is printed and leaves
        // courseBean as it was.
        ApiClient.getInstance().fetchRoomInfo(App.getInstance().getUid(), this, new ApiCallback(this) {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                try {
                    AppLogger.logDebug(TAG, "createRoomBefore:" + data);
                    courseBean = SimpleActivity.gson.fromJson(data.toString(), ReadyCourseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 选择课程
     */
    private void selectCourse(int position) {
        // Stores the index that startLive later reads; a position outside classX throws before
        // anything is set.
        courseIndex = position;
        courseName = courseBean.info.classX.get(position).name;
        classId = courseBean.info.classX.get(courseIndex).id;
        if (!TextUtils.isEmpty(courseName)) {
            mTvReadyCommonCourseTitle.setText(courseName);
        } else {
            mTvReadyCommonCourseTitle.setText("");
        }
    }


    /**
     * Handles the createLive reply; every handler re-enables the start button that createRoom
     * disabled.
     */
    private class CreateLiveCallback extends ApiCallback {
        public CreateLiveCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(JSONArray data) {
            super.onSuccess(data);
            AppLogger.logDebug(TAG, "CreateLiveResult:" + data);
            mBtnReadyStart.setEnabled(true);
            try {
                // Reads the first array element; a missing key throws JSONException, which is
                // caught and printed, and the next screen is not opened.
                JSONObject jo = data.getJSONObject(0);
                String stream = jo.getString("stream");
                String fee = jo.getString("barrage_fee");
                String votestotal = jo.getString("votestotal");
                String push = jo.getString("push");
                String chatserver = jo.getString("chatserver");
                String showid = jo.getString("showId");

                // Combines the server's stream, push and chat values with the course, topic and
                // mode chosen on this screen.
                Intent intent = new Intent(ReadyStartLiveActivity.this, StartLiveActivity.class);
                intent.putExtra("stream", stream);
                intent.putExtra("barrage_fee", fee);
                intent.putExtra("votestotal", votestotal);
                intent.putExtra("push", push);
                intent.putExtra("chaturl", chatserver);
                intent.putExtra("showId", showid);
                intent.putExtra("mClassid", classId);
                intent.putExtra("courseTitleEn", courseName);
                intent.putExtra("jump_topics_url", jumpTopicsUrl);
                intent.putExtra("topicNameCN", topicTitleCn);
                intent.putExtra("topicNameEN", topicTitleEn);
                intent.putExtra("detailsId", topicId);
                intent.putExtra("is_justLive", justLive);
                intent.putExtra("isFrontCameraMirro", frontCameraMirror);
                startActivity(intent);
                // Closing this activity means going back from StartLiveActivity does not return to
                // the setup screen.
                finish();
                hideLoading();


                AppLogger.logObject("Use-time0", new DateTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String errorMessage) {
            hideLoading();
            UiUtils.showToast(UiUtils.getStringById(R.string.readylive_error));
            mBtnReadyStart.setEnabled(true);
        }

        @Override
        public void onError(int errorCode, String errorMessage, String url) {
            super.onError(errorCode, errorMessage, url);
            hideLoading();
            mBtnReadyStart.setEnabled(true);
        }
    }

    /**
     * 加载封面
     */
    private void loadCover(int position) {
        // Position -1 shows the user's avatar and lets the cover be changed. Otherwise the class
        // thumbnail is downloaded on a new thread and the cover is locked. A class with no
        // thumbnail gets the default drawable and an editable cover.
        if (position == -1) {
            loadAvatar();
            mIvReadyCover.setEnabled(true);
            mIvReadyCover.setClickable(true);
        } else {

            String coverUrl = courseBean.info.classX.get(position).class_thumb;
            if (!TextUtils.isEmpty(coverUrl)) {
                // Cache key made from the class name and id: "Math" and "12" give "Math12".
                String key = courseBean.info.classX.get(position).name + courseBean.info.classX.get(position).id;
                ImageDownloader downloader = new ImageDownloader(this, coverUrl, key, new ImageDownloader.ImageDownloadCallback() {
                    @Override
                    public void onFileSaved(File filePath) {
                        AppLogger.logObject(TAG, "File:" + filePath.getAbsolutePath());
                        // The downloaded file becomes the cover that createRoom uploads.
                        coverFile = filePath;
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        AppLogger.logObject(TAG, "Bitmap:");
                        // The callback may run on the download thread, so the bitmap is set on the
                        // main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mIvReadyCover.setImageBitmap(bitmap);
                            }
                        });

                    }

                    @Override
                    public void onDownloadFailed() {
                        AppLogger.logObject(TAG, "onDownLoadFailed:");
                    }
                });
                new Thread(downloader).start();
                mIvReadyCover.setEnabled(false);
                mIvReadyCover.setClickable(false);
            } else {
                mIvReadyCover.setImageResource(R.drawable.ready_changecover);
                mIvReadyCover.setEnabled(true);
                mIvReadyCover.setClickable(true);
            }
        }
    }

    /**
     * 选择课程主题
     */
    private void selectTopic(int position) {
        // A null topicsBean or a bad position throws on the first lookup, so no field changes; the
        // exception is printed.
        try {
            topicTitleCn = topicsBean.tocs.get(position).title;
            topicId = String.valueOf(topicsBean.tocs.get(position).id);
            topicTitleEn = topicsBean.tocs.get(position).title_en;

            UiUtils.setTwoTexts(mTvReadyCommonTopicCn, topicTitleCn, mTvReadyCommonTopicEn, topicTitleEn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Needs mounted external storage to create the save folder; otherwise it shows a toast and
     * stops. The camera writes to cameraUri, which the request 1 result passes to the crop.
     */
    private void openCamera() {
        String saveDir = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/phonelive/Camera/";
            File dir = new File(saveDir);
            if (!dir.exists()) {
                dir.mkdirs(); // 创建文件夹
            }
        }

        if (StringUtils.isEmpty(saveDir)) {
            App.showToast("无法保存照片，请检查SD卡是否挂载");
            return;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        String timeStamp = dateFormat.format(new Date());
        String filename = "phonelive_" + timeStamp + ".jpg";


        cameraUri = Uri.fromFile(new File(saveDir, filename));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, 1);
    }

    /**
     * Before KitKat it uses GET_CONTENT, later PICK on external images; both use request code 2,
     * whose result Uri goes to the crop.
     */
    private void openGallery() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, ""), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, ""), 2);
        }

    }


    /**
     * 创建要裁剪的图片的url
     */
    private Uri createCropUri(Uri originalUri) {
        // Takes the source file path from ImageUtils.getPath, or from getRealPath when that is
        // empty, and uses its extension, with "jpg" as the fallback; a "png" source gives
        // "phonelive_crop_<timestamp>.png". It sets cropPath, coverFile and cropUri as side
        // effects. If storage is not mounted, it shows a toast and returns null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(PORTRAIT_DIR);
            if (!dir.exists()) {
                dir.mkdirs(); // 创建文件夹
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("");
            String timeStamp = dateFormat.format(new Date());
            String filePath = ImageUtils.getPath(originalUri);

            if (StringUtils.isEmpty(filePath)) {
                filePath = ImageUtils.getRealPath(this, originalUri);
            }
            String extension = FileUtils.getExtension(filePath);

            if (StringUtils.isEmpty(extension)) {
                extension = "jpg";
            }
            String filename = "phonelive_crop_" + timeStamp + "." + extension;
            cropPath = PORTRAIT_DIR + filename;
            coverFile = new File(cropPath);
            cropUri = Uri.fromFile(coverFile);
            return cropUri;
        }
        UiUtils.showToastById(R.string.checkSD);
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. Request 1 (camera) and 2 (gallery) go on to the
        // crop, and request 0 (crop) shows the cropped file.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 0:
                if (coverFile != null) {
                    mIvReadyCover.setImageBitmap(BitmapFactory.decodeFile(cropPath));
                }
                break;
            case 1:

                cropImage(cameraUri);
                break;
            case 2:

                cropImage(data.getData());
                break;
        }

    }

    /**
     * 裁剪图片
     */
    private void cropImage(Uri oldUri) {
        // Asks the system crop activity for a 1:1 image scaled to CROP_SIZE square, written to the
        // Uri from createCropUri; its result comes back as request 0.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(oldUri, "image/*");
        Uri newUri = createCropUri(oldUri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, newUri);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ready_start_live;
    }

}
