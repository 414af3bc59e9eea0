/*
 * Circular avatar that shows a placeholder drawable for an empty url and otherwise passes loading
 * to CountdownUtils.loadImage with the application instance. bind stores a position and tag for
 * the click listener. The static helpers rewrite the size suffixes in a url.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.beldavex.live.App;
import com.beldavex.live.R;
import com.beldavex.live.utils.CountdownUtils;
import com.beldavex.live.utils.StringUtils;

public class AvatarView extends CircleImageView {
    public static final String SUFFIX_200 = "_200";

    public static final String SUFFIX_100="_100";
    private int position;
    private String tag;

    /**
     * Matches an underscore followed by one to three digits. replaceAll swaps every match, not
     * just the last, so "a_50/b_640.jpg" becomes "a_200/b_200.jpg".
     */
    public static final String SIZE_SUFFIX_REGEX = "_[0-9]{1,3}";

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AvatarView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // the click currently has no effect
                TextUtils.isEmpty(tag);
            }
        });
    }

    public void bind(int position, String tag) {
        this.position = position;
        this.tag = tag;
    }

    /**
     * An empty url, as judged by StringUtils.isEmpty, shows the placeholder instead of loading.
     */
    public void setAvatarUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            setImageResource(R.drawable.ic_avatar_place);
        } else {
            CountdownUtils.loadImage(App.getInstance(),this,url,0);
        }
    }

    public static String toAvatarUrl(String url) {
        // Returns the argument unchanged, including null.
        return url;

    }

    public static String toAvatar200Url(String url){
        // A null url gives an empty string rather than null; for example, "pic_640.jpg" becomes
        // "pic_200.jpg".
        return url == null ? "" : url.replaceAll(SIZE_SUFFIX_REGEX, SUFFIX_200);
    }

    public static String toAvatar100Url(String url){
        return url == null ? "" : url.replaceAll(SIZE_SUFFIX_REGEX, SUFFIX_100);
    }
}
