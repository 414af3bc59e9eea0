// Stand-in for FlycoTabLayout's CommonTabLayout: a row of tabs (icon over title) built from
// CustomTabEntity items. Tapping another tab selects it and calls onTabSelect, tapping the current
// one calls onTabReselect; setCurrentTab selects without a callback. Each tab can show a message
// count badge (showMsg/hideMsg/setMsgMargin).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends FrameLayout {

    private final LinearLayout tabsContainer;
    private final List<CustomTabEntity> tabEntities = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        // This stub passes attrs only to FrameLayout; the library also reads its tl_ style
        // attributes (text colours, indicator, icon size and gravity), so here those XML settings
        // have no effect and no indicator is drawn.
        super(context, attrs);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        // The library throws an IllegalStateException when the list is null or empty; this stub
        // has no such check, so an empty list leaves a layout with no tabs.
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            tabsContainer.addView(createTab(i), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (currentTab >= tabEntities.size()) currentTab = 0;
        updateTabSelection();
    }

    private View createTab(final int position) {
        FrameLayout tab = new FrameLayout(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        content.addView(icon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(getContext());
        title.setText(tabEntities.get(position).getTabTitle());
        title.setGravity(Gravity.CENTER);
        content.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView msg = new TextView(getContext());
        msg.setTextColor(Color.WHITE);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        msg.setBackgroundColor(0xFFFD481F);
        msg.setGravity(Gravity.CENTER);
        msg.setVisibility(GONE);
        tab.addView(msg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            boolean selected = i == currentTab;
            LinearLayout content = (LinearLayout) ((FrameLayout) tabsContainer.getChildAt(i)).getChildAt(0);
            CustomTabEntity entity = tabEntities.get(i);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            ImageView icon = (ImageView) content.getChildAt(0);
            if (iconRes != 0) icon.setImageResource(iconRes);
            icon.setVisibility(iconRes != 0 ? VISIBLE : GONE);
            TextView title = (TextView) content.getChildAt(1);
            title.setSelected(selected);
            title.setTextColor(selected ? Color.WHITE : 0xAAFFFFFF);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabSelection();
    }

    private TextView msgView(int position) {
        return (TextView) ((FrameLayout) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    /** Shows num on the tab's badge; a num of 0 or less shows an empty dot. */
    public void showMsg(int position, int num) {
        if (position >= tabsContainer.getChildCount()) position = tabsContainer.getChildCount() - 1;
        TextView msg = msgView(position);
        // The library's badge shows "99+" above 99 and sets a default margin the first time a
        // badge is shown; this stub writes any positive count in full and leaves the badge centred
        // until setMsgMargin is called.
        msg.setText(num > 0 ? String.valueOf(num) : "");
        msg.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position >= tabsContainer.getChildCount()) position = tabsContainer.getChildCount() - 1;
        msgView(position).setVisibility(GONE);
    }

    /** Moves the tab's badge by (leftPadding, bottomPadding) dp from the tab's centre. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position >= tabsContainer.getChildCount()) position = tabsContainer.getChildCount() - 1;
        float density = getResources().getDisplayMetrics().density;
        TextView msg = msgView(position);
        msg.setTranslationX(leftPadding * density);
        msg.setTranslationY(-bottomPadding * density);
    }
}
