package com.beldavex.live.ui.live;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Chronometer;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ApiClient;
import butterknife.BindView;
import callback.ApiCallback;
import com.beldavex.live.R;
import com.beldavex.live.adapter.ReadyTopicAdapter;
import com.beldavex.live.base.ShowLiveActivityBase;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.ReadyOpenBean;
import com.beldavex.live.bean.ReadyTopicsBean;
import com.beldavex.live.bean.TocsEntity;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.ViewAnimUtils;
import com.beldavex.live.widget.BottomTocsDialog;
import com.beldavex.live.widget.NoScrollViewPager;
import com.beldavex.live.widget.ShareLayout;
import org.json.JSONException;
import org.json.JSONObject;

public class StartLiveActivity extends ShowLiveActivityBase {
    @BindView(R.id.rl_menu2)
    RelativeLayout rlMenu2;
    @BindView(R.id.ll_menu_2)
    LinearLayout llMenu2;
    @BindView(R.id.sv_live_open_class_table)
    HorizontalScrollView svLiveOpenClassTable;
    @BindView(R.id.tv_live_open_class_table_cn)
    TextView tvLiveOpenClassTableCn;
    @BindView(R.id.tv_live_open_class_table_en)
    TextView tvLiveOpenClassTableEn;
    @BindView(R.id.rl_menu3)
    RelativeLayout rlMenu3;
    @BindView(R.id.ll_menu_3)
    LinearLayout llMenu3;
    @BindView(R.id.sv_live_open_class_notes)
    HorizontalScrollView svLiveOpenClassNotes;
    @BindView(R.id.tv_live_open_class_notes_cn)
    TextView tvLiveOpenClassNotesCn;
    @BindView(R.id.tv_live_open_class_notes_en)
    TextView tvLiveOpenClassNotesEn;
    @BindView(R.id.sl_sharp)
    ShareLayout slSharp;
    @BindView(R.id.iv_live_open_look_class)
    ImageView ivLiveOpenLookClass;
    @BindView(R.id.view_custom_toast_cn)
    TextView viewCustomCN;
    @BindView(R.id.view_custom_toast_en)
    TextView viewCustomEN;
    @BindView(R.id.tv_live_time)
    Chronometer mTvLiveTime;
    @BindView(R.id.pl_over_time)
    LinearLayout mPlOverTime;
    @BindView(R.id.liveViewPager)
    NoScrollViewPager mLiveViewPager;
    private String classTableCn;          //设置课程名称
    private String bookName;              //设置课程名称
    private String classNotesCn;          //设置笔记名称
    private String noteId;                 //设置笔记的ID
    private String detailsId;
    private String defaultTitleCn;
    private String defaultTitleEn;
    private int topicIndex = 0;
    private ReadyOpenBean.InfoBean classInfo;
    private String notebookUrl;
    private String pendingClassNameCn;
    private String classNameCn;
    private String classNameEn;
    private UiHandler handler8 = new UiHandler(this);
    private String classNotesEn;
    private String classId;
    private int classIndex = -1;
    private LivePagerAdapter jsBridge;
    private boolean tableAnimApplied = false;                 // 加载显示课表的动画设置
    private boolean notesAnimApplied = false;                 // 加载显示笔记的动画设置
    private int topicDialogType = 0;
    private int topicDialogFlag = 0;
    private ReadyTopicsBean readyTopics;   //显示课表条目信息的bean
    private ReadyTopicsBean notesTopics;      //显示笔记条目信息的bean
    private BottomTocsDialog liveSelectorDialog;

