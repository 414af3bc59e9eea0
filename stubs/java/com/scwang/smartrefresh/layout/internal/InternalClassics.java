// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.internal.InternalClassics).
package com.scwang.smartrefresh.layout.internal;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** The classic header/footer look: a spinning progress image beside a title that tells the state. */
@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics> extends LinearLayout {
    protected final TextView mTitleText;
    protected final ImageView mProgressView;
    protected int mFinishDuration = 500;
    private ObjectAnimator mSpin;

    public InternalClassics(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        mProgressView = new ImageView(context);
        mProgressView.setVisibility(GONE);
        int size = dp(20);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = dp(20);
        addView(mProgressView, lp);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    protected int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public View getView() {
        return this;
    }

    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
        }
    }

    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // No drawable is set by default in this stub, so no spinner shows unless
        // setProgressDrawable was called first. The library's classic views come with an arrow and
        // a default progress drawable.
        if (mProgressView.getDrawable() != null) {
            mProgressView.setVisibility(VISIBLE);
            mSpin = ObjectAnimator.ofFloat(mProgressView, "rotation", 0f, 360f);
            mSpin.setDuration(1000);
            mSpin.setRepeatCount(ValueAnimator.INFINITE);
            mSpin.start();
        }
    }

    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (mSpin != null) {
            mSpin.cancel();
            mSpin = null;
        }
        mProgressView.setVisibility(GONE);
        return mFinishDuration;
    }

    public T setProgressDrawable(Drawable drawable) {
        mProgressView.setImageDrawable(drawable);
        return (T) this;
    }

    /** Size (dp) of the progress image. */
    public T setDrawableSize(float dp) {
        LayoutParams lp = (LayoutParams) mProgressView.getLayoutParams();
        lp.width = lp.height = dp(dp);
        mProgressView.setLayoutParams(lp);
        return (T) this;
    }

    /** How long (ms) the finished state stays on screen. */
    public T setFinishDuration(int delay) {
        mFinishDuration = delay;
        return (T) this;
    }

    /** Title text size, in sp. */
    public T setTextSizeTitle(float size) {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return (T) this;
    }
}
