/*
 * A settings-style row that inflates its own layout and fills it from XML attributes: a name, a
 * content text, and optional bottom line, right arrow, switch and icon. The constructor reads the
 * attributes into fields and setUpView applies them once. setName and setContent later update both
 * the field and the shown text.
 */
package com.beldavex.live.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.beldavex.live.R;
import com.beldavex.live.utils.LiveUtils;

public class LineControllerView extends LinearLayout {
    private String name;
    private String content;
    private boolean showRightArrow;
    private boolean showBottomLine;
    private boolean showSwitch;
    private int maxEms;
    private int iconResId;

    public LineControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_line_controller, this);
        // Attributes are read by index into R.styleable.LineView, so each index must match the
        // position of that attribute in the styleable's declaration order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineView, 0, 0);
        try {
            name = a.getString(6);
            content = a.getString(1);
            showBottomLine = a.getBoolean(3, false);
            showRightArrow = a.getBoolean(0, false);
            showSwitch = a.getBoolean(4, false);
            // -1 marks an unset maxEms or icon, and setUpView checks for exactly that value.
            maxEms = a.getInteger(5, -1);
            iconResId = a.getResourceId(2, -1);
            // setUpView runs inside the try so the TypedArray is still recycled if a view lookup
            // throws.
            setUpView(context);
        } finally {
            a.recycle();
        }
    }

    private void setUpView(Context context) {
        ((TextView) findViewById(R.id.ctl_name)).setText(name);
        TextView tvContent = (TextView) findViewById(R.id.ctl_content);
        tvContent.setText(LiveUtils.truncateWithEllipsis(content, 20));
        findViewById(R.id.ctl_bottomLine).setVisibility(showBottomLine ? VISIBLE : GONE);
        ((ImageView) findViewById(R.id.ctl_rightArrow)).setVisibility(showRightArrow ? VISIBLE : GONE);
        ((LinearLayout) findViewById(R.id.ctl_contentText)).setVisibility(showSwitch ? GONE : VISIBLE);
        ((Switch) findViewById(R.id.ctl_btnSwitch)).setVisibility(showSwitch ? VISIBLE : GONE);

        ImageView icon = (ImageView) findViewById(R.id.ctl_icon);
        // Without an icon attribute the icon view is removed from layout instead of showing an
        // empty image.
        if (iconResId != -1) {
            icon.setImageResource(iconResId);
        } else {
            icon.setVisibility(GONE);
        }

        // maxEms only takes effect when given, and then forces a single line ending in an
        // ellipsis.
        if (maxEms != -1) {
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
            tvContent.setMaxEms(maxEms);
            tvContent.setSingleLine(true);
        }
    }

    /**
     * Set the title of LineView
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
        ((TextView) findViewById(R.id.ctl_name)).setText(name);
    }

    public void setContent(String content) {
        this.content = content;
        TextView tv = findViewById(R.id.ctl_content);
        // The stored field keeps the full string, while the view shows the result of
        // truncateWithEllipsis with a limit of 20.
        tv.setText(LiveUtils.truncateWithEllipsis(content, 20));
    }

    public String getContent() {
        // Returns the displayed text, which went through truncateWithEllipsis and so can differ
        // from the content field.
        TextView tv = findViewById(R.id.ctl_content);
        return tv.getText().toString();
    }
}