    /**
     * 获取课课表、直播笔记对应的笔记
     */
    public void loadNotebook(int position) {
        // 笔记的url
        notebookUrl = classInfo.usersClassInfo.classX.get(position).notebook_url;
        if (!TextUtils.isEmpty(notebookUrl)) {
            ApiClient.getInstance().requestNotebook(notebookUrl, this, new ApiCallback(activity) {
                @Override
                public void onError(int errorNo, String strMsg, String token) {
                    super.onError(errorNo, strMsg, token);
                    refreshCourseTitle();
                    syncLiveDetails();
                }

                @Override
                public void onMessage(String msg) {
                    // An empty message means the class has no notebook. It gets its own toast
                    // instead of the default handling.
                    if ("".equals(msg)) {
                        UiUtils.showToast("您没有设置笔记！！！");
                    } else {
                        super.onMessage(msg);
                    }
                    refreshCourseTitle();
                    syncLiveDetails();
                }

                @Override
                public void onResponse(String strMsg) {
                    super.onResponse(strMsg);
                    AppLogger.log("notebook", "mNotBookUrl:" + strMsg);
                }

                @Override
                public void onSuccess(JSONObject resp) {
                    super.onSuccess(resp);
                    AppLogger.log("notebook", "mNotBookUrl:" + resp);
                    try {
                        // The topics sit as a JSON string under "info". If it cannot be read,
                        // notesTopics keeps its earlier value.
                        notesTopics = SimpleActivity.gson.fromJson(resp.getString("info"), ReadyTopicsBean.class);  //需要将返回的json数据转为bean对象
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (notesTopics.tocs.size() != 0) {
                        TocsEntity entity = new TocsEntity();
                        entity.id = 0;
                        entity.title = "无";
                        entity.title_en = "none";
                        // The placeholder goes in at index 0, so every server entry moves up one
                        // place, and index 0 is what selectTopic then applies. A new notebook
                        // therefore starts on "无"/"none", and its id 0 is sent as noteId "0".
                        notesTopics.tocs.add(0, entity);
                        llMenu3.setVisibility(View.VISIBLE);
                        slSharp.setVisibility(View.VISIBLE);
                        selectTopic(classInfo.usersClassInfo.classX.get(position).id, true, position);
                    } else {
                        llMenu3.setVisibility(View.GONE);
                        // The share layout is shown even when there are no notes to select.
                        slSharp.setVisibility(View.VISIBLE);
                        syncLiveDetails();  //刷新直播间
                    }
                    refreshCourseTitle();
                }
            });
        } else {
            llMenu3.setVisibility(View.GONE);
            slSharp.setVisibility(View.VISIBLE);
            refreshCourseTitle();
            syncLiveDetails();  //刷新直播间
        }


    }

    /**
     * notebookId is not used. The first entry is always applied, and position is passed on as the
     * class index, so applyTopic skips its own title refresh.
     */
    private void selectTopic(String notebookId, boolean isNotes, int position) {
        applyTopic(0, isNotes, position);
    }

    /**
     * classIndex -1 marks a pick made in the selector dialog. Only then does the table branch sync
     * the live room and refresh the title. The topicIndex parameter hides the field, and only the
     * table branch writes it back. Any exception, such as an index outside tocs, is printed and
     * the rest of the update is skipped.
     */
    private void applyTopic(int topicIndex, boolean isNotes, int classIndex) {
        try {
            if (!isNotes) {  //是否课表
                this.topicIndex = topicIndex;
                classTableCn = readyTopics.tocs.get(topicIndex).title;
                pendingClassNameCn = String.valueOf(readyTopics.tocs.get(topicIndex).id);
                bookName = readyTopics.tocs.get(topicIndex).title_en;
                defaultTitleEn = bookName;
                defaultTitleCn = classTableCn;
                detailsId = pendingClassNameCn;
                currentUser.setTopicId(detailsId);
                ivLiveOpenLookClass.setVisibility(View.VISIBLE);
                // The table row is shown when either language has text, and only the filled
                // languages are made visible.
                if (!TextUtils.isEmpty(classTableCn) || !TextUtils.isEmpty(bookName)) {
                    svLiveOpenClassTable.setVisibility(View.VISIBLE);
                    liveRoomController.requestClassData(classId);
                    if (TextUtils.isEmpty(classTableCn)) { //若课表未展示中文
                        tvLiveOpenClassTableCn.setVisibility(View.GONE);
                        tvLiveOpenClassTableEn.setVisibility(View.VISIBLE);
                        tvLiveOpenClassTableEn.setText(bookName);
                    } else {
                        if (TextUtils.isEmpty(bookName)) {   //若课表未展示英文
                            tvLiveOpenClassTableEn.setVisibility(View.GONE);
                            tvLiveOpenClassTableCn.setVisibility(View.VISIBLE);
                            tvLiveOpenClassTableCn.setText(classTableCn);
                        } else {
                            tvLiveOpenClassTableCn.setText(classTableCn);
                            tvLiveOpenClassTableEn.setText(bookName);
                            tvLiveOpenClassTableCn.setVisibility(View.VISIBLE);
                            tvLiveOpenClassTableEn.setVisibility(View.VISIBLE);
                        }
                    }
                    // The width animation runs once for the life of this activity, not on every
                    // topic change.
                    if (!tableAnimApplied) {
                        ViewAnimUtils.setWidthMatchParent(rlMenu2, llMenu2);  //设置对应控件的显示动画
                        tableAnimApplied = true;
                    }
                } else {
                    svLiveOpenClassTable.setVisibility(View.GONE);
                    tvLiveOpenClassTableCn.setText("");
                    tvLiveOpenClassTableEn.setText("");
                }
                if (classIndex == -1) {
                    int lastClassIndex = this.classIndex;
                }
                if (classIndex == -1) {
                    syncLiveDetails(); // 刷新直播间
                }
            } else {  //否为笔记
                classNotesCn = notesTopics.tocs.get(topicIndex).title;
                noteId = String.valueOf(notesTopics.tocs.get(topicIndex).id);
                classNotesEn = notesTopics.tocs.get(topicIndex).title_en;
                Log.i("currentComNoteId2", noteId);
                if (!TextUtils.isEmpty(classNotesCn) || !TextUtils.isEmpty(classNotesEn)) {
                    llMenu3.setVisibility(View.VISIBLE);
                    slSharp.setVisibility(View.VISIBLE);
                    svLiveOpenClassNotes.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(classNotesCn)) {  //若笔记未展示中文
                        tvLiveOpenClassNotesCn.setVisibility(View.GONE);
                        tvLiveOpenClassNotesEn.setVisibility(View.VISIBLE);
                        tvLiveOpenClassNotesEn.setText(classNotesEn);
                    } else {
                        if (TextUtils.isEmpty(classNotesEn)) {  //若笔记未展示英文
                            tvLiveOpenClassNotesEn.setVisibility(View.GONE);
                            tvLiveOpenClassNotesCn.setVisibility(View.VISIBLE);
                            tvLiveOpenClassNotesCn.setText(classNotesCn);
                        } else {
                            tvLiveOpenClassNotesCn.setText(classNotesCn);
                            tvLiveOpenClassNotesEn.setText(classNotesEn);
                        }
                    }
                    if (!notesAnimApplied) {
                        ViewAnimUtils.setWidthMatchParent(rlMenu3, llMenu3);  //设置对应控件的显示动画
                        notesAnimApplied = true;
                    }
                } else {
                    svLiveOpenClassNotes.setVisibility(View.GONE);
                    tvLiveOpenClassNotesCn.setText("");
                    tvLiveOpenClassNotesEn.setText("");
                }
                // Unlike the table branch, a notes change always syncs the live room, whatever
                // classIndex is.
                syncLiveDetails(); // 刷新直播间
            }
            // For loadNotebook calls the title is refreshed by the caller after selectTopic
            // returns, so it is only done here for dialog picks.
            if (classIndex == -1) {
                refreshCourseTitle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void syncLiveDetails() {
        // The titles are joined with one space. A field that is still null is sent as the text
        // "null", so the Chinese "一" with a null English title goes out as "一 null".
        ApiClient.getInstance().updateLiveInfo(currentUser.getUid(), currentUser.getToken(), streamName, pendingClassNameCn,
                classTableCn + " " + bookName, classNameCn + " " + classNameEn, classId, noteId,
                this, new ApiCallback(activity) {
                    // Empty overrides replace the base message and error handling, so a failed
                    // sync stays silent.
                    @Override
                    public void onMessage(String msg) {
                    }

                    @Override
                    public void onError(int errorNo, String strMsg, String token) {
                    }
                });
    }

    /**
     * 使用BottomTocsDialog设置，笔记和课表的显示
     *
     * @param type 判断显示的是笔记还是课表的字段
     */
    private void showTopicDialog(boolean type) {
        // type false selects the class table and true selects the notes. The current selection is
        // cleared before the list is checked, so it stays cleared even when only the "no topic"
        // toast appears.
        if (readyTopics != null && !type) {
            classTableCn = "";
            pendingClassNameCn = "";
            bookName = "";
            if (readyTopics.tocs.size() == 0) {         //判断是否应该显示弹出框
                UiUtils.showToast(UiUtils.getStringById(R.string.no_topic));
            } else {
                // The old selector is cleared and dismissed first, so only one dialog is open at a
                // time.
                if (liveSelectorDialog != null) {
                    liveSelectorDialog.clear();
                    liveSelectorDialog.dismiss();
                }
                liveSelectorDialog = new BottomTocsDialog();
                liveSelectorDialog.setOnDismissListener(new BottomTocsDialog.DismissListener() {
                    @Override
                    public void onDismiss() {
                        topicDialogType = 0;
                        topicDialogFlag = 0;
                    }
                });
                ReadyTopicAdapter adapter = liveSelectorDialog.createAdapter(this, readyTopics.tocs,   //设置适配器
                        true);
                // 2 marks an open table dialog and 3 marks a notes dialog. Both fields go back to
                // 0 when the dialog is dismissed.
                topicDialogType = 2;
                topicDialogFlag = 0;
                adapter.setOnItemClickListener(new ReadyTopicAdapter.ReadyTopicClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        // -1 tells applyTopic the pick came from the dialog, so it syncs and
                        // refreshes the title itself.
                        applyTopic(position, type, -1);  //显示对应课表条目的位置
                        liveSelectorDialog.dismiss(); //显示隐藏popwindow
                    }
                });
                try {
                    liveSelectorDialog.showDialog(getSupportFragmentManager());  //显示popwindow
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (notesTopics != null && type) {
            classNotesCn = "";
            noteId = "";
            classNotesEn = "";
            Log.i("currentComNoteId3", noteId);
            if (notesTopics.tocs.size() == 0) {
                UiUtils.showToast(UiUtils.getStringById(R.string.no_topic));
            } else {
                if (liveSelectorDialog != null) {
                    liveSelectorDialog.clear();
                    liveSelectorDialog.dismiss();
                }
                liveSelectorDialog = new BottomTocsDialog();
                liveSelectorDialog.setOnDismissListener(new BottomTocsDialog.DismissListener() {
                    @Override
                    public void onDismiss() {
                        topicDialogType = 0;
                        topicDialogFlag = 0;
                    }
                });
                ReadyTopicAdapter adapter = liveSelectorDialog.createAdapter(this, notesTopics.tocs,      //设置适配器
                        false);
                topicDialogType = 3;
                topicDialogFlag = 0;
                adapter.setOnItemClickListener(new ReadyTopicAdapter.ReadyTopicClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        applyTopic(position, type, -1);  //显示对应笔记条目的位置
                        liveSelectorDialog.dismiss(); //显示隐藏popwindow
                    }
                });
                try {
                    liveSelectorDialog.showDialog(getSupportFragmentManager());  //显示popwindow
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (classInfo != null) {
            UiUtils.showToast(UiUtils.getStringById(R.string.please_wait_data));
        } else {
            UiUtils.showToast(UiUtils.getStringById(R.string.select_course_first));
        }
    }


    public void releaseBarrage() {
        barragePopupManager.release();
    }

    private void initLiveViewPager() {
        jsBridge = new LivePagerAdapter(getSupportFragmentManager(), true, true, 300);
        mLiveViewPager.setAdapter(jsBridge);
        // Up to three pages on each side of the current one are kept alive.
        mLiveViewPager.setOffscreenPageLimit(3);
        mLiveViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        EventBusUtils.post(new Event.DetailPayEvent(currentUser.getUid(), classId, "0", "1", true, -1, "0"));
    }

    //闪烁动画
    private void fadeBlink(View anyView) {
        // A null view is ignored.
        if (anyView == null) {
            return;
        }
        float alpha = 0.8f;
        // Fades from full opacity to 0.8 over 200 ms.
        AlphaAnimation alpha2 = new AlphaAnimation(1.0f, alpha);
        alpha2.setDuration(200);
        alpha2.setInterpolator(new LinearInterpolator());
        alpha2.setRepeatMode(Animation.REVERSE);//重复执行
        anyView.startAnimation(alpha2);
    }

    public void scheduleTimers(int sec, int sec2) {
        UiUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                if (handler8 != null) {
                    // The message codes are fixed and equal the delays startLiveTimer passes, not
                    // the sec and sec2 arguments. Changing one without the other breaks that
                    // match.
                    handler8.sendEmptyMessage(525600000);
                }
            }
        }, sec);
        UiUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                if (handler8 != null) {
                    handler8.sendEmptyMessage(30 * 60 * 1000);
                }
            }
        }, sec2);
    }


    private void startLiveTimer() {
        // Taking the base from elapsedRealtime makes the chronometer start at 00:00 and keeps it
        // unaffected by wall clock changes.
        mTvLiveTime.setBase(SystemClock.elapsedRealtime());
        mTvLiveTime.start();
        // 525600000 is about 146 hours, and 30 * 60 * 1000 is 1,800,000, which as milliseconds is
        // the 30 minutes the overtime notice reports.
        scheduleTimers(525600000, 30 * 60 * 1000);
    }

    public void showOverTimeNotice() {
        SpannableString ss = new SpannableString("提示：已经上课30分钟");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // Characters 0 to 2 are "提示", the only part drawn in red.
        ss.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewCustomCN.setText(ss);
        viewCustomEN.setText("The course has been on for 30 minutes");
        mPlOverTime.setVisibility(View.VISIBLE);
        // The notice hides itself 5000 ms after it is shown.
        handler8.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPlOverTime.setVisibility(View.GONE);
            }
        }, 5000);
        handler8.sendEmptyMessage(110);
    }
}
