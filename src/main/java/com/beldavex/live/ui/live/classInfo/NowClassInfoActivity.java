/*
 * Shows a course detail screen for the course in the LiveJson extra, with header views filled from
 * the ClassBean extra, a lesson list, and a course web page. loadLearnStatus fetches the learner's
 * status, fills the lesson list and recreates the WebView. The list's height comes from a measure
 * loop: the layout manager measures row 0, posts its height to measureHandler, and the handler
 * stores itemHeight and calls updateListHeight. Listeners on the outer NestedScrollView switch the
 * list's nested scrolling on and off. Picking a lesson runs confirm dialog, live info request,
 * record info request and then VideoPlayerActivity, whose EventBus event finishes this screen.
 */
package com.beldavex.live.ui.live.classInfo;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import api.ApiClient;
import callback.ApiCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldavex.live.App;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.ReadyTopicsBean;
import com.beldavex.live.bean.TocsEntity;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.ui.live.VideoPlayerActivity;
import com.beldavex.live.utils.AnalyticsUtils;
import com.beldavex.live.utils.AppLogger;
import com.beldavex.live.utils.DialogUtils;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.ToastUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.widget.EndLiveRecordDialog;
import com.beldavex.live.widget.LoadUrlImageView;
import com.beldavex.live.widget.MyWebViewForHome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NowClassInfoActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {


    /**
     * Intent extra keys read by readIntentExtras; the LiveJson extra is a precondition, since
     * initView, loadLearnStatus and the click handlers read liveJson fields directly.
     */
    public static final String EXTRA_LIVE_JSON = "LIVEJSON";
    public static final String EXTRA_CLASS_BEAN = "CLASSBEAN";
    public static final String EXTRA_IS_RECORD = "ISRECORD";

    private static final String TAG = "NowClassInfoActivity";
    @BindView(R.id.iv_now_class_left)
    ImageView mIvNowClassLeft;
    @BindView(R.id.tv_now_class_left)
    TextView mTvNowClassLeft;
    @BindView(R.id.iv_now_class_out)
    ImageView mIvNowClassOut;
    @BindView(R.id.tv_now_class_out)
    TextView mTvNowClassOut;
    @BindView(R.id.iv_now_class_img)
    LoadUrlImageView mIvNowClassImg;
    @BindView(R.id.tv_now_class_en)
    TextView mTvNowClassEn;
    @BindView(R.id.tv_now_class_name)
    TextView mTvNowClassName;
    @BindView(R.id.tv_now_tpi_en)
    TextView mTvNowTpiEn;
    @BindView(R.id.tv_class_money)
    TextView mTvClassMoney;
    @BindView(R.id.tv_now_tpi_cn)
    TextView mTvNowTpiCn;
    @BindView(R.id.rv_class_info)
    RecyclerView mRvClassInfo;
    @BindView(R.id.rl_class_info_list)
    RelativeLayout mRlClassInfoList;
    @BindView(R.id.tv_now_go_pay)
    TextView mBtNowGoPay;//报名
    @BindView(R.id.tv_now_class_cn)
    TextView mTvNowClassCn;


    /**
     * Starts empty so the adapter has a list; loadLearnStatus swaps in readyTopics.tocs and hands
     * the same reference to the adapter, so positions in onItemClick index the rows shown.
     */
    private List<TocsEntity> tocs = new ArrayList<>();
    private ClassInfoAdapter classInfoAdapter;
    private ClassBean classBean;
    private LiveJson liveJson;
    private ReadyTopicsBean readyTopics;
    /**
     * Stays null until the learn status arrives, then is passed to the adapter's setBugFlag.
     */
    private String buyStatus = null;
    /**
     * Defaults to true when the extra is absent; getPopupDuration uses it to pick 3000 or 300.
     */
    private boolean isRecord;


    /**
     * Order matters: liveJson must be read before initView checks is_pay, initView must find
     * scrollView before setupListViews attaches listeners to it, and the adapter must exist before
     * the learn-status callback calls setNewData.
     */
    @Override
    protected void initViews() {
        EventBusUtils.register(this);
        readIntentExtras();
        initView();
        setupListViews();
        bindClassInfo();
        loadClassInfo();

        // Created last; only the layout manager's onMeasure sends to it. Messages with what 1
        // carry a row height in pixels, and non-positive heights are ignored so itemHeight keeps
        // its last value. Returning false lets the Handler's own handleMessage run after this.
        measureHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    int height = (int) msg.obj;
                    if (height > 0) {
                        itemHeight = height;
                        updateListHeight();
                    }
                }
                return false;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListViews() {
        // Rows don't change the list's own size, so adapter updates need not re-measure the
        // RecyclerView itself; its height is set only through updateListHeight.
        mRvClassInfo.setHasFixedSize(true);
        mRvClassInfo.setNestedScrollingEnabled(false);
        // The height is posted rather than applied here so updateListHeight changes layout params
        // after this measure pass, not during it. Example: a 48px row with itemHeight 0 sends one
        // message; the handler sets 48 and resizes; the next measure sees 48 equal and sends
        // nothing, so the loop stops.
        mRvClassInfo.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                // Measure the first item to know the height of a single row
                if (state.getItemCount() > 0) {
                    View itemView = recycler.getViewForPosition(0);
                    if (itemView != null) {
                        measureChild(itemView, widthSpec, heightSpec);
                        int height = itemView.getMeasuredHeight();
                        if (height != itemHeight) {
                            Message msg = Message.obtain();
                            msg.obj = height;
                            msg.what = 1;
                            measureHandler.sendMessage(msg);
                        }
                    }
                }
                AppLogger.logObject("监听measure", "1111111");
                // The row-0 probe above only reads a height; the normal measuring still happens in
                // the superclass.
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        });
        classInfoAdapter = new ClassInfoAdapter(tocs);
        mRvClassInfo.setAdapter(classInfoAdapter);
        classInfoAdapter.setOnItemClickListener(this);


        // On every scroll of the outer view, the list may scroll itself only while its whole
        // container is on screen; otherwise the outer view takes the gestures.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (isNotFullyVisible(mRlClassInfoList)) {
                mRvClassInfo.setNestedScrollingEnabled(false);
            } else {
                mRvClassInfo.setNestedScrollingEnabled(true);
            }
        });

        // Always returns false, so the outer scroll view still handles every touch; the listener
        // only sets the list's nested-scrolling flag before that.
        scrollView.setOnTouchListener((View v, MotionEvent event) -> {
            AppLogger.logObject("11", "isNestedScrollingEnabled" + mRvClassInfo.isNestedScrollingEnabled());

            if (isNotFullyVisible(mRlClassInfoList)) {

                AppLogger.logObject("11", "没看见mRlClassInfoList");

                mRvClassInfo.setNestedScrollingEnabled(false);
                return false;
            }

            // Enables inner scrolling when x lies between dp_7 and width minus dp_14, or y lies
            // between dp_70 and 40% of the screen height. Because the tests are joined by or, any
            // touch inside the horizontal band enables it whatever its y; on a 1080px-wide screen
            // x=500 qualifies.
            int width = UiUtils.getScreenWidth();
            int height = UiUtils.getScreenHeight();

            int leftBoundary1 = getResources().getDimensionPixelOffset(R.dimen.dp_7);
            int rightBoundary = width - getResources().getDimensionPixelOffset(R.dimen.dp_14);
            int leftBoundary = getResources().getDimensionPixelOffset(R.dimen.dp_70);

            double d = height;
            Double.isNaN(d);


            float xT = event.getX();
            float yT = event.getY();

            //课程的宽度高度区域(
            if ((xT >= leftBoundary1 && xT <= rightBoundary) || (yT >= leftBoundary && yT <= ((int) (d * 0.4)))) {

                mRvClassInfo.setNestedScrollingEnabled(true);

            } else {

                mRvClassInfo.setNestedScrollingEnabled(false);

            }
            return false;
        });


    }

    /**
     * Unregistering stops onCloseClassDetail from firing after destruction. The popup is released,
     * and the WebView is taken out of its parent before it is reset and destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (popupWindow != null) {
            popupWindow.onDestroy();
            popupWindow = null;
        }

        webViewLayout.removeAllViews();
        if (webView != null) {
            webView.resetWebView();
            webView.destroy();
            webView = null;
        }

    }


    /**
     * The two Serializable extras are null when absent; the boolean falls back to true.
     */
    private void readIntentExtras() {
        liveJson = (LiveJson) getIntent().getSerializableExtra(EXTRA_LIVE_JSON);
        classBean = (ClassBean) getIntent().getSerializableExtra(EXTRA_CLASS_BEAN);
        isRecord = getIntent().getBooleanExtra(EXTRA_IS_RECORD, true);
    }

    /**
     * With no ClassBean the header keeps its layout defaults. Name, image and titles are set only
     * when non-empty, while topic names and the back label are set as given.
     */
    private void bindClassInfo() {

        if (classBean == null) {
            return;
        }

        if (!TextUtils.isEmpty(classBean.user_nicename)) {
            mTvNowClassName.setText(classBean.user_nicename);
        }
        if (!TextUtils.isEmpty(classBean.class_thumb)) {
            mIvNowClassImg.setImageLoadUrl(classBean.class_thumb);
        }

        if (!TextUtils.isEmpty(classBean.name_ch)) {
            mTvNowClassCn.setText(classBean.name_ch);
        }
        if (!TextUtils.isEmpty(classBean.name)) {
            mTvNowClassEn.setText(classBean.name);
        }

        String className = getClass().getName();
        AppLogger.logDebug(className + "==", "mClassBean.is_pay = " + classBean.is_pay);

        // price_type "1" gives a yuan sign and any other value, including null, gives a dollar
        // sign: price_type "2" with android_price "99" shows "$99".
        if ("1".equals(classBean.price_type)) {
            mTvClassMoney.setText("¥" + classBean.android_price);
        } else {
            mTvClassMoney.setText("$" + classBean.android_price);
        }

        // The font is applied before the Chinese topic text is set.
        LanguageRequester.applyFont(mTvNowTpiCn);
        mTvNowTpiCn.setText(classBean.topic_name_ch);
        mTvNowTpiEn.setText(classBean.topic_name_en);
        UiUtils.setBoldText(mTvNowTpiCn, true);
        UiUtils.setBoldText(mTvNowTpiEn, true);

        mTvNowClassLeft.setText(classBean.user_nicename);
    }


    private void loadClassInfo() {
        loadLearnStatus();
    }


    /**
     * Shows a non-cancelable loading view that each callback path hides. On success the first
     * element of "info" becomes ReadyTopicsBean, whose tocs and isBuy feed the adapter; then the
     * course page is loaded in a new WebView. A missing "info" key or empty array throws and is
     * only printed, leaving the list and web view unchanged.
     */
    public void loadLearnStatus() {
        showLoading(UiUtils.getStringById(R.string.hot_getvideo), false);
        ApiClient.getInstance().getClassLearnStatus(App.getInstance().getUid(), liveJson.classid,
                App.getInstance().getToken(), NowClassInfoActivity.this, new ApiCallback(activity) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        hideLoading();
                        String className = getClass().getName();
                        AppLogger.logDebug(className + "==", "getClassLearnStatus:" + jsonObject);
                        try {
                            JSONArray infoArray = jsonObject.getJSONArray("info");
                            readyTopics = gson.fromJson(infoArray.get(0).toString(), ReadyTopicsBean.class);
                            tocs = readyTopics.tocs;
                            buyStatus = readyTopics.isBuy;
                            classInfoAdapter.setNewData(tocs);
                            classInfoAdapter.setBugFlag(buyStatus);
                            // If the first row measurement has not arrived, itemHeight is 0,
                            // listHeight is 0 and the list gets MATCH_PARENT until the handler
                            // reports a real height.
                            updateListHeight();
                            String url = App.courseHomeUrl
                                    + liveJson.classid + "&uid=" + App.getInstance().getUid() + "&token=" + App.getInstance().getToken();
                            AppLogger.logObject("url", "class------->" + url);

                            // Clearing the container first keeps a single WebView in it when the
                            // status is loaded again.
                            webViewLayout.removeAllViews();
                            webView = new MyWebViewForHome(NowClassInfoActivity.this);
                            webViewLayout.addView(webView);

                            // Exposes this activity's @JavascriptInterface methods, here resize,
                            // to page scripts as the global object App.
                            webView.addJavascriptInterface(NowClassInfoActivity.this, "App");

                            webView.resetWebView();
                            webView.loadUrl(url);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                        hideLoading();
                    }

                    @Override
                    public void onFailure(int statu, String msg, String msgDetail) {
                        super.onFailure(statu, msg, msgDetail);
                        hideLoading();

                    }
                });
    }


    private LinearLayout webViewLayout;
    private MyWebViewForHome webView;
    /**
     * Finds views not bound by ButterKnife. is_pay "0" shows the price and an enabled enroll
     * button; any other value, null included, hides the price with INVISIBLE so its space stays,
     * and disables the button.
     */
    private void initView() {
        scrollParentLayout = findViewById(R.id.rl_scrollview_parent_layout);
        scrollView = findViewById(R.id.scrollView);
        webViewLayout = findViewById(R.id.ll_webview_layout);
        if ("0".equals(liveJson.is_pay)) {
            mBtNowGoPay.setVisibility(View.VISIBLE);
            mTvClassMoney.setVisibility(View.VISIBLE);
            mBtNowGoPay.setText(R.string.string_enter_school_new);
        } else {
            mBtNowGoPay.setVisibility(View.VISIBLE);
            mTvClassMoney.setVisibility(View.INVISIBLE);
            mBtNowGoPay.setText(R.string.school_enrollment);
            mBtNowGoPay.setEnabled(false);
        }

    }

    /**
     * Created on first use by openWebPage, reused after that, and released in onDestroy.
     */
    private LeftPopupWindow popupWindow;
    /**
     * Only one confirm dialog is kept; showConfirmDialog dismisses the previous one before
     * creating another.
     */
    private EndLiveRecordDialog confirmDialog;

    /**
     * The two close targets post closeLiveAndEvent before finishing so subscribers elsewhere close
     * too; the two back targets only finish this screen.
     */
    @OnClick({R.id.iv_now_class_left, R.id.rl_tab_item, R.id.iv_now_class_out,
            R.id.tv_now_go_pay,
            R.id.tv_now_class_out,
            R.id.rl_class_info,
            R.id.rl_class_item,
            R.id.tv_now_class_left,
            R.id.rl_teacher_item,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_now_class_left:
            case R.id.tv_now_class_left:
                finish();
                break;
            case R.id.iv_now_class_out:
            case R.id.tv_now_class_out:
                EventBusUtils.post(new Event.closeLiveAndEvent());
                finish();
                break;

            case R.id.rl_class_info:
                // isShown is also false when an ancestor is hidden, in which case this branch
                // makes the list VISIBLE.
                if (mRlClassInfoList.isShown()) {
                    mRlClassInfoList.setVisibility(View.GONE);
                } else {
                    mRlClassInfoList.setVisibility(View.VISIBLE);
                }
                break;
            // Same course URL as the WebView page, opened in the side popup instead.
            case R.id.rl_class_item://课程内容
                String classMainUrl = App.courseHomeUrl + liveJson.classid + "&uid=" + App.getInstance().getUid() + "&token=" + App.getInstance().getToken();
                openWebPage(classMainUrl, getString(R.string.message_class), false);
                break;
            // Syllabus and teacher pages share courseHomePrefixUrl and differ only in the url
            // parameter; the teacher page alone uses title mode.
            case R.id.rl_tab_item://教学大纲
                String classMainUrl2 = classBean.url;
                classMainUrl2 = App.courseHomePrefixUrl + "classId=" + liveJson.classid + "&url=curriculum";
                openWebPage(classMainUrl2, getString(R.string.message_teach), false);
                break;
            case R.id.rl_teacher_item://师资介绍
                String teacherUrl = App.courseHomePrefixUrl + "classId=" + liveJson.classid + "&url=teacher";
                openWebPage(teacherUrl, getString(R.string.message_teacher), true);
                break;
            case R.id.tv_now_go_pay:
                goToPay();
                break;
            default:
                break;
        }
    }

    /**
     * Title mode calls showUrlWithTitle; otherwise loadWebPage also gets the user id. Both pass
     * the record-dependent duration before the popup is shown.
     */
    private void openWebPage(String url, String title, boolean isTitleMode) {
        if (popupWindow == null) {
            popupWindow = new LeftPopupWindow(this);
        }

        if (isTitleMode) {
            popupWindow.showUrlWithTitle(title, url, getPopupDuration());
        } else {
            popupWindow.loadWebPage(App.getInstance().getUid(), url, title, false, getPopupDuration(), true);
        }

        popupWindow.showPopupWindow();

    }

    /**
     * 3000 when opened for a recording, 300 otherwise.
     */
    private int getPopupDuration() {
        return isRecord ? 3000 : 300;
    }

    private void showFinishDialog() {
        DialogUtils.createDialog(this, UiUtils.getStringById(R.string.isfinishstudy), false)
                .setPositiveButton(UiUtils.getStringById(R.string.OK), (DialogInterface dialog, int which) -> {
                    EventBusUtils.post(new Event.closeLiveAndEvent());
                    finish();
                })
                .setNegativeButton(UiUtils.getStringById(R.string.cancel), (DialogInterface dialog, int which) -> dialog.dismiss())
                .show();
    }


    /*跳转支付*/
    private void goToPay() {
        String uid = App.getInstance().getUid();
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            Navigator.toLogin(activity);
        } else {
            HashMap<String, String> param = new HashMap<>();
            param.put("classId", classBean.id);
            AnalyticsUtils.onEvent("event_player_video_to_pay", param);
            Navigator.toEnterSchool(activity, classBean, 303);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_now_class_info;
    }

    /**
     * Position of the last lesson sent to the confirm dialog.
     */
    private int selectedIndex;


    /**
     * Checks run in order: an unpaid course always gets the enroll toast, then a lesson already
     * playing, then a taught lesson with isLearn "1" or "0" opens the confirm dialog. Example:
     * isTeach "1" with isLearn null falls to the not-opened toast.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TocsEntity item = tocs.get(position);
        if ("0".equals(liveJson.is_pay)) {
            ToastUtils.showShort("想学习更多课程，快来报名入学把!");
        } else if ("1".equals(item.isWatching)) {
            ToastUtils.showShort(UiUtils.getStringById(R.string.is_play_class_now));
        } else if ("1".equals(item.isLearn) && "1".equals(item.isTeach)) {
            selectedIndex = position;
            showConfirmDialog(liveJson.classid, item.id + "");
        } else if ("1".equals(item.isTeach) && "0".equals(item.isLearn)) {
            selectedIndex = position;
            showConfirmDialog(liveJson.classid, item.id + "");
        } else {
            ToastUtils.showShort(UiUtils.getStringById(R.string.teacher_no_open));
        }

    }

    /**
     * The ids are captured in the listener, so confirming loads the lesson chosen when this dialog
     * opened; cancel does nothing.
     */
    private void showConfirmDialog(final String classid, final String entityId) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }

        confirmDialog = new EndLiveRecordDialog(this);
        confirmDialog.setListener(new EndLiveRecordDialog.ChoiceListener() {
            @Override
            public void onConfirm() {
                loadLiveInfo(classid, entityId);
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();
    }

    /**
     * On success the loading view stays up, since playRecord hides it after its own request; on
     * parse failure or error it is hidden here. The local liveJson shadows the field, so the
     * course's LiveJson is left unchanged.
     */
    private void loadLiveInfo(String classId, String tocId) {
        showLoading(UiUtils.getStringById(R.string.hot_getvideo), false);
        ApiClient.getInstance().getClassLiveInfo(classId, tocId, activity, new ApiCallback(activity) {
            @Override
            public void onSuccessArray(JSONArray jsonArray) {
                super.onSuccessArray(jsonArray);
                AppLogger.logDebug(TAG, "getClassLiveInfo:" + jsonArray);

                try {
                    LiveJson liveJson = gson.fromJson(jsonArray.get(0).toString(), LiveJson.class);
                    playRecord(liveJson);

                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }

            @Override
            public void onFailure(int statu, String msg, String msgDetail) {
                super.onFailure(statu, msg, msgDetail);
                hideLoading();
            }

            @Override
            public void onError(String s) {
                super.onError(s);
                hideLoading();
            }
        });


    }


    /**
     * Fetches the recording by record_id and puts the first element's "url" into video_url before
     * opening the player. The posted CloseClassDetailFrontEvent(true) also reaches this activity,
     * which then finishes. If the JSON lacks "url" nothing opens, and loading is already hidden.
     */
    private void playRecord(LiveJson liveJson) {
        ApiClient.getInstance().getRecordInfo(liveJson.record_id, this, new ApiCallback(activity) {
            @Override
            public void onFailure(int statu, String msg, String msgDetail) {
                super.onFailure(statu, msg, msgDetail);
                hideLoading();
            }

            @Override
            public void onError(String s) {
                super.onError(s);
                hideLoading();
            }

            @Override
            public void onSuccessArray(JSONArray jsonArray) {
                super.onSuccessArray(jsonArray);
                hideLoading();

                try {
                    JSONObject mainObject = jsonArray.getJSONObject(0);
                    String url = mainObject.getString("url");
                    liveJson.video_url = url;

                    VideoPlayerActivity.openRecordRoom(activity, liveJson, false);
                    EventBusUtils.post(new Event.CloseClassDetailFrontEvent(true));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Delivered on the main thread; only events with finishVideo true close this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseClassDetail(Event.CloseClassDetailFrontEvent event) {
        if (event.finishVideo) {
            finish();
        }
    }

    /**
     * Pixel height of one row; 0 until the first measurement, then written only by measureHandler
     * with positive values.
     */
    private int itemHeight = 0;
    private Handler measureHandler;
    private NestedScrollView scrollView;
    private RelativeLayout scrollParentLayout;
    /**
     * Records whether updateListHeight last capped the list at 40% of the screen.
     */
    private boolean isListFullHeight;

    // Caps the list at 40% of the screen height and lets it scroll when it is taller
    private void updateListHeight() {
        synchronized (this) {
            // A null or empty list leaves the layout params untouched. Example: itemHeight 120 and
            // 10 rows give 1200; on a 2000px screen the cap is 800, so the list is fixed at 800
            // and scrolls itself; with 5 rows, 600 is under the cap, so it takes MATCH_PARENT with
            // inner scrolling off.
            if (tocs != null && tocs.size() != 0) {
                int listHeight = itemHeight * tocs.size();
                int height = UiUtils.getScreenHeight();
                double d = height;
                Double.isNaN(d);
                int maxHeightP = (int) (d * 0.4);
                if (listHeight >= maxHeightP) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRvClassInfo.getLayoutParams();
                    params.height = maxHeightP;
                    mRvClassInfo.setLayoutParams(params);
                    mRvClassInfo.requestLayout();
                    mRvClassInfo.setNestedScrollingEnabled(true);

                    AppLogger.logObject("height", "高度大于屏幕");

                    isListFullHeight = true;
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRvClassInfo.getLayoutParams();
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    mRvClassInfo.setLayoutParams(params);
                    mRvClassInfo.requestLayout();
                    mRvClassInfo.setNestedScrollingEnabled(false);
                    isListFullHeight = false;

                    AppLogger.logObject("height", "高度小于屏幕");
                }
            }
        }
    }

    /**
     * Page scripts call this through the App interface, and such calls arrive off the UI thread,
     * hence runOnUiThread. The height is in CSS pixels and is scaled by density: 500 at density
     * 3.0 becomes 1500px. The existing params object is changed in place, so requestLayout applies
     * it.
     */
    @JavascriptInterface
    public void resize(final float height) {
        NowClassInfoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();

                params.width = getResources().getDisplayMetrics().widthPixels;
                params.height = (int) (height * getResources().getDisplayMetrics().density);
                AppLogger.logObject("1111", "1111");
                webView.requestLayout();

            }
        });
    }

    /**
     * A null view counts as not fully visible. getGlobalVisibleRect is false when nothing shows;
     * otherwise a clipped rect smaller than the measured size means part is off screen. Example:
     * measured height 800 with 300 showing returns true.
     */
    private boolean isNotFullyVisible(View view) {
        if (view == null) {
            return true;
        }
        Rect rect = new Rect();
        boolean visible = view.getGlobalVisibleRect(rect);
        return !visible || rect.width() < view.getMeasuredWidth() || rect.height() < view.getMeasuredHeight();
    }

}
