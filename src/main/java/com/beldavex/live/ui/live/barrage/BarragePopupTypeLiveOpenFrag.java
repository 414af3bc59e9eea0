/*
 * Shows the live-opening barrage popup. It fills class and topic names from a BarrageBasicInfo
 * passed in the fragment arguments, picks a background image by style key, and can run a visible
 * countdown in seconds. newInstance stores the info and isBottomButtonEnabled reads it back, and
 * initView calls that method before bindBarrageInfo, so this order is required. The countdown is a
 * Runnable that is posted again on a Handler once per second. It tells an optional
 * CountDownListener when three seconds remain and when it ends, and it can be cut short by tapping
 * the countdown or stopped by onBarrageFinish or initPopupWindow.
 */
package com.beldavex.live.ui.live.barrage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.BarrageBasicInfo;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;

import java.lang.ref.WeakReference;

public class BarragePopupTypeLiveOpenFrag extends BaseBarragePopupFragment implements View.OnClickListener{


    /**
     * This is the next value the countdown shows. Each tick lowers it by one and nothing resets
     * it, so it shows how far the last countdown got.
     */
    public int countDownSeconds = 12;
    /**
     * 弹幕常量key
     */
    public static final String STYLE_KEY_0 = "0";
    public static final String STYLE_KEY_1 = "1";
    public static final String STYLE_KEY_2 = "2";
    /**
     * Bundle key under which newInstance stores the info and isBottomButtonEnabled reads it back.
     */
    private static final String ARG_BARRAGE_INFO = "mBarrageInfo";
    @BindView(R.id.tv_topic_name_cn_stu)
    TextView mTvTopicNameCnStu;
    @BindView(R.id.ll_show_hide_content)
    LinearLayout llShowHideContent;
    @BindView(R.id.tv_topic_name_en_stu)
    TextView mTvTopicNameEnStu;
    @BindView(R.id.ri_open_live_bg)
    ImageView mRiOpenLiveBg;
    @BindView(R.id.rl_animator_content)
    RelativeLayout rlAnimatorContent;
    @BindView(R.id.iv_popup_hide)
    ImageView ivPopupHide;
    @BindView(R.id.fragment_all_content)
    RelativeLayout fragmentAllContent;
    @BindView(R.id.rl_close_content)
    RelativeLayout rlCloseContent;
    @BindView(R.id.iv_popup_show)
    ImageView ivPopupShow;
    @BindView(R.id.ll_count_down)
    LinearLayout mLlCountDown;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.tv_class_name_cn_stu)
    TextView tvClassNameCnStu;
    @BindView(R.id.tv_class_name_en_stu)
    TextView tvClassNameEnStu;
    @BindView(R.id.tv_popup_closee)
    TextView mTvPopupClose;
    @BindView(R.id.cv_end_text)
    CardView cvEndText;
    /**
     * Created in bindBarrageInfo, so every method that uses it relies on the view having been
     * bound first.
     */
    private WeakHandler countdownHandler;
    /**
     * Starting from 12, the first tick comes one second after binding and shows 12. Each tick
     * shows one less, and after the tick that shows 01 the value is 0 and nothing is posted again,
     * so twelve ticks and about twelve seconds pass before the end is reported.
     */
    public Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            updateCountDownText(countDownSeconds);
            // Fires on the tenth tick, the one that displays 03.
            if (countDownSeconds == 3 && countDownListener != null) {
                countDownListener.onThreeSecondsLeft();
            }
            com.orhanobut.logger.Logger.d((Object) ("倒计时" + countDownSeconds));
            countDownSeconds--;
            if (countDownSeconds > 0) {
                countdownHandler.postDelayed(countDownRunnable, 1000);
            } else {
                // The end is reported only when autoCountDown is set and a listener is present;
                // otherwise the countdown just stops.
                if (autoCountDown && countDownListener != null)
                    countDownListener.onCountDownFinished();
                // Clears any copy of this runnable still queued on the handler.
                countdownHandler.removeCallbacks(countDownRunnable);
            }
        }
    };
    private BarrageBasicInfo barrageInfo;
    /**
     * Optional; when it is null, no countdown events are sent and a tap on the countdown does
     * nothing.
     */
    private BarragePopupTypeLiveOpenFrag.CountDownListener countDownListener;
    /**
     * Copied from info.isCountDowHide; when true, the countdown is shown, becomes tappable and
     * starts running.
     */
    private boolean autoCountDown;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_popup_closee:
                // The close text asks the base to hide the title content and then posts a dismiss
                // event tagged CLOSE_LIVE for other screens to react to.
                hideTitleContent(false);
                EventBusUtils.post(new LiveDialogEvent.LiveDiaDissmiss(true, LiveDialogEvent.LiveDiaDissmiss.CLOSE_LIVE));
                break;
            case R.id.ll_count_down:
                // With a listener, the pending tick is cancelled and the end is reported at once
                // instead of waiting for the countdown to run out.
                if (countDownListener != null) {
                    countdownHandler.removeCallbacks(countDownRunnable);
                    countDownListener.onCountDownFinished();
                }
                break;
        }
    }

    public interface CountDownListener {

        void onThreeSecondsLeft();

        void onCountDownFinished();
    }

    /**
     * A Handler on the looper of the thread that creates it; it handles messages no further than
     * the default and is used only to post the countdown runnable.
     */
    private class WeakHandler extends Handler {

        private final WeakReference<BarragePopupTypeLiveOpenFrag> fragmentRef;

        private WeakHandler(BarragePopupTypeLiveOpenFrag fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * The info goes into the arguments Bundle, so it is kept when the framework recreates the
     * fragment from those arguments.
     */
    public static BarragePopupTypeLiveOpenFrag newInstance(BarrageBasicInfo info) {
        BarragePopupTypeLiveOpenFrag fragment = new BarragePopupTypeLiveOpenFrag();
        Bundle args = new Bundle();
        args.putSerializable(ARG_BARRAGE_INFO, info);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Despite its name, it returns nothing. It loads barrageInfo from the arguments and shows the
     * close text only when isEndLive is set, so the fragment must have been created through
     * newInstance with a non-null info.
     */
    public void isBottomButtonEnabled() {
        barrageInfo = (BarrageBasicInfo) getArguments().getSerializable(ARG_BARRAGE_INFO);
        com.orhanobut.logger.Logger.d((Object) (BarragePopupTypeLiveOpenFrag.class.getSimpleName() + "BARRAGE_INFO==" + barrageInfo.isEndLive));
        if (barrageInfo.isEndLive) {
            mTvPopupClose.setVisibility(View.VISIBLE);

        } else {
            mTvPopupClose.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // The flag is set before any views are filled.
        isLoaded = true;

        isBottomButtonEnabled();
        bindBarrageInfo(barrageInfo);
        mTvPopupClose.setOnClickListener(this);

    }

    @Override
    public void initData() {
        startAnimationByType(BarragePopupTypeLiveOpenFrag.STYLE_KEY_0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_barrage_popup_open_ready;
    }

    public void bindBarrageInfo(BarrageBasicInfo info) {
        countdownHandler = new WeakHandler(this);
        UiUtils.setBoldText(mTvCountDown, true);
        LanguageRequester.applyFontStyle(tvClassNameCnStu, Typeface.SANS_SERIF, Typeface.BOLD);
        LanguageRequester.applyFontStyle(mTvTopicNameCnStu, Typeface.SANS_SERIF, Typeface.BOLD);
        // Each label is hidden when its text is null or empty, so a missing name leaves no blank
        // line.
        tvClassNameCnStu.setVisibility(TextUtils.isEmpty(info.classCN) ? View.GONE : View.VISIBLE);
        tvClassNameCnStu.setText(info.classCN);
        tvClassNameEnStu.setVisibility(TextUtils.isEmpty(info.classEN) ? View.GONE : View.VISIBLE);
        tvClassNameEnStu.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        tvClassNameEnStu.setText(info.classEN);
        mTvTopicNameCnStu.setVisibility(TextUtils.isEmpty(info.topicCN) ? View.GONE : View.VISIBLE);
        mTvTopicNameCnStu.setText(info.topicCN);
        mTvTopicNameEnStu.setVisibility(TextUtils.isEmpty(info.topicEN) ? View.GONE : View.VISIBLE);
        mTvTopicNameEnStu.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        mTvTopicNameEnStu.setText(info.topicEN);

        // The close button's visibility is delegated to the base popup fragment.
        setCloseButtonHidden(info.isCloseHide);
        autoCountDown = info.isCountDowHide;
        if (autoCountDown) {
            mLlCountDown.setVisibility(View.VISIBLE);
            mLlCountDown.setOnClickListener(this);
            // The first tick comes one second after binding, not at once.
            countdownHandler.postDelayed(countDownRunnable, 1000);
        }
        if (TextUtils.isEmpty(info.barrageBGStyle)) {
            mRiOpenLiveBg.setImageResource(R.drawable.open_live_bg3);
            // without a background style the title is left untouched
            return;
        } else {
            // Key "0" selects the first background and "1" the second; "2" and any unknown key
            // fall back to the third, the same image used when no style is given.
            switch (info.barrageBGStyle) {
                case STYLE_KEY_0:
                    mRiOpenLiveBg.setImageResource(R.drawable.open_live_bg1);
                    break;
                case STYLE_KEY_1:
                    mRiOpenLiveBg.setImageResource(R.drawable.open_live_bg2);
                    break;
                case STYLE_KEY_2:
                    mRiOpenLiveBg.setImageResource(R.drawable.open_live_bg3);
                    break;
                default:
                    mRiOpenLiveBg.setImageResource(R.drawable.open_live_bg3);
                    break;
            }
        }

        // This reads the barrageInfo field, not the info parameter; when called from initView both
        // are the same object.
        super.setBarrageTitle("400", "1", barrageInfo.classCN, barrageInfo.classEN, barrageInfo.barrageTitleStyle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public void initPopupWindow() {
        // Drops every pending callback and message on the handler, which stops the countdown
        // without telling the listener.
        countdownHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onBarrageFinish() {
        super.onBarrageFinish();
        // Only the countdown runnable is removed, after the base has finished its own handling.
        countdownHandler.removeCallbacks(countDownRunnable);
        com.orhanobut.logger.Logger.d((Object) "移除倒计时");
    }

    @Override
    public void setCloseButtonHidden(boolean shouldHide) {
        super.setCloseButtonHidden(shouldHide);
    }

    /**
     * Pads single digits to two characters, so 9 shows as 09 and 12 as 12. Any exception thrown
     * while setting the text is caught, so the countdown runnable still lowers its count and moves
     * on.
     */
    public void updateCountDownText(int countdown) {
        try {
            if (countdown < 10) {
                mTvCountDown.setText("0" + countdown);
            } else {
                mTvCountDown.setText(countdown + "");
            }

        } catch (Exception e) {
        }
    }
}
