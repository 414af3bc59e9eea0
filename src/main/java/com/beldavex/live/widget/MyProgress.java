/*
 * Draws a square circular progress gauge: a thin outer ring, a wide background band inside it, and
 * on top an arc starting at the top of the circle and sweeping clockwise in proportion to progress
 * out of maxProgress, with a round dot at each end of the arc. setProgress clamps the value and
 * sets the sweep at once; a size change, or a touch while no animation runs, animates the sweep
 * from 0 up to the current progress over 750 ms. progressAnimator marks the animator whose frames
 * are drawn, so frames from an older animator are dropped once setProgress or a newer start
 * replaces it.
 */
package com.beldavex.live.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

public class MyProgress extends View{

    //圆环的笔
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint dotPaint;//画进度上的点的笔

    //圆环的进度值
    private float progress;

    private int measuredSize;

    //进度画笔的宽度
    private float progressWidth = 23;
    private float trackWidth = 2;

    private RectF arcRect;

    private int viewSize;

    /**
     * Sweep of the progress arc in degrees, from 0 to 360; the constructor's setProgress(50f)
     * replaces this start value with 180.
     */
    private float currentAngle = 90;//当前进度画到了第几个画度上

    //圆环起始绘制角度
    private float startAngle = 270;

    //当前view的最大值，达到这个值就绘制完了一整个圆环。
    private int maxProgress = 100;

    /**
     * True from the AnimatorSet's start to its end; onTouchEvent only restarts the animation while
     * this is false.
     */
    private boolean animating;

    // Animator whose frames are currently drawn; null once progress is set directly.
    private volatile ValueAnimator progressAnimator;

    public MyProgress(Context context) {
        this(context,null);
    }

    public MyProgress(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MyProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is used and the height is forced to match, so the view is always
        // square and measuredSize equals viewSize.
        viewSize = MeasureSpec.getSize(widthMeasureSpec);
        measuredSize = viewSize;
        setMeasuredDimension(viewSize, viewSize);
    }

    private void initPaints() {
        arcRect = new RectF();

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.parseColor("#DA1B1B"));
        // Stroke width 25 with the default sizes, so the progress arc covers both the outer ring
        // and the band beneath it.
        progressPaint.setStrokeWidth(trackWidth+ progressWidth);

        dotPaint = new Paint();
        dotPaint.setColor(Color.parseColor("#DA1B1B"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        setProgress(50f);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 用trackPaint画出一个圆环
        arcRect.left = trackWidth/2;
        arcRect.top = trackWidth/2;
        arcRect.right = viewSize - trackWidth/2;
        arcRect.bottom = viewSize - trackWidth/2;
        trackPaint.setStrokeWidth(trackWidth);
        trackPaint.setColor(Color.parseColor("#BBBBBB"));
        canvas.drawOval(arcRect, trackPaint);

        //画圆盘
        arcRect.left = trackWidth+ progressWidth/2;
        arcRect.top = trackWidth+ progressWidth/2;
        arcRect.right = viewSize - progressWidth/2-trackWidth;
        arcRect.bottom = viewSize - progressWidth/2-trackWidth;
        trackPaint.setColor(Color.parseColor("#F0F0F0"));
        trackPaint.setStrokeWidth(progressWidth);
        canvas.drawOval(arcRect, trackPaint);

        //用progressPaint画出进度条
        if (currentAngle > 0.000001) {
            // Inset 12.5 with the 25 px stroke spans 0 to 25 px, exactly over ring and band
            // together.
            arcRect.left = (trackWidth+ progressWidth)/2;
            arcRect.top = (trackWidth+ progressWidth)/2;
            arcRect.right = viewSize - (trackWidth+ progressWidth)/2;
            arcRect.bottom = viewSize - (trackWidth+ progressWidth)/2;
            canvas.drawArc(arcRect, startAngle, currentAngle, false, progressPaint);
            //画出进度的圆点
            float x;
            float y;
            // viewSize / 2 is integer division: viewSize 201 gives 100 - 12.5 = 87.5 as the radius
            // of the arc's centerline. dotR equals half the stroke, so each dot is exactly as wide
            // as the arc.
            float r = (viewSize / 2) - (trackWidth+ progressWidth) / 2;
            float dotR = (trackWidth+ progressWidth) / 2;
            float leftPointX = viewSize / 2;
            float leftPointY = measuredSize / 2;
            // 270 degrees gives cos 0 and sin -1, placing the start dot at the top center.
            double angle = startAngle * Math.PI / 180;//转换为弧度

            // 画起始点圆点
            x = (float) (leftPointX + r * Math.cos(angle));
            y = (float) (leftPointY + r * Math.sin(angle));
            canvas.drawCircle(x, y, dotR, dotPaint);

            // 画终点圆点
            angle = (currentAngle - 90) * Math.PI / 180;//转换为弧度
            x = (float) (leftPointX + r * Math.cos(angle));
            y = (float) (leftPointY + r * Math.sin(angle));
            canvas.drawCircle(x, y, dotR, dotPaint);
        }


    }
    public void setProgress(float value) {
        // Clearing the animator first makes frames from any running animation be ignored, so they
        // cannot overwrite the angle set here.
        progressAnimator = null;
        // Clamps into 0 to maxProgress: -5 becomes 0 and 150 becomes 100; then 25 out of 100 gives
        // a 90 degree sweep.
        if (value < 0) {
            this.progress = 0f;
        } else if (value > this.maxProgress) {
            this.progress = this.maxProgress;
        } else {
            this.progress = value;
        }

        //重新设置当前要画到了第几个度
        currentAngle = (float) (360.0 * (this.progress / maxProgress));
        // 刷新一下View，onDraw() 将会被调用
        postInvalidate();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change, including the first layout, so the gauge animates when it
        // first appears.
        startAnimation();
    }

    private void startAnimation(){
        //创建一个ValueAnimator，这样就有一个值初始为0，结束为当前的进度值
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,progress);
        valueAnimator.setDuration(750);
        //设置动画的插值器
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator = valueAnimator;

        //刷新view时通知view绘制
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            //获取ValueAnimator生成的值，并在变化时传递给画笔进行实时绘制
            public void onAnimationUpdate(ValueAnimator animation) {
                // Identity check against the field: only the most recently started animator, and
                // only if setProgress has not run since, may change the angle.
                if (animation != progressAnimator) {
                    return;
                }
                float value = (Float) animation.getAnimatedValue();
                // Same mapping as setProgress: an animated value of 50 gives a 180 degree sweep.
                currentAngle = (float) (360.0 * (value / maxProgress));
                postInvalidate();
            }
        });
        // 管理一组动画，使它们可以一起运行、一起结束很方便
        AnimatorSet set = new AnimatorSet();
        set.play(valueAnimator);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { animating = true; }

            @Override
            public void onAnimationEnd(Animator animation) { animating = false; }

            @Override
            public void onAnimationCancel(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });
        set.start();
    }
    //触摸了图表，再次开始动画
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press while no animation runs replays the sweep from 0; presses during an
        // animation are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !animating) {
            startAnimation();
        }
        return super.onTouchEvent(event);
    }

}
