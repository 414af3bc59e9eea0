/*
 * A FrameLayout that lays out a header as its first child and a sliding panel as its second, and
 * lets the user move the panel vertically. On the first layout the panel is placed below the view
 * and an intro animation slides it up to rest at 7/10 of the height. Every later layout reapplies
 * the four stored panel bounds, so those fields hold the panel's real position. A ViewDragHelper
 * drags the panel directly, or moves the panel when the header is dragged. Releasing the header
 * toggles the panel between two rest positions with a settle animation driven from computeScroll.
 */
package com.beldavex.live.ui.fragment;

import androidx.customview.widget.ViewDragHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HelpView extends FrameLayout {

    private View mHeaderView;
    private View mPanelView;
    private ViewDragHelper mDragHelper;
    private Scroller mScroller;
    private Context mContext;

    private int mPanelTop;
    private int mPanelBottom;
    private int mPanelLeft;
    private int mPanelRight;
    public int layoutPass = 1;

    /**
     * Both ratios are in tenths of the view's height: with a height of 1000, max 19 stands for
     * 1900 and min 7 for 700.
     */
    private int mMaxRatio = 19;
    private int mMinRatio = 7;

    /**
     * True means the next header release sends the panel up to 1/10 of the height; false means it
     * goes back to 7/10.
     */
    public boolean mExpanded = true;
    private int mSavedTop;

    public HelpView(@NonNull Context context) {
        this(context, null);
    }

    public HelpView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mScroller = new Scroller(context);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Relies on the layout declaring the header first and the panel second.
        mHeaderView = getChildAt(0);
        mPanelView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Setup runs only on the first pass. With a height of 1000, the panel is laid out from
        // 1000 to 2900, entirely below the visible area.
        if (layoutPass == 1) {
            layoutPass++;

            mPanelLeft = mPanelView.getLeft();
            mPanelTop = getHeight();
            mPanelRight = mPanelView.getRight();
            mPanelBottom = getHeight() + getHeight() * mMaxRatio / 10;
            mPanelView.layout(mPanelLeft, mPanelTop, mPanelRight, mPanelBottom);

            playIntroAnimation();
        } else {
            // super.onLayout has just placed the panel by FrameLayout's rules; reapplying the
            // stored bounds keeps the results of drags and animations through any relayout.
            mPanelView.layout(mPanelLeft, mPanelTop, mPanelRight, mPanelBottom);
        }
    }

    @Override
    public void computeScroll() {
        // Drives smoothSlideViewTo and scrollToCollapsed one frame at a time.
        if (mDragHelper.continueSettling(true)) {
            invalidate();
        }
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    public void scrollToCollapsed() {
        //向上滑动
        mScroller.startScroll(0, -getHeight(), 0
                , -getHeight() * (10 - mMinRatio) / 10);
        invalidate();
    }

    public void playIntroAnimation() {
        // With a height of 1000, the panel is drawn moving from its laid-out top of 1000 up to 700
        // over 3 seconds; its layout itself does not move until the end.
        Animation mAnimation = new TranslateAnimation(0, 0, 0, -getHeight() * (10 - mMinRatio) / 10);
        mAnimation.setDuration(3000);
        mPanelView.startAnimation(mAnimation);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is cleared first so its translation is not added on top of the new
                // layout, which puts the panel at 700 to 1600 for a height of 1000.
                mPanelView.clearAnimation();
                mPanelLeft = mPanelView.getLeft();
                mPanelTop = getHeight() * mMinRatio / 10;
                mPanelRight = mPanelView.getRight();
                mPanelBottom = getHeight() * (mMaxRatio + mMinRatio - 10) / 10;
                mPanelView.layout(mPanelLeft, mPanelTop, mPanelRight, mPanelBottom);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    //处理滑动事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps this view receiving the rest of the gesture.
        mDragHelper.processTouchEvent(event);
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child may be captured; clampViewPositionVertical treats the header and the panel
            // differently.
            return true;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int height = getHeight();
            // With a height of 1000, topBound is 100 and bottomBound is 700.
            final int topBound = height * (20 - mMaxRatio) / 10;
            final int bottomBound = height * mMinRatio / 10;

            final int newTop = Math.min(Math.max(top, topBound), bottomBound);// ≥ topBound, ≤ bottomBound

            // A dragged panel follows the finger but stays between 100 and 700 for a height of
            // 1000.
            if (child == mPanelView) {
                return newTop;
            }
            // dragging the header moves the panel by a clamped offset
            int offset = Math.max(Math.min(top, topBound), -height * mMinRatio / 10);

            int targetTop = topBound;
            int panelBottom = height;

            // If the move would lift the panel above topBound or its bottom above the view's
            // bottom, the panel falls back to 100 to 1000 for a height of 1000.
            if (mPanelView.getTop() + offset >= topBound
                    && mPanelView.getBottom() + offset >= height) {
                // A move past the lower rest snaps the panel to that rest, 700 to 1600 for a
                // height of 1000.
                if (mPanelView.getTop() + offset <= bottomBound
                        && mPanelView.getBottom() + offset <= height * (mMaxRatio + mMinRatio - 10) / 10) {
                    targetTop = mPanelView.getTop() + offset;
                    panelBottom = mPanelView.getBottom() + offset;
                } else {
                    targetTop = height * mMinRatio / 10;
                    panelBottom = getHeight() * (mMaxRatio + mMinRatio - 10) / 10;
                }
            }
            mPanelLeft = mPanelView.getLeft();
            mPanelTop = targetTop;
            mPanelRight = mPanelView.getRight();
            mPanelBottom = panelBottom;
            mPanelView.layout(mPanelLeft, mPanelTop, mPanelRight, mPanelBottom);
            // Returning 0 keeps the header itself pinned at the top while the panel moves.
            return 0;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Only a header release toggles the panel; a released panel stays where it was
            // dropped.
            if (releasedChild == mHeaderView) {
                int finalTop;
                if (mExpanded) {
                    mExpanded = !mExpanded;
                    finalTop = getHeight() * (20 - mMaxRatio) / 10;
                    mPanelLeft = mPanelView.getLeft();
                    mPanelTop = finalTop;
                    mPanelRight = mPanelView.getRight();
                    mPanelBottom = getHeight();
                } else {
                    mExpanded = !mExpanded;
                    finalTop = getHeight() * mMinRatio / 10;
                    mPanelLeft = mPanelView.getLeft();
                    mPanelTop = finalTop;
                    mPanelRight = mPanelView.getRight();
                    mPanelBottom = getHeight() * (mMaxRatio + mMinRatio - 10) / 10;
                }
                // The stored bounds already hold the destination, so any layout during or after
                // the slide agrees with where the panel ends up.
                mDragHelper.smoothSlideViewTo(mPanelView, 0, finalTop);
                invalidate();
            }
        }
    }

}
