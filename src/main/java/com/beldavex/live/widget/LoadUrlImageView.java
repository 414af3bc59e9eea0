package com.beldavex.live.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * Image view that loads its picture from a URL. The null drawable is shown while loading, when
 * the load fails and when the URL is empty.
 */
public class LoadUrlImageView extends AppCompatImageView {

    private int nullDrawable;

    public LoadUrlImageView(Context context) {
        super(context);
    }

    public LoadUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadUrlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNull_drawable(int resId) {
        this.nullDrawable = resId;
    }

    public void setImageLoadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            if (nullDrawable != 0) {
                setImageResource(nullDrawable);
            } else {
                setImageDrawable(null);
            }
            return;
        }
        if (nullDrawable != 0) {
            Glide.with(getContext()).load(url).placeholder(nullDrawable).error(nullDrawable).into(this);
        } else {
            Glide.with(getContext()).load(url).into(this);
        }
    }
}
