/*
 * Edit text that shows a clear icon in its right compound drawable slot while it holds text, and
 * empties itself when a touch lands in that slot. The icon comes from a styled attribute or a
 * default drawable. A text watcher calls updateClearIcon after every change, and setIconClear
 * swaps the icon and refreshes it at once.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.beldavex.live.R;

public class ClearEditText extends AppCompatEditText {
    private static final int CLEAR_ICON = R.drawable.ic_clear_red_normal;

    private Drawable clearIcon;

    public ClearEditText(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        // Index 0 of the ClearEditText styleable; if it is absent, the default drawable is used.
        int clearId = a.getResourceId(0, CLEAR_ICON);

        clearIcon = getResources().getDrawable(clearId);
        // Text set from XML during the super constructor came before the watcher existed, so the
        // icon is updated here once.
        updateClearIcon();
        a.recycle();

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                // The hit area runs from the width minus the compound right padding, which covers
                // the right drawable, up to the width. setText("") fires the watcher, which
                // removes the icon, and the event still reaches super for focus and cursor
                // handling.
                if (x >= (getWidth() - getCompoundPaddingRight()) && x < getWidth()) {
                    setText("");
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    public void updateClearIcon() {
        // The array is in left, top, right, bottom order; only the right slot changes and the
        // other three are passed back as they were.
        Drawable drawables[] = getCompoundDrawables();
        if (length() > 0) {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], clearIcon, drawables[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
        }
    }

    public void setIconClear(int id) {
        clearIcon = getResources().getDrawable(id);
        updateClearIcon();
    }
}
