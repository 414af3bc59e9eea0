package com.beldavex.live.ui.live;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.ksyun.media.diversity.screenstreamer.kit.KSYScreenStreamer;
import com.lht.paintview.PaintView;
import com.beldavex.live.R;
import com.beldavex.live.base.ShowLiveActivityBase;
import com.beldavex.live.ui.follow.FollowView;
import com.beldavex.live.utils.ShareUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.KeyboardUtils;
import com.beldavex.live.utils.LogUtils;
import com.beldavex.live.utils.ViewAnimUtils;
import com.beldavex.live.widget.ShareLayout;
import com.xw.repo.BubbleSeekBar;

public class StartLiveActivity extends ShowLiveActivityBase {
    // 屏幕录制类
    public KSYScreenStreamer screenStreamer;

    // 拖动判定阈值
    private float touchSlop;
    // 是否拖动中
    private boolean isDragging = false;
    private float touchDownX;
    private float touchDownY;

    //初始化默认音量值
    private int defaultVolume = 40;

    //按下和抬起的时间，判断是短按还是长按操作
    private long pressStartTime;
    private long pressEndTime;

    private boolean followPaused;
    public boolean followActive = false;
    private boolean followIdle = false;
    private boolean followReady = true;

    /**
     * Delivers the delayed tap and long-press tasks; removeCallbacks on it cancels a pending one.
     */
    private UiHandler handler8 = new UiHandler(this);

    @BindView(R.id.ll_menu_1)
    LinearLayout llMenu1;
    @BindView(R.id.ll_menu_2)
    LinearLayout llMenu2;
    @BindView(R.id.ll_menu_3)
    LinearLayout llMenu3;
    @BindView(R.id.rl_menu1)
    RelativeLayout rlMenu1;
    @BindView(R.id.rl_menu2)
    RelativeLayout rlMenu2;
    @BindView(R.id.rl_menu3)
    RelativeLayout rlMenu3;
    @BindView(R.id.sl_sharp)
    ShareLayout slSharp;
    @BindView(R.id.fv_follow_sound)
    FollowView fvFollowSound;
    @BindView(R.id.seekBar_liveM)
    BubbleSeekBar mSeekBarLiveM;
    @BindView(R.id.iv_class_table)
    ImageView ivClassTable;
    @BindView(R.id.iv_class_note)
    ImageView ivClassNote;
    @BindView(R.id.iv_class_title)
    ImageView ivClassTitle;
    @BindView(R.id.ll_tv_live_open_class_title)
    LinearLayout mLLTvLiveOpenClassTitle;
    @BindView(R.id.ll_live_open_class_notes)
    LinearLayout mLlLiveOpenClassNotes;
    @BindView(R.id.sv_live_open_class_notes)
    HorizontalScrollView svLiveOpenClassNotes;
    @BindView(R.id.sv_live_open_class_table)
    HorizontalScrollView svLiveOpenClassTable;
    @BindView(R.id.sv_live_open_class_title)
    HorizontalScrollView svLiveOpenClassTitle;
    @BindView(R.id.ll_live_open_class_table)
    LinearLayout mLlLiveOpenClassTable;

    private boolean followDirectTap = false;
    private int followClickCount = 0;
    private boolean drawDirectTap = false;
    private int graffitiClickCount = 0;
    private boolean paintCloseShifted = false;
    private int paintCloseClickCount = 0;
    private boolean classTitleExpanded = false;
    private boolean classTableExpanded = false;
    private boolean classNotesExpanded = false;
    //单击计时任务
    private Runnable elapsedTask = new Runnable() {
        @Override
        public void run() {
            followClickCount++;
        }
    };
    @BindView(R.id.paintview)
    PaintView mPaintview;
    @BindView(R.id.iv_popup_draw)
    ImageView mIvPopupDraw;
    @BindView(R.id.iv_paint_close)
    ImageView mIvPaintClose;
    @BindView(R.id.ll_paint_close)
    LinearLayout mLlPaintClose;
    @BindView(R.id.iv_paint_undo)
    ImageView mIvPaintUndo;
    @BindView(R.id.v_paint_red)
    View mVPaintRed;
    @BindView(R.id.v_paint_black)
    View mVPaintBlack;
    @BindView(R.id.v_paint_yellow)
    View mVPaintYellow;
    @BindView(R.id.v_paint_blue)
    View mVPaintBlue;
    @BindView(R.id.v_paint_green)
    View mVPaintGreen;
    @BindView(R.id.iv_paint_red)
    ImageView mIVPaintRed;
    @BindView(R.id.iv_paint_yellow)
    ImageView mIVPaintYellow;
    @BindView(R.id.iv_paint_green)
    ImageView mIVPaintGreen;
    /**
     * Runs 300 ms after a single click on the paint close button, makes the count even again and
     * closes the graffiti.
     */
    private Runnable paintCloseRunnable = new Runnable() {
        @Override
        public void run() {
            paintCloseClickCount++;
            closeGraffiti();
        }
    };
    /**
     * When true, share taps are recorded in openType instead of sharing.
     */
    private boolean detailsHidden;

