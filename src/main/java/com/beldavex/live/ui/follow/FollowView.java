/*
 * Draws a drawable stretched over the whole view and runs a tick counter on a Handler that reports
 * to a listener. startFollow moves state forward and arms the counter. Each tick then reads state
 * to do nothing, to reset to 0, or to count followTime down by one per tick until it reaches 0 and
 * calls onFinish. The getters expose values recorded at the last start, and the arc and number
 * helpers derive their geometry from followTime and arcMax.
 */
package com.beldavex.live.ui.follow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.beldavex.live.R;
import com.beldavex.live.utils.UiUtils;

public class FollowView extends View {
    private Paint strokePaint;
    private Paint bitmapPaint;
    private Paint textPaint;
    private Context context;
    private Handler handler;
    /**
     * 0 is rest and startFollow steps it up; on the next tick, 2 resets to 0 and 3 counts down.
     */
    private int state = 0;
    private int followTime = 0;
    /**
     * Stays at 1000 until the first start from a nonzero state sets it to 100.
     */
    private int tickDelay = 1000;
    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };
    /**
     * Starting count of the current run, which drawProgressArc treats as the full circle.
     */
    private int arcMax = 0;
    private int displayCount = 0;
    private FollowCountListener listener;
    private int followImgRes = R.drawable.follow_recording;

    /**
     * The handler and paints are created in the two-argument constructor, which layout
     * inflation uses and the one-argument constructor delegates to.
     */
    public FollowView(Context context) {
        this(context, null);
    }

    /**
     * The Handler binds to the looper of the thread that constructs the view. The three paints
     * serve the ring stroke, the bitmap and the filled text.
     */
    public FollowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        handler = new Handler();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(UiUtils.getColor(R.color.colorPrimary));
        strokePaint.setStrokeWidth(10f);
        strokePaint.setStyle(Paint.Style.STROKE);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setStrokeWidth(10f);
        textPaint.setStyle(Paint.Style.FILL);


    }

    /**
     * Changes the drawable and redraws; the new resource is decoded on the next draw.
     */
    public void setFollowImg(int id) {
        followImgRes = id;
        invalidate();
    }

    /**
     * Every state draws the same image; the radius is worked out but not used in drawing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        int radius = 0;

        if (width > height) {
            radius = height / 2;
        } else {
            radius = width / 2;
        }

        if (state == 0) {
            drawFollowImage(canvas, width, height);

        } else if (state == 1) {
            drawFollowImage(canvas, width, height);
        } else if (state == 2 || state == 3) {
            drawFollowImage(canvas, width, height);
        } else {
            drawFollowImage(canvas, width, height);
        }
    }

    /**
     * Sweep is (arcMax - followTime) * 360 / arcMax in integer degrees, clockwise from the top.
     * For example, arcMax 30 and followTime 10 give 240. An arcMax of 0 throws
     * ArithmeticException.
     */
    private void drawProgressArc(Canvas canvas, int width, int height) {
        canvas.drawArc(
                new RectF(5, 5,
                        width - 5, height - 5),
                -90,
                (arcMax - followTime) * 360 / arcMax,
                false, strokePaint);
    }

    /**
     * Shows followTime in seconds, so 25 draws as "2.5". The text is centred horizontally with its
     * baseline 18 px below the centre.
     */
    private void drawCountText(Canvas canvas, int width, int height) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(65f);
        canvas.drawText("" + followTime / 10f,
                width / 2,
                height / 2 + 18,
                textPaint);
    }

    /**
     * Decodes the resource on every draw and stretches it to the full view. The draw filter turns
     * on anti-aliasing and bitmap filtering for smoother scaling.
     */
    private void drawFollowImage(Canvas canvas, int width, int height) {
        Bitmap followBitmap = BitmapFactory.decodeResource(getResources(), followImgRes);
        Rect dst = new Rect(0, 0, width, height);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(followBitmap, null, dst, bitmapPaint);
    }

    /**
     * From state 0 it only moves to 1. From any other state it adds 10 to followTime as the new
     * run length, stores that in displayCount and arcMax, ticks every 100 ms and calls onStart.
     * For example, followTime 20 in state 1 becomes a run of 30 in state 2, whose first tick
     * resets to 0. The listener must be set before this branch runs.
     */
    public void startFollow() {
        handler.removeCallbacks(tickTask);
        if (state == 0)
            state += 1;
        else {
            tickDelay = 100;
            displayCount = followTime + 10;
            arcMax = followTime + 10;
            followTime = arcMax;
            state += 1;
            handler.postDelayed(tickTask, tickDelay);
            listener.onStart();
        }
        invalidate();
    }

    /**
     * In state 3 the count falls by one per tick; at exactly 0 it stops and calls onFinish. A
     * negative count matches neither branch, so ticking ends without onFinish.
     */
    public void tick() {
        if (state == 1) {
            // state 1 does not advance on a tick
        } else if (state == 2) {
            state = 0;
            handler.removeCallbacks(tickTask);
        } else if (state == 3) {
            if (followTime >= 1) {
                followTime -= 1;
                invalidate();
                handler.postDelayed(tickTask, tickDelay);
            } else if (followTime < 1 && followTime >= 0) {
                followTime = 0;
                state = 0;
                invalidate();
                handler.removeCallbacks(tickTask);
                listener.onFinish();

            }
        }
    }

    /**
     * Integer division turns tenths into whole seconds: a displayCount of 30 gives 3.
     */
    public long getDownText() {
        return displayCount / 10;
    }

    /**
     * Returns the followTime that was in place before the last start, because startFollow added
     * 10.
     */
    public int getFollowText() {
        return displayCount - 10;
    }

    public int getDownCount() {
        return state;
    }

    /**
     * Also cancels any pending tick; state is left unchanged.
     */
    public void setFollowTime(int time) {
        followTime = time;
        handler.removeCallbacks(tickTask);
    }

    public void setOnFollowCountRun(FollowCountListener listener) {
        this.listener = listener;
    }

    public interface FollowCountListener {
        void onStart();

        void onTick();

        void onFinish();
    }
}
