/*
 * A three-tab bar (message, course, follow) in which each tab is a TextView with an indicator
 * View, and at most one tab is selected. Taps and setSelectedItem both go through the same select
 * methods. These first notify OnMessageSelectListener with the tab's index if that tab was not
 * already selected, then mark it selected and clear the other two. Nothing is selected after
 * construction, so with a listener set, the first selection always fires it.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.beldavex.live.R;
import com.beldavex.live.utils.UiUtils;

public class MessageSelectLinearLayout extends LinearLayout implements View.OnClickListener {
    private Context context;
    private TextView messageTab;
    private View messageIndicator;
    private TextView courseTab;
    private View courseIndicator;
    private TextView followTab;
    private View followIndicator;
    private OnMessageSelectListener listener;

    public MessageSelectLinearLayout(Context context) {
        this(context, null);
    }

    public MessageSelectLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_message, this);
        initView();
    }

    private void initView() {
        messageTab = findViewById(R.id.tv_message_message);
        messageIndicator = findViewById(R.id.v_message_01);
        messageTab.setOnClickListener(this);
        UiUtils.setBoldText(messageTab, true);

        courseTab = findViewById(R.id.tv_message_course);
        courseIndicator = findViewById(R.id.v_message_02);
        courseTab.setOnClickListener(this);
        UiUtils.setBoldText(courseTab, true);

        followTab = findViewById(R.id.tv_message_follow);
        followIndicator = findViewById(R.id.v_message_03);
        followTab.setOnClickListener(this);
        UiUtils.setBoldText(followTab, true);
    }

    /**
     * Each setXSelected acts only when the state actually changes. Selecting paints the indicator
     * main_color, deselecting paints it white, and repeating the current state does nothing.
     */
    private void setMessageSelected(boolean selected) {
        if (selected) {
            if (!messageTab.isSelected()) {
                messageTab.setSelected(true);
                messageIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color));

            }
        } else {
            if (messageTab.isSelected()) {
                messageTab.setSelected(false);
                messageIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

            }
        }
    }

    private void setCourseSelected(boolean selected) {
        if (selected) {
            if (!courseTab.isSelected()) {
                courseTab.setSelected(true);
                courseIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color));

            }
        } else {
            if (courseTab.isSelected()) {
                courseTab.setSelected(false);
                courseIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

            }
        }
    }

    private void setFollowSelected(boolean selected) {
        if (selected) {
            if (!followTab.isSelected()) {
                followTab.setSelected(true);
                followIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color));

            }
        } else {
            if (followTab.isSelected()) {
                followTab.setSelected(false);
                followIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id. Only the three tab texts have this listener, so the
        // indicator views do not react.
        switch (v.getId()) {
            case R.id.tv_message_course:
                selectCourse();
                break;
            case R.id.tv_message_follow:
                selectFollow();
                break;
            case R.id.tv_message_message:
                selectMessage();
                break;
        }
    }

    private void selectMessage() {
        // The check reads the state before the updates below, so a re-tap of the current tab, or
        // setSelectedItem with the current index, does not notify. Index 0 is message, 1 is course
        // and 2 is follow.
        if (listener != null && !messageTab.isSelected()) {
            listener.onMessageSelect(0);
        }
        // The three setters run after the callback, so while onMessageSelect runs, the previous
        // tab still reads as selected.
        setMessageSelected(true);
        setCourseSelected(false);
        setFollowSelected(false);
    }

    private void selectCourse() {
        if (listener != null && !courseTab.isSelected()) {
            listener.onMessageSelect(1);
        }
        setMessageSelected(false);
        setCourseSelected(true);
        setFollowSelected(false);
    }

    private void selectFollow() {
        if (listener != null && !followTab.isSelected()) {
            listener.onMessageSelect(2);
        }
        setMessageSelected(false);
        setCourseSelected(false);
        setFollowSelected(true);
    }

    /**
     * Values other than 0, 1 and 2 fall through the switch and change nothing. Unlike
     * HomeWebSwitchLayout.setSelect, this notifies the listener when the selection changes:
     * setSelectedItem(1) while message is selected calls onMessageSelect(1).
     */
    public void setSelectedItem(int item) {
        switch (item) {
            case 0:
                selectMessage();
                break;
            case 1:
                selectCourse();
                break;
            case 2:
                selectFollow();
                break;
        }
    }

    /**
     * A null listener is allowed; the select methods then skip the callback but still update the
     * tabs.
     */
    public void setMessageTextSelectListener(OnMessageSelectListener l) {
        listener = l;
    }

    public interface OnMessageSelectListener {
        void onMessageSelect(int selectedItem);

    }
}
