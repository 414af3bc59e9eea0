/*
 * A two-tab switch built from an inflated layout, in which one of the left and right TextViews
 * holds the selected state at a time. Taps move the selection and report it through
 * ItemOnclickListener: onUpClick for the left tab and onDownClick for the right. setSelect changes
 * the selection from code without notifying anyone. The left tab starts selected.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.beldavex.live.R;

public class HomeWebSwitchLayout extends LinearLayout {

    private Context context;
    private TextView leftTab;
    private TextView rightTab;

    public HomeWebSwitchLayout(Context context) {
        this(context, null);
    }

    public HomeWebSwitchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating into this must come before initView, because the tab lookups search the
        // children this call adds.
        LayoutInflater.from(context).inflate(R.layout.view_home_switch, this);
        initView();
    }

    private void initView() {

        leftTab = findViewById(R.id.tv_switch_left);
        // Left is the default, so a first tap on it does nothing until the right tab has been
        // chosen.
        leftTab.setSelected(true);
        rightTab = findViewById(R.id.tv_switch_right);

        leftTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the tab that is already selected is ignored, so the listener fires once
                // per real change.
                if (!leftTab.isSelected()) {
                    leftTab.setSelected(true);
                    rightTab.setSelected(false);
                    if (switchListener != null) {
                        switchListener.onUpClick();
                    }
                }
            }
        });

        rightTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rightTab.isSelected()) {

                    rightTab.setSelected(true);
                    leftTab.setSelected(false);
                    if (switchListener != null) {
                        switchListener.onDownClick();
                    }

                }

            }
        });
    }

    /**
     * true selects the left tab and false the right. Unlike a tap, this never calls
     * switchListener, so a caller syncing from its own state gets no echo back.
     */
    public void setSelect(boolean hotFlag) {
        if (hotFlag) {
            if (!leftTab.isSelected()) {
                leftTab.setSelected(true);
                rightTab.setSelected(false);

            }
        } else {
            if (!rightTab.isSelected()) {
                rightTab.setSelected(true);
                leftTab.setSelected(false);
            }

        }

    }

    private ItemOnclickListener switchListener;

    public void setItemOnclickListener(ItemOnclickListener listener) {
        switchListener = listener;
    }

    public interface ItemOnclickListener {
        void onUpClick();

        void onDownClick();
    }
}
