/*
 * Scales the cards of a ViewPager as the user swipes. The card being left shrinks from 1.1 toward
 * 1.0 and the card coming in grows from 1.0 toward 1.1. The constructor registers the object as
 * the pager's page change listener, and page views are looked up by index through the
 * BarragePageProvider. previousOffset carries the last scroll offset between onPageScrolled calls
 * so the direction can be told. Scaling during scrolls happens only while scaled is true, and each
 * selection is forwarded to an optional PageSelectedListener.
 */
package com.beldavex.live.ui.live.barrage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.beldavex.live.utils.AppLogger;

/**
 * This class is in charge of the scaling of the side pages
 */

public class ShadowTransformer implements ViewPager.OnPageChangeListener,ViewPager.PageTransformer {

    private ViewPager viewPager;

    private BarragePageProvider adapter;
    /**
     * Offset seen by the previous onPageScrolled call, starting at 0. If it is larger than the
     * current offset, the swipe is treated as going left.
     */
    private float previousOffset;
    /**
     * While false, onPageScrolled and onPageSelected leave every card's scale untouched.
     */
    private boolean scaled;
    private PageSelectedListener pageSelectedListener;
    private static final String TAG="ShadowTransformer";

    /**
     * Adds itself as a page change listener only; it is not installed as the pager's page
     * transformer here.
     */
    public ShadowTransformer(ViewPager viewPager, BarragePageProvider adapter) {

        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);

        this.adapter = adapter;

    }


    /**
     * Acts only when the flag actually changes. Going from true to false animates the current card
     * back to 1.0, and going from false to true animates it up to 1.1. A repeated value only
     * stores the flag. A null view skips the animation but still stores the flag.
     */
    public void setScaled(boolean scaled) {

        if (this.scaled == true && scaled == false) {

            View currentCard = adapter.getView(viewPager.getCurrentItem());

            if (currentCard != null) {
                currentCard.animate().scaleY(1.f);
                currentCard.animate().scaleX(1.f);
            }
        } else if (this.scaled == false && scaled == true) {

            View currentCard = adapter.getView(viewPager.getCurrentItem());

            if (currentCard != null) {
                currentCard.animate().scaleY(1.1f);
                currentCard.animate().scaleX(1.1f);
            }
        }

        this.scaled = scaled;
    }

    @Override
    public void transformPage(View page, float position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float currentElevation;
        float realOffset;
        boolean goingLeft = previousOffset > positionOffset;

        // If we're going backwards, onPageScrolled receives the last position
        // instead of the current one
        if (goingLeft) {
            // Moving from page 3 to page 2, the pager reports position 2 while the offset falls
            // from 1 toward 0. So the real current page is 3, the next page is 2, and realOffset =
            // 1 - offset; an offset of 0.8 becomes 0.2.
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        // Avoid crash on overscroll
        if (nextPosition > adapter.getCount() - 1
                || realCurrentPosition > adapter.getCount() - 1) {
            // Returns when either index is past the last page, for example a rightward scroll on
            // page count-1 gives next = count.
            return;
        }

        View currentCard = adapter.getView(realCurrentPosition);

        // This might be null if a fragment is being used
        // and the views weren't created yet
        if (currentCard != null && scaled) {
            // Current card scale is 1.1 - 0.1 * realOffset: 1.1 at 0, 1.05 at 0.5, 1.0 at 1.
            currentElevation = (float) ((1 - realOffset) * 0.1 + 1.0);
            currentCard.setScaleX(currentElevation);
            currentCard.setScaleY(currentElevation);
        }

        View nextCard = adapter.getView(nextPosition);

        // We might be scrolling fast enough so that the next (or previous) card
        // was already destroyed or a fragment might not have been created yet
        if (nextCard != null && scaled) {
            // Mirror of the current card: the incoming card goes from 1.0 at offset 0 to 1.1 at
            // offset 1.
            currentElevation = (float) (realOffset * 0.1 + 1.0);
            nextCard.setScaleX(currentElevation);
            nextCard.setScaleY(currentElevation);
        }

        // Not reached after the early overscroll return, so previousOffset keeps its older value
        // in that case.
        previousOffset = positionOffset;
    }

    /**
     * When scaled, resets the page before the selected one to 1.0, and on the last page also
     * resets the selected page itself. Position 0 skips all resets. The listener is notified on
     * every selection regardless of scaled.
     */
    @Override
    public void onPageSelected(int position) {
        AppLogger.logDebug(TAG,"onPageSelected:"+position);

        if(position!=0){
            View curCard = adapter.getView(position-1);
            if (curCard != null && scaled) {
                curCard.setScaleX(1f);
                curCard.setScaleY(1f);
            }
            if(position==adapter.getCount()-1){
                View nextCard = adapter.getView(position);
                if (nextCard != null && scaled) {
                    nextCard.setScaleX(1f);
                    nextCard.setScaleY(1f);
                }
            }

        }
        if(pageSelectedListener!=null){
            pageSelectedListener.onPageSelected(position);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setPageSelectedListener(PageSelectedListener pageSelectedListener) {
        this.pageSelectedListener = pageSelectedListener;
    }

    /**
     * Receives the index of each newly selected page from onPageSelected.
     */
    public interface PageSelectedListener{
        void onPageSelected(int current);
    }
}
