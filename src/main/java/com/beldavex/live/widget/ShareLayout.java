/*
 * A share button with four item icons that fan out to its right and fold back on alternate clicks.
 * Each item slides to a multiple of one fifth of the view's width while fading in and spinning a
 * full turn, and folding back reverses this. The animating flag is set by every item animator on
 * start and cleared on end. It blocks share clicks and item clicks during the 500 ms motion. Item
 * clicks go to a ShareClickListener, one callback per item.
 */
package com.beldavex.live.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldavex.live.R;

public class ShareLayout extends RelativeLayout {

    private boolean expanded = false;
    private View rootView;
    private ImageView shareButton;
    private ImageView oneButton;
    private ImageView twoButton;
    private ImageView threeButton;
    private ImageView fourButton;
    private int layoutWidth;
    /**
     * One fifth of the measured width; item n moves to n times this, so the four items end at 1/5
     * through 4/5 of the width.
     */
    private int itemOffset;
    private ShareClickListener shareListener;
    /**
     * Shared by all item animators rather than counted per animator. The four start together with
     * the same duration, so it clears as they end.
     */
    private boolean animating;
    private Context context;

    public ShareLayout(Context context) {
        this(context, null);
    }

    public ShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // While this flag is true the items are gathered, so the next share click fans them out.
        // Every share click made while no animation runs flips it.
        expanded = true;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_share_layout, this, true);
        shareButton = rootView.findViewById(R.id.iv_share);
        oneButton = rootView.findViewById(R.id.iv_one);
        twoButton = rootView.findViewById(R.id.iv_two);
        threeButton = rootView.findViewById(R.id.iv_three);
        fourButton = rootView.findViewById(R.id.iv_foure);
        initListeners();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        layoutWidth = getMeasuredWidth();
        // E.g. a 500 px wide layout gives itemOffset 100, so the items land at 100, 200, 300 and
        // 400 px.
        itemOffset = layoutWidth / 5;
    }

    private void initListeners() {
        // Posted so the width is read again after the view has been laid out.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                layoutWidth = getMeasuredWidth();
                itemOffset = layoutWidth / 5;
            }
        });
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (animating) {
                    return;
                }
                // The items are made visible before either animation, because folding back only
                // fades them to alpha 0 and does not hide them.
                oneButton.setVisibility(VISIBLE);
                twoButton.setVisibility(VISIBLE);
                threeButton.setVisibility(VISIBLE);
                fourButton.setVisibility(VISIBLE);
                if (expanded && !animating) {
                    expandItem(oneButton, itemOffset);
                    expandItem(twoButton, itemOffset * 2);
                    expandItem(threeButton, itemOffset * 3);
                    expandItem(fourButton,  itemOffset * 4);
                } else if(!expanded && !animating) {
                    setAnimationBack(oneButton);
                    setAnimationBack(twoButton);
                    setAnimationBack( threeButton);
                    setAnimationBack(fourButton);
                }
                // Reached only when the click was not ignored, so the flag stays in step with the
                // last animation started.
                expanded = !expanded;
            }
        });
        oneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Item clicks during an animation, or with no listener set, are dropped.
                if (shareListener != null && !animating) {
                    shareListener.onFacebookClick();
                }
            }
        });
        twoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null && !animating) {
                    shareListener.onWechatClick();
                }
            }
        });
        threeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null && !animating) {
                    shareListener.onQqClick();
                }
            }
        });
        fourButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null && !animating) {
                    shareListener.onTwitterClick();
                }
            }
        });
    }

    public void setShareClick(ShareClickListener listener) {
        this.shareListener = listener;
    }

    /**
     * Animates alpha from 0 to 1 and rotation from 0 to 360 degrees over 500 ms. translationX
     * moves from its current value to offsetValue, because it is given a single value.
     */
    public void expandItem(View view, float offsetValue) {
        ObjectAnimator moveOutAnim = new ObjectAnimator();
        ObjectAnimator objectAnimator =  ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("translationX", offsetValue),
                PropertyValuesHolder.ofFloat("rotation", 0f,360f))
                .setDuration(500);

        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.start();
    }

    /**
     * The reverse of expandItem: fades out, turns back from 360 to 0 degrees and slides to
     * translationX 0, its laid-out position.
     */
    public void setAnimationBack(View view) {
        ObjectAnimator moveOutAnim = new ObjectAnimator();
        ObjectAnimator objectAnimator =  ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
                PropertyValuesHolder.ofFloat("translationX", 0f),
                PropertyValuesHolder.ofFloat("rotation", 360f, 0f))
                .setDuration(500);

        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.start();
    }

    public interface ShareClickListener {
        void onFacebookClick();

        void onWechatClick();

        void onQqClick();

        void onTwitterClick();
    }

    /**
     * Resets all four icons to their defaults, then gives the chosen item (1 to 4) the drawable
     * manag. Any other number leaves every item at its default, so at most one item shows a custom
     * image.
     */
    public void setItemImage(int item, int manag) {
        resetItemImages();
        switch (item) {
            case 1 :
                oneButton.setImageResource(manag);
                break;
            case 2 :
                twoButton.setImageResource(manag);
                break;
            case 3 :
                threeButton.setImageResource(manag);
                break;
            case 4 :
                fourButton.setImageResource(manag);
                break;
        }
    }

    private void resetItemImages() {
        // The defaults match the listener callbacks: item 1 Facebook, 2 WeChat, 3 QQ, 4 Twitter.
        oneButton.setImageResource(R.drawable.ready_fb);
        twoButton.setImageResource(R.drawable.ready_wx);
        threeButton.setImageResource(R.drawable.ready_qq);
        fourButton.setImageResource(R.drawable.ready_twitter);
    }
}
