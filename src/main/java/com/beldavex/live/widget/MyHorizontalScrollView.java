/*
 * Horizontal scroll view used as a pager: its first child is a LinearLayout of ImageViews, each of
 * which is set to the screen width during measure, and scrollToPage scrolls smoothly to a page by
 * index. Overscroll events are logged and passed on to an optional listener.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldavex.live.utils.AppLogger;

public class MyHorizontalScrollView extends HorizontalScrollView {
    private int defaultWidth = 300;

    /**
     * Width of one page in pixels, set to the screen width in onMeasure; scrollToPage multiplies
     * by it and sees 0 before the first measure.
     */
    private int itemWidth;

    private int halfWidth;

    private boolean initialized;

    private boolean scrollable; // 是否可以滚动

    private int screenWidth;

    private OnOverScrolledListener overScrolledListener;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!initialized) {
            // Requires the first child to be a LinearLayout holding at least 10 ImageView
            // children: fewer gives a null child and a NullPointerException, and any other child
            // type throws ClassCastException.
            LinearLayout linearLayout = (LinearLayout) getChildAt(0);
            //计算显示宽度
            itemWidth = screenWidth;
            halfWidth = itemWidth / 2;

            // each of the first 10 pages fills the screen width
            for (int i = 0; i < 10; i++) {
                ImageView imageView = (ImageView) linearLayout.getChildAt(i);
                // Widths are changed before super.onMeasure so the children are measured with the
                // new size in this same pass.
                imageView.getLayoutParams().width = itemWidth;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void scrollToPage(int pageCount){
        // Target x is page index times page width, e.g. page 2 on a 1080 px wide screen scrolls to
        // x = 2160.
        this.smoothScrollTo(pageCount*itemWidth,0);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }


    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        AppLogger.logDebug(getClass().getName() + "==", "onOverScrolled = " + scrollX);
        // The listener gets the new scroll x and whether each axis was clamped at its scroll
        // bound.
        if (overScrolledListener != null)
            overScrolledListener.onOverScrolled2(scrollX, clampedX, clampedY);
    }

    public void setOnOverScrolledListener(OnOverScrolledListener overScrolledListener){
        this.overScrolledListener = overScrolledListener;
    }

    public interface OnOverScrolledListener{
        void onOverScrolled2(int scrollX, boolean clampedX, boolean clampedY);
    }
}
