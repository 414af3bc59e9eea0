/*
 * Five-star rating row inflated from a layout resource: pressing or dragging across it picks a
 * star level from the touch x position, switches the star images on or off to match and reports
 * the level to an optional listener. The width recorded in onMeasure splits the bar into five
 * equal bands for that lookup. setStarShow can also be called directly to show a level without
 * notifying the listener.
 */
package com.beldavex.live.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldavex.live.R;

public class MyRatingBar extends LinearLayout implements View.OnClickListener{

    private ImageView firstStar, secondStar, thirdStar, fourthStar, fifthStar;

    /**
     * Width from the latest width spec; 0 until the first measure.
     */
    private int viewWidth;

    /**
     * Each level is the number of lit stars, from 0 to 5.
     */
    private static final int LEVEL_0 = 0;
    private static final int LEVEL_1 = 1;
    private static final int LEVEL_2 = 2;
    private static final int LEVEL_3 = 3;
    private static final int LEVEL_4 = 4;
    private static final int LEVEL_5 = 5;

    private OnStarChangeListener starChangeListener;

    public MyRatingBar(Context context) {
        this(context,null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_rb_play,this,true);
        initView();
        initListeners();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stored before super.onMeasure and taken from the spec size, not the final measured
        // width.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView() {
        firstStar = findViewById(R.id.iv_star1);
        secondStar = findViewById(R.id.iv_star2);
        thirdStar = findViewById(R.id.iv_star3);
        fourthStar = findViewById(R.id.iv_star4);
        fifthStar = findViewById(R.id.iv_star5);
    }

    private void initListeners() {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setStar(event.getX());
                break;
            case MotionEvent.ACTION_DOWN:
                setStar(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // Returning true for every event, including the press, keeps the rest of the gesture
        // coming to this view so dragging updates the level.
        return true;
    }

    private void setStar(float x) {
        // viewWidth / 5 uses integer division: width 500 gives 100 px bands, so x = 250 gives
        // level 3 and x = 499 gives level 5. x at or beyond 4 bands, even past the right edge
        // while dragging, gives 5, and a negative x from dragging off the left gives 0. With
        // viewWidth 0 every x >= 0 gives level 5.
        if (0 <= x && x < viewWidth / 5) {
            notifyStarChange(LEVEL_1);
        } else if (x >= viewWidth / 5 && x < viewWidth / 5 * 2) {
            notifyStarChange(LEVEL_2);
        } else if (x >= viewWidth / 5 * 2 && x < viewWidth / 5 * 3) {
            notifyStarChange(LEVEL_3);
        } else if (x >= viewWidth / 5 * 3 && x < viewWidth / 5 * 4) {
            notifyStarChange(LEVEL_4);
        } else if (x >= viewWidth / 5 * 4) {
            notifyStarChange(LEVEL_5);
        }else if (x<0){
            notifyStarChange(LEVEL_0);
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void notifyStarChange(int level){
        // Images are updated before the listener runs, so the listener sees the new state already
        // shown.
        setStarShow(level);
        if (starChangeListener!=null){
            starChangeListener.onStarChanged(level);
        }
    }

    /**
     * Levels outside 0 to 5 leave all five images unchanged.
     */
    public void setStarShow(int level){
        switch (level){
            case LEVEL_0:
                firstStar.setImageResource(R.drawable.star_off);
                secondStar.setImageResource(R.drawable.star_off);
                thirdStar.setImageResource(R.drawable.star_off);
                fourthStar.setImageResource(R.drawable.star_off);
                fifthStar.setImageResource(R.drawable.star_off);
                break;
            case LEVEL_1:
                firstStar.setImageResource(R.drawable.star_on);
                secondStar.setImageResource(R.drawable.star_off);
                thirdStar.setImageResource(R.drawable.star_off);
                fourthStar.setImageResource(R.drawable.star_off);
                fifthStar.setImageResource(R.drawable.star_off);
                break;
            case LEVEL_2:
                firstStar.setImageResource(R.drawable.star_on);
                secondStar.setImageResource(R.drawable.star_on);
                thirdStar.setImageResource(R.drawable.star_off);
                fourthStar.setImageResource(R.drawable.star_off);
                fifthStar.setImageResource(R.drawable.star_off);
                break;
            case LEVEL_3:
                firstStar.setImageResource(R.drawable.star_on);
                secondStar.setImageResource(R.drawable.star_on);
                thirdStar.setImageResource(R.drawable.star_on);
                fourthStar.setImageResource(R.drawable.star_off);
                fifthStar.setImageResource(R.drawable.star_off);
                break;
            case LEVEL_4:
                firstStar.setImageResource(R.drawable.star_on);
                secondStar.setImageResource(R.drawable.star_on);
                thirdStar.setImageResource(R.drawable.star_on);
                fourthStar.setImageResource(R.drawable.star_on);
                fifthStar.setImageResource(R.drawable.star_off);
                break;
            case LEVEL_5:
                firstStar.setImageResource(R.drawable.star_on);
                secondStar.setImageResource(R.drawable.star_on);
                thirdStar.setImageResource(R.drawable.star_on);
                fourthStar.setImageResource(R.drawable.star_on);
                fifthStar.setImageResource(R.drawable.star_on);
                break;

        }
    }

    public void setONStarChange(OnStarChangeListener listener){
        // Replaces any earlier listener; null stops notifications.
        starChangeListener = listener;

    }

    public interface OnStarChangeListener{
        void onStarChanged(int starLevel);
    }

}
