/*
 * Horizontal expanding menu: a rounded panel with one child that slides open or shut from a fixed
 * edge when its end tab is tapped. initView reads styled attributes, builds the stroke paint and
 * runs ExpandAnimation once. onMeasure sets the size, halfSize, tab positions and maxOffset.
 * onLayout records the starting edges on the first pass and places or hides the child. Each
 * animation step moves the view's own bounds by slideOffset and shows the child only at full
 * expansion, and taps toggle the menu only while it is at rest.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.beldavex.live.R;
import com.beldavex.live.utils.UiUtils;

public class ClassSelectView extends RelativeLayout {

    /* representation of which side the menu is on */
    public class MenuSide {
        public static final int MODE_LEFT = 0;
        public static final int MODE_RIGHT = 1;
    }

    /* used to handle touch stuff */
    private float downX = -1, downY = -1;
    /**
     * slideOffset runs from 0 when collapsed to maxOffset when fully open.
     */
    private float slideOffset, maxOffset;
    /**
     * toggle flips this before the animation starts, so during an animation it holds the target
     * state.
     */
    public boolean expanded;

    /* rectangles representing the left and right tabs */
    private float leftLeft, leftRight, topY, bottomY, rightLeft, rightRight;

    /* tabs used to toggle menu */
    private Point leftCenter, rightCenter;

    /* size of the tabs (height and width) */
    private int halfSize;

    private Context context;

    /* values extracted from resource file */
    private int side;
    private int defaultWidth, defaultHeight;
    private int width, height;
    private int backgroundColor;
    private float borderWidth;
    private float cornerRadius;
    private int borderColor;
    private float rotationAngle;
    private float strokeWidth;
    private float iconMargin;
    private int strokeColor;
    private Drawable icon;

    /* paint object for the stroke */
    private Paint strokePaint;

    /* expand animation */
    private ExpandAnimation expandAnimation;

    private int duration;
    /**
     * Parent-relative bounds captured on the first layout, before any animation moves the view,
     * and used as the fixed anchors afterwards.
     */
    private int leftEdge, rightEdge;

    private View child;
    private boolean firstLayout;

    private AttributeSet attrs;

    private OnMenuOpenListener menuOpenListener;
    /**
     * True means the next expansion should notify menuOpenListener. It is set again on collapse or
     * by resetOpenNotify.
     */
    private boolean openNotified;
    /**
     * Stays false until the animation started in initView finishes, and until then onSizeChanged
     * ignores resizes.
     */
    private boolean animationEnded;

    public interface OnMenuOpenListener {
        void onOpen();
    }

    public ClassSelectView(Context context) {
        super(context);

        this.openNotified = true;

        this.context = context;
        initView();
    }

    public ClassSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.openNotified = true;

        this.context = context;
        this.attrs = attrs;
        initView();
    }

    private void initView() {
        // With the one-argument constructor attrs is null, so every value below falls back to its
        // default. Values are read by index, so the indices must match the order of the
        // class_select_view styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.class_select_view);

        /* default size of the menu if no size is specified in the layout */
        defaultWidth = UiUtils.dpToPx(200);
        defaultHeight = UiUtils.dpToPx(40);

        /* values extracted from the XML resource file */
        backgroundColor = typedArray.getColor(0,
                Color.WHITE);
        borderWidth = typedArray.getDimension(9,
                3);
        borderColor = typedArray.getColor(8,
                Color.GRAY);
        cornerRadius = typedArray
                .getDimension(5,
                        UiUtils.dpToPx(25));

        side = typedArray.getInteger(4, MenuSide.MODE_LEFT);
        rotationAngle = 0f;
        iconMargin = typedArray
                .getDimension(2, UiUtils.dpToPx(8));
        strokeWidth = typedArray.getDimension(3,
                8);
        strokeColor = typedArray.getColor(1,
                Color.GRAY);
        icon = typedArray.getDrawable(7);

        /* paint for the stroke */
        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);

        leftCenter = new Point();
        rightCenter = new Point();

		/* this is used in the onLayout method */
        firstLayout = true;

        rotationAngle = 90;

        duration = typedArray.getInteger(6, 400);
        typedArray.recycle();
        expandAnimation = new ExpandAnimation();
        animationEnded = false;
        expandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationEnded = true;
            }
        });
        // expanded is still false here, so this first run takes the collapse branch, ending with
        // slideOffset at 0 and openNotified true.
        startAnimation(expandAnimation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // For example, AT_MOST 150 against a wanted 200 gives 150, EXACTLY 150 gives 150, and
        // UNSPECIFIED gives 200.
        int measuredHeight = measureSize(defaultHeight, heightMeasureSpec);
        int measuredWidth = measureSize(defaultWidth, widthMeasureSpec);

        this.height = measuredHeight;
        this.width = measuredWidth;

        setMeasuredDimension(width, height);

        halfSize = height / 2;

        computePositions();
        // Travel is the width minus one tab width; for example, width 400 and height 80 give
        // halfSize 40 and maxOffset 320.
        maxOffset = width - (halfSize * 2);
        slideOffset = 0;

        /*
         * when no background is set, one is created from the measured
         * width and height of the menu
		 */
        if (getBackground() == null) {
            applyBackground();
        }
        halfSize = height / 2;

        computePositions();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        computePositions();
        if (side == MenuSide.MODE_LEFT)
            drawIcon(canvas, height, height);
        else {
            drawIcon(canvas, height, height);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (firstLayout) {
            leftEdge = getLeft();
            rightEdge = getRight();
            firstLayout = false;
        }

        if (getChildCount() > 0) {
            /* since there can be only one child, index is 0 */
            child = getChildAt(0);

            if (expanded) {

                // With width 400 and height 80, MODE_LEFT places the child from 40 to 320 and
                // MODE_RIGHT from 80 to 360, leaving the opposite tab uncovered.
                if (side == MenuSide.MODE_LEFT)
                    child.layout(leftCenter.x, (int) topY, (int) rightLeft,
                            (int) bottomY);
                else
                    child.layout((int) leftRight, (int) topY, rightCenter.x,
                            (int) bottomY);

                // The new params are applied after this layout, so they take effect on the next
                // pass. The right margin is 1.5 times the height.
                // The params are set only when they differ, since setting them requests a layout.
                RelativeLayout.LayoutParams layoutParams;
                if (!(child.getLayoutParams() instanceof RelativeLayout.LayoutParams)
                        || !hasExpandedParams((RelativeLayout.LayoutParams) child.getLayoutParams())) {
                    layoutParams = new RelativeLayout.LayoutParams((int) width, (int) height);
                    layoutParams.setMargins(0, 0, halfSize * 3, 0);
                    child.setLayoutParams(layoutParams);
                }
            } else {
                // A collapsed menu never shows its child.
                child.setVisibility(View.GONE);
            }
        }

        // The check runs after the child has already been laid out, so a second child fails only
        // at this point.
        if (getChildCount() > 1)
            throw new IllegalStateException(
                    "HorizontalExpandMenu can host only one direct child");
    }

    private boolean hasExpandedParams(RelativeLayout.LayoutParams current) {
        return current.width == width && current.height == height
                && current.leftMargin == 0 && current.topMargin == 0
                && current.rightMargin == halfSize * 3 && current.bottomMargin == 0;
    }

    /**
     * Resolves the size from the measure spec and the wanted size
     */
    private int measureSize(int wantedSize, int measSpec) {
        int result = 0;
        int measMode = View.MeasureSpec.getMode(measSpec);
        int measSize = View.MeasureSpec.getSize(measSpec);

		/*
         * Layout has forced a size on us
		 */
        if (measMode == View.MeasureSpec.EXACTLY) {
            result = measSize;
        } else {
			/*
			 * make sure the view is not bigger than the layout
			 * gave it and not bigger than what we want
			 */
            if (measMode == View.MeasureSpec.AT_MOST)
                result = Math.min(wantedSize, measSize);
            else
				/*
				 * We get to decide the size -- take what we want
				 */
                result = wantedSize;
        }
        return result;
    }

    /**
     * Creates the expansion menu background using the specified values from
     * <code>XML layout resource file<code/>
     */
    private void applyBackground() {
        GradientDrawable back = new GradientDrawable();
        back.setColor(backgroundColor);
        back.setStroke((int) borderWidth, borderColor);
        back.setCornerRadius(cornerRadius);
        this.setBackground(back);
    }

    /**
     * Computes (again) the positions of the moving menu
     */
    private void computePositions() {
        // Each tab is a square halfSize*2 wide at one end; with width 400 and height 80 the left
        // tab spans 0 to 80 and the right tab 320 to 400.
        topY = 0;
        bottomY = height;

        rightCenter.x = width - halfSize;
        rightCenter.y = height / 2;

        rightLeft = rightCenter.x - halfSize;
        rightRight = rightCenter.x + halfSize;

        leftCenter.x = halfSize;
        leftCenter.y = height / 2;

        leftLeft = leftCenter.x - halfSize;
        leftRight = leftCenter.x + halfSize;
    }

    /**
     * Draws the icon of the menu
     */
    private void drawIcon(Canvas canvas, int iconW, int iconH) {

        Bitmap image = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.follow_recording);
        // A square with the view's height at its top-left corner, so the icon covers the left tab
        // whatever the side.
        Rect rect = new Rect(0, 0, iconW, iconH);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // A custom icon is drawn into the same rectangle.
        if (icon == null)
            canvas.drawBitmap(image, null, rect, this.strokePaint);
        else {
            icon.setBounds(rect);
            icon.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only the width is taken over here; height keeps its measured value.
        this.width = w;
        if (!animationEnded)
            return;

        if (side == MenuSide.MODE_LEFT) {
            // A collapsed MODE_LEFT menu is pinned to rightEdge and widened leftward; with
            // rightEdge 400, halfSize 40 and slideOffset 0, its left is 320.
            if (!expanded)
                layout((int) (rightEdge - halfSize * 2 - slideOffset),
                        getTop(), rightEdge, getBottom());
        } else {
            if (!expanded)
                layout(leftEdge, getTop(), (int) (leftEdge + halfSize * 2
                                + slideOffset), getBottom());
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();

                break;
            case MotionEvent.ACTION_UP:
                // Exact float equality means the offset must be at an end of travel, which also
                // blocks taps during an animation.
                if ((slideOffset == maxOffset) || (slideOffset == 0)) {

                    switch (side) {
                        case MenuSide.MODE_LEFT:
                            // A toggle needs the finger lifted at exactly its down point, inside
                            // the right tab for MODE_LEFT or the left tab for MODE_RIGHT.
                            if (x == downX && y == downY && y >= topY
                                    && y <= bottomY && x >= rightLeft
                                    && x <= rightRight)
                                toggle(duration);

                            break;

                        case MenuSide.MODE_RIGHT:
                            if (x == downX && y == downY && y >= topY
                                    && y <= bottomY && x >= leftLeft
                                    && x <= leftRight)
                                toggle(duration);

                            break;
                    }

                }
                break;
        }

        // Consuming every event, including ACTION_DOWN, is what makes the matching ACTION_UP reach
        // this method.
        return true;
    }

    public void toggle(int duration) {
        expandAnimation.setDuration(duration);
        expanded = !expanded;
        startAnimation(expandAnimation);
    }

    private class ExpandAnimation extends Animation {

        public ExpandAnimation() {
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // leftVal is the collapsed left bound for MODE_LEFT and rightVal the collapsed right
            // bound for MODE_RIGHT.
            float leftVal = rightEdge - (halfSize * 2);
            float rightVal = leftEdge + (halfSize * 2);

            // The child is hidden on every frame and shown again only when slideOffset reaches
            // maxOffset, which is at interpolatedTime 1.
            if (child != null)
                child.setVisibility(View.GONE);

            if (expanded) {
                if (openNotified) {
                    openNotified = false;
                    if (menuOpenListener != null)
                        menuOpenListener.onOpen();
                }
                // For example, maxOffset 320 at time 0.5 gives 160; with rightEdge 400 and
                // halfSize 40, the MODE_LEFT bounds become 160 to 400.
                slideOffset = maxOffset * interpolatedTime;
                rotationAngle = 90 * interpolatedTime;
                if (slideOffset == maxOffset) {
                    if (child != null)
                        child.setVisibility(View.VISIBLE);
                }
            } else {
                openNotified = true;
                slideOffset = maxOffset - (maxOffset * interpolatedTime);
                rotationAngle = 90 - (90 * interpolatedTime);
            }

            if (side == MenuSide.MODE_LEFT)
                layout((int) (leftVal - slideOffset), getTop(), rightEdge,
                        getBottom());
            else
                layout(leftEdge, getTop(), (int) (rightVal + slideOffset),
                        getBottom());

            ClassSelectView.this.postInvalidate();
        }
    }

    public void reset() {
        // This zeroes the offset and redraws without laying out again, so the bounds stay where
        // they are until the next layout or animation.
        slideOffset = maxOffset - maxOffset;
        rotationAngle = 0;

        this.postInvalidate();
    }

    public void resetOpenNotify() {
        openNotified = true;
    }

    public void setOnMenuOpenClick(OnMenuOpenListener listener) {
        menuOpenListener = listener;
    }
}
