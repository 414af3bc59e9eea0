/*
 * A follow toggle: the constructor inflates view_attention into this LinearLayout, finds its
 * container, icon and caption, loads both captions and then paints the current state. setAttention
 * swaps the icon and caption at once. setAttentionAnimated does the same swap, then fades the
 * caption in and scales the icon up over 700 ms, keeping the container disabled until the icon
 * animation stops. The attention flag is shared by both setters and by setNoFollow.
 */
package com.beldavex.live.ui.fragment.attention;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.beldavex.live.R;
import com.beldavex.live.utils.UiUtils;

/**
 * 关注自定义控件
 */
public class AttentionView extends LinearLayout {
    private LinearLayout followLayout;
    private ImageView followIcon;
    private TextView followText;
    private Context context;
    private View rootView;

    private String alreadyFollowText;
    private String noFollowText;

    /**
     * Starts as true, so a newly built view shows the followed icon and caption until a caller
     * sets otherwise.
     */
    private boolean attention = true;
    private int state = 1;

    public AttentionView(Context context) {
        this(context, null);
    }

    public AttentionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root attaches the layout's children to this view, so initView can
        // find them through rootView.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_attention, this);
        initView();
    }

    /**
     * The call to setAttention repaints with the current flag, so the new caption appears
     * immediately only while the view shows the not-followed state.
     */
    public void setNoFollow(String str) {
        noFollowText = str;
        setAttention(attention);
    }

    private void initView() {
        followLayout = (LinearLayout) rootView.findViewById(R.id.ll_attention_follow);
        followIcon = (ImageView) rootView.findViewById(R.id.iv_attention_follow);
        followText = (TextView) rootView.findViewById(R.id.tv_attention_follow);

        alreadyFollowText = UiUtils.getStringById(R.string.alreadyfollow);
        // The not-followed caption is the following string with a plus sign in front.
        noFollowText = "+" + UiUtils.getStringById(R.string.following);

        setAttention(attention);
    }

    /**
     * 是否已经关注
     *
     * @param attention
     */
    public void setAttention(boolean attention) {
        this.attention = attention;
        if (attention) {
            followIcon.setImageResource(R.drawable.attention_on);
            followText.setText(alreadyFollowText);
        } else {
            followIcon.setImageResource(R.drawable.attention_off);
            followText.setText(noFollowText);
        }
    }

    public void setAttentionAnimated(boolean attention) {
        this.attention = attention;
        if (attention) {
            followIcon.setImageResource(R.drawable.attention_on);
            followText.setText(alreadyFollowText);
            followLayout.setEnabled(false);
            // The alpha keyframes stay at 0 for four of seven steps, so the caption stays hidden
            // for about the first half of the 700 ms.
            ViewAnimator.animate(followText).alpha(0, 0, 0, 0, 1, 1, 1).duration(700).start();
            // Only the icon animation re-enables the container, so taps are blocked until it
            // stops.
            ViewAnimator.animate(followIcon).scale(0, 0.3f, 0.7f, 1).duration(700).start().onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    followLayout.setEnabled(true);
                }
            });
        } else {
            followIcon.setImageResource(R.drawable.attention_off);
            followText.setText(noFollowText);
            followLayout.setEnabled(false);
            ViewAnimator.animate(followText).alpha(0, 0, 0, 0, 1, 1, 1).duration(700).start();
            ViewAnimator.animate(followIcon).scale(0, 0.3f, 0.7f, 1).duration(700).start().onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    followLayout.setEnabled(true);
                }
            });
        }
    }

    public void setOnAttentionClick(OnAttentionClickListener listener) {
        this.clickListener = listener;
    }


    private OnAttentionClickListener clickListener;

    public interface OnAttentionClickListener {
        void onAttentionClick();
    }

}