    private boolean isEndLive = false;

    private int shareFbType = 1;
    private int shareWxType = 2;
    private int shareQqType = 3;
    private int shareTwitterType = 4;
    private int openType = 9;
    /**
     * Set when the close bar slides out and reused for the slide back.
     */
    private int paintCloseOffset;

    private void bindListeners() {
        mRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LogUtils.logDebug("StartLiveActivity", "addOnLayoutChangeListener3");

                // Only reacts when the root grows taller; if the keyboard is still reported shown
                // then, the chat input is closed.
                if (bottom > oldBottom) {
                    if (KeyboardUtils.isKeyboardShown(StartLiveActivity.this)) {
                        showChatInput(false);
                    }
                }
            }
        });
        mBeautyChooseView.setClickable(true);

        mLiveContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                VelocityTracker vt = VelocityTracker.obtain();

                // Any touch on the live content closes the chat input first.
                showChatInput(false);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDownX = event.getRawX();
                        touchDownY = event.getRawY();

                        //当开始滑动的时候，添加滑动轨迹到VelocityTracker对象中
                        vt.addMovement(event);
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {

                        int dragOffsetX = (int) (event.getRawX() - touchDownX);

                        //添加滑动轨迹到VelocityTracker对象中
                        vt.addMovement(event);
                        // Passing 100 makes getXVelocity report pixels per 100 ms, the unit the
                        // 1000 threshold below is compared in.
                        vt.computeCurrentVelocity(1000 / 10);//计算像素速度，单位为像素/100ms
                        float xv = vt.getXVelocity(-1);//向右速度为正，向左为负


                        if (isDragging) {
                            // On release after a horizontal drag, a rightward drag of at least a
                            // fifth of the screen width, or a rightward speed above 1000 px per
                            // 100 ms, opens the topic detail. On a 1080 px wide screen the
                            // distance threshold is 216 px.
                            if (dragOffsetX < getResources().getDisplayMetrics().widthPixels / 5 && !(xv > 1000)) {
                                // A leftward drag past the same fifth of the width also opens the
                                // topic detail, so only short drags with low rightward speed are
                                // ignored.
                                if (dragOffsetX < -getResources().getDisplayMetrics().widthPixels / 5) {
                                    openTopicDetail();
                                }
                            } else {
                                openTopicDetail();
                            }
                            isDragging = false;
                        }

                        // Reset so the next gesture measures from its own down point.
                        touchDownX = 0;
                        touchDownY = 0;

                        vt.clear();
                        vt.recycle();

                        // Touching the content also hides mBeautyChooseView if isMuted was set,
                        // and clears the flag.
                        if (isMuted) {
                            isMuted = false;
                            mBeautyChooseView.setVisibility(View.GONE);
                        }
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        float dragOffsetX = event.getRawX() - touchDownX;
                        float dragOffsetY = event.getRawY() - touchDownY;

                        // A drag starts only once horizontal movement exceeds touchSlop and
                        // outweighs vertical movement; once set, isDragging stays true until
                        // release.
                        if (!isDragging) {
                            if (Math.abs(dragOffsetX) > touchSlop
                                    && Math.abs(dragOffsetX) > Math.abs(dragOffsetY)) {
                                isDragging = true;
                            }
                        }
                    }
                    break;
                }
                // Consumes every event on the live content so the swipe gesture keeps receiving
                // MOVE and UP.
                return true;}
        });

        mSeekBarLiveM.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                LogUtils.logDebug("StartLiveActivity", "mSeekBarLiveM:onProgressChanged:" + progress + "==" + progressFloat);
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

                LogUtils.logDebug("StartLiveActivity", "mSeekBarLiveM:getProgressOnActionUp:" + progress + "==" + progressFloat);
                // Volume is applied only when the released value differs from the last one;
                // progressFloat / 100 maps a progress of 40 to a volume of 0.4.
                if (defaultVolume != progress) {
                    defaultVolume = progress;
                    if (mSeekBarLiveM != null)
                        mSeekBarLiveM.setProgress(progress);

                    // Without a streamer the new value is only kept in defaultVolume.
                    if (screenStreamer != null)
                        screenStreamer.getAudioPlayerCapture().setVolume(progressFloat / 100);
                }
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                LogUtils.logDebug("StartLiveActivity", "mSeekBarLiveM:getProgressOnFinally:" + progress + "==" + progressFloat);
            }
        });

        mLvChatList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same dismissal of mBeautyChooseView as on the live content; returning false lets
                // the list still handle the touch.
                if (isMuted) {
                    isMuted = false;
                    mBeautyChooseView.setVisibility(View.GONE);
                }
                return false;
            }
        });

        fvFollowSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        fvFollowSound.setOnTouchListener(new View.OnTouchListener() {
            int downX, downY;
            public boolean isTouching;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are ignored after the live ends, while following is paused or not ready.
                // Returning false here and below leaves the events to the view's own click
                // handling.
                if (isEndLive || followPaused || !followReady)
                    return false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouching = true;
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();

                        pressStartTime = System.currentTimeMillis();
                        // Fires after 900 ms unless the finger lifts earlier, matching the 900 ms
                        // check on release.
                        handler8.postDelayed(longPressRunnable, 900);

                        break;

                    case MotionEvent.ACTION_UP:
                        isTouching = false;

                        pressEndTime = System.currentTimeMillis();
                        long pressE = pressEndTime - pressStartTime;
                        // Presses of 300 ms or less count as taps. An odd tap count schedules
                        // elapsedTask 300 ms later, which bumps the count back to even. A second
                        // tap inside that window makes the count even and hides the panel.
                        if (pressE <= 300) {
                            if (!followDirectTap) {
                                followClickCount++;
                                //定时双击处理
                                if (followClickCount % 2 == 1) {
                                    //根据系统时长来定为300单击事件
                                    handler8.postDelayed(elapsedTask, 300);
                                } else {
                                    hidePanel();
                                }
                            } else {
                                showPanel();
                            }
                        }
                        // A release before 900 ms cancels the pending long-press task and clears
                        // followActive. A longer one stops the follow with the duration in tenths
                        // of a second, so 2350 ms sends "23".
                        if (pressE < 900) {
                            handler8.removeCallbacks(longPressRunnable);
                            followActive = false;
                        } else {
                            if (followActive) {
                                stopFollow(String.valueOf(pressE / 100));
                            }
                            followIdle = false;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - downX;
                        int dy = (int) event.getRawY() - downY;
                        if ((Math.abs(dx) < 15 && Math.abs(dy) < 15 && !followIdle) || isTouching) {
                            isTouching = false;
                        }
                        break;
                }
                return false;
            }
        });

        fvFollowSound.setOnFollowCountRun(new FollowView.OnFollowCountRunListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onTick() {
            }

            @Override
            public void onFinish() {

            }
        });

        mIvPopupDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!drawDirectTap) {
                    graffitiClickCount++;
                    //定时双击处理
                    if (graffitiClickCount % 2 == 1) {
                        handler8.postDelayed(graffitiRunnable, 300);
                    } else {
                        hidePanel();
                    }
                } else {
                    showPanel();
                }
            }
        });

        slSharp.setShareClick(new ShareLayout.OnShareClickListener() {
            @Override
            public void onFacebookClick() {
                slSharp.setItemImage(shareFbType, R.drawable.ready_fb_select);
                // While details are hidden the tap only records the share type in openType;
                // otherwise it shares at once. The share codes (5 Facebook, 1 WeChat, 3 QQ, 6
                // Twitter) differ from the item indices used for the images.
                if (detailsHidden) {
                    openType = 5;
                } else {
                    ShareUtils.shareByType(StartLiveActivity.this, 5, currentUser, currentUser.getSubject());
                }
            }

            @Override
            public void onWechatClick() {
                slSharp.setItemImage(shareWxType, R.drawable.ready_wx_select);
                if (detailsHidden) {
                    openType = 1;
                } else {
                    ShareUtils.shareByType(StartLiveActivity.this, 1, currentUser, currentUser.getSubject());
                }
            }

            @Override
            public void onQqClick() {
                slSharp.setItemImage(shareQqType, R.drawable.ready_qq_select);
                if (detailsHidden) {
                    openType = 3;
                } else {
                    ShareUtils.shareByType(StartLiveActivity.this, 3, currentUser, currentUser.getSubject());
                }
            }

            @Override
            public void onTwitterClick() {
                slSharp.setItemImage(shareTwitterType, R.drawable.ready_twitter_select);
                if (detailsHidden) {
                    openType = 6;
                } else {
                    ShareUtils.shareByType(StartLiveActivity.this, 6, currentUser, currentUser.getSubject());
                }
            }
        });

        rlMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassPicker();
            }
        });
        mLLTvLiveOpenClassTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassPicker();
            }
        });

        rlMenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSideMenu(false);
            }
        });
        mLlLiveOpenClassTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSideMenu(false);
            }
        });

        rlMenu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSideMenu(true);
            }
        });
        mLlLiveOpenClassNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSideMenu(true);
            }
        });

        ivClassTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each class icon toggles. When collapsed it opens its picker or side menu; when
                // expanded it hides its scroll row and shrinks the menu back to wrap its content.
                if (!classTitleExpanded) {
                    showClassPicker();
                } else {
                    svLiveOpenClassTitle.setVisibility(View.GONE);
                    ViewAnimUtils.setWidthWrapContent(rlMenu1, llMenu1);
                    classTitleExpanded = false;
                }
            }
        });
        ivClassTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!classTableExpanded) {
                    showSideMenu(false);
                } else {
                    svLiveOpenClassTable.setVisibility(View.GONE);
                    ViewAnimUtils.setWidthWrapContent(rlMenu2, llMenu2);
                    classTableExpanded = false;
                }
            }
        });
        ivClassNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!classNotesExpanded) {
                    showSideMenu(true);
                } else {
                    svLiveOpenClassNotes.setVisibility(View.GONE);
                    ViewAnimUtils.setWidthWrapContent(rlMenu3, llMenu3);
                    classNotesExpanded = false;
                }
            }
        });

        mIvPaintClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!paintCloseShifted) {
                    paintCloseClickCount++;
                    if (paintCloseClickCount % 2 == 1) {
                        handler8.postDelayed(paintCloseRunnable, 300);
                    } else {
                        // A second click within 300 ms cancels the single-click close. It slides
                        // the close bar left by its x position plus half its width and scales it
                        // to 0.8; with x 200 and width 100 the offset is -250.
                        handler8.removeCallbacks(paintCloseRunnable);
                        paintCloseOffset = -(int) mLlPaintClose.getX() - mLlPaintClose.getWidth() / 2;
                        ViewAnimUtils.playSlideScaleAnimation(0, 0, 0, paintCloseOffset, 1, 0.8f, mLlPaintClose, 2);
                        paintCloseShifted = !paintCloseShifted;
                    }
                } else {
                    // Slides back using the offset saved on the way out, so paintCloseOffset must
                    // be kept until the bar returns.
                    ViewAnimUtils.playSlideScaleAnimation(0, 0, paintCloseOffset, 0, 0.8f, 1f, mLlPaintClose, 2);
                    paintCloseShifted = !paintCloseShifted;
                }
            }
        });
        mIvPaintUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPaintview.c();
            }
        });
        mVPaintRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one of the red, yellow and green check marks is visible at a time; black
                // and blue change their background instead.
                mIVPaintRed.setVisibility(View.VISIBLE);
                mIVPaintYellow.setVisibility(View.GONE);
                mIVPaintGreen.setVisibility(View.GONE);

                mPaintview.setColor(UiUtils.getColor2(R.color.maincolor));
            }
        });
        mVPaintBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVPaintBlack.setBackgroundResource(R.drawable.shape_graffiti_black);
                mPaintview.setColor(UiUtils.getColor2(R.color.black));
            }
        });
        mVPaintYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIVPaintRed.setVisibility(View.GONE);
                mIVPaintYellow.setVisibility(View.VISIBLE);
                mIVPaintGreen.setVisibility(View.GONE);

                mPaintview.setColor(UiUtils.getColor2(R.color.yellow));
            }
        });
        mVPaintBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVPaintBlue.setBackgroundResource(R.drawable.shape_graffiti_blue);
                mPaintview.setColor(UiUtils.getColor2(R.color.swiperefresh_color1));
            }
        });
        mVPaintGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Green resets the swatches with initPaintColors before showing its check mark.
                initPaintColors();
                mIVPaintRed.setVisibility(View.GONE);
                mIVPaintYellow.setVisibility(View.GONE);
                mIVPaintGreen.setVisibility(View.VISIBLE);

                mPaintview.setColor(UiUtils.getColor2(R.color.blue));
            }
        });
    }
}
