/*
 * Shows a payment-success screen for a class purchase, reading the class, two entrance codes and
 * an order description from the launching intent. initViews sets the toolbar and a countdown
 * message with one highlighted character. It then asks the API for the course's pay result, but
 * only when user id, token and course id are all set. The toolbar close icon finishes with
 * RESULT_OK, the study button posts a learn event first, and the back-to-order button posts a
 * close event, finishes and opens the order list. A running countdown timer is cancelled on both
 * button clicks and in onDestroy.
 */
package com.beldavex.live.ui.main.payClass;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.bean.ClassBean;
import com.beldavex.live.bean.bean_eventbus.Event;
import com.beldavex.live.utils.AppUtils;
import com.beldavex.live.utils.Navigator;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.EventBusUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import api.ApiClient;
import callback.ApiCallback;

public class PaySuccessActivity extends SimpleActivity {


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    @BindView(R.id.bt_go_study)
    Button mBtGoStudy;
    @BindView(R.id.bt_go_back_order)
    Button mBtGoBackOrder;
    @BindView(R.id.tv_success_text)
    TextView mTvSuccessText;

    private ClassBean classBean;
    private int payEntrance;
    private int currEntrance;
    private Runnable onFinishRunnable;
    private CountDownTimer countDownTimer;

    private int autoCloseDelay = 3000;
    private String countdownText = "3";
    private int clickState = 0;

    private String orderDesc="";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }


    @Override
    protected void initViews() {

        // Missing extras fall back: classBean and orderDesc become null, payEntrance 100 and
        // currEntrance 0. A null classBean later gives checkPayStatus an empty course id, so no
        // request is sent.
        classBean = (ClassBean) getIntent().getSerializableExtra("PayclassBean");
        payEntrance = getIntent().getIntExtra("PayEntrace", 100);
        currEntrance = getIntent().getIntExtra("CurrEntrace", 0);
        orderDesc=getIntent().getStringExtra("ORDER_DESC");

        // Only entrances other than 303 replace the study button's label with dialog_go_study; for
        // 303 the layout's own text stays.
        if (currEntrance != 303) {
            mBtGoStudy.setText(UiUtils.getString(R.string.dialog_go_study));
        }
        initToolbar();
        // countdownText starts as "3", so that digit is formatted into the message and coloured.
        showSuccessText(countdownText);


        initEvents();

        checkPayStatus();


    }


    private void initToolbar() {
        UiUtils.setBoldText(mToolbarTitle, true);
        mToolbarTitle.setText(UiUtils.getString(R.string.pay_titile));
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.paysuccess_close);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResultOk();
            }
        });

    }


    /**
     * Formats dialog_detail with item and colours one character red: index 3, or index 2 when
     * AppUtils reports Chinese. For example, pos 3 gives the span [3,4), the fourth character. The
     * formatted text must be at least pos+1 characters long, or setSpan throws.
     */
    private void showSuccessText(String item) {
        String content = UiUtils.formatString(R.string.dialog_detail, item);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int pos = 3;
        if (AppUtils.isChinese()) {
            pos = 2;
        }

        builder.setSpan(new ForegroundColorSpan(Color.RED), pos, pos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSuccessText.setText(builder);
    }

    /**
     * Joins the three parts and colours only the middle one with maincolor. For example, style
     * "ab" and font1 "12" give the span [2,4). With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right
     * after the middle part takes the colour too.
     */
    private SpannableStringBuilder buildHighlightText(String style, String font1, String Font2) {
        SpannableStringBuilder mBuidder = new SpannableStringBuilder(style + font1 + Font2);
        int start = style.length();
        int end = start + font1.length();
        mBuidder.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.maincolor)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return mBuidder;
    }

    /**
     * Posts GoLearFgt(true) on the event bus, then finishes with the same RESULT_OK the close icon
     * gives.
     */
    private void notifyLearnAndFinish() {
        EventBusUtils.post(new Event.GoLearFgt(true));
        finishWithResultOk();
    }

    /**
     * setResult must come before finish for the caller's onActivityResult to receive RESULT_OK.
     */
    private void finishWithResultOk(){
        setResult(RESULT_OK);
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers a screen where no timer was started; setting the field to null
        // drops the reference once it is cancelled.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }


    }


    /**
     * Public way into the same learn-and-finish path the study button takes.
     */
    public void goToLearn() {
        notifyLearnAndFinish();
    }

    private void initEvents() {

    }


    @OnClick({R.id.bt_go_back_order, R.id.bt_go_study})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_go_back_order:
                // Each button cancels a running timer first so no further ticks arrive after the
                // user has chosen.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                closeAndFinish();
                break;
            case R.id.bt_go_study:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                notifyLearnAndFinish();
                break;
            default:
                break;
        }
    }

    /**
     * finish only schedules the close, so the Navigator call after it still runs, using the
     * activity field from the superclass.
     */
    private void closeAndFinish() {
        EventBusUtils.post(new Event.CloseClassDetailFrontEvent(true));
        finish();
        Navigator.openMyOrder(activity);
    }

    /**
     * 检查是否支付成功
     * 要传入uid token courseid
     */
    private void checkPayStatus() {
        // uid, token and course id must each be non-empty and not "0". The first one that fails is
        // logged and the method returns without a request.
        String uid = App.getInstance().getUidOrDefault();
        String token = App.getInstance().getToken();
        String courseId = classBean != null ? classBean.id : "";
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            Logger.d((Object) ("1111111111111uid=null"));
            return;
        }

        if (TextUtils.isEmpty(token) || "0".equals(token)) {
            Logger.d((Object) ("1111111111111token=null"));
            return;
        }
        if (TextUtils.isEmpty(courseId) || "0".equals(courseId)) {
            Logger.d((Object) ("1111111111111courseid=null"));
            return;
        }


        // orderDesc is sent exactly as read from the intent and may be null.
        ApiClient.getInstance().checkPayResult(uid, token, courseId, orderDesc, this, new ApiCallback(this) {
            @Override
            public void onError(int errorType, String error, String errorCode) {
            }

            @Override
            public void onFailure(String s) {
            }

            @Override
            public void onResponse(String s) {
                super.onResponse(s);
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);

            }
        });
    }
}
