/*
 * A TextView that picks its typeface from a custom XML attribute when it is built. The attribute
 * value is matched against four names, each loading a font file from the app's assets. A missing
 * value, or any other value, keeps the default typeface.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.beldavex.live.R;


/**
 *
 * 细线：fonts/yahei_0.ttf
 * 加粗：fonts/yahei_bold.ttf
 * 楷体：fonts/kaiti_1.ttf
 * 韩体：fonts/hanyi_2.ttf
 */
public class TypefaceTextView extends TextView {

    public TypefaceTextView(Context context) {
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context, attrs);
    }

    private void applyTypeface(Context context, AttributeSet attrs) {
        // Index 0 is the first attribute declared in the TypefaceTextView styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
        String type = typedArray.getString(0);

        // Recycled on this early return too, because the TypedArray must be given back once on
        // every path.
        if (type == null) {
            typedArray.recycle();
            return;
        }

        switch (type) {
            case "YaHei_Light":
                // createFromAsset loads the font file again for every view that is built.
                setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/yahei_0.ttf"));
                break;
            case "YaHei_Bold":
                setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/yahei_bold.ttf"));

                Logger.d((Object) "加载11111");
                break;
            case "KaiTi":
                setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/kaiti_1.ttf"));
                break;
            case "HanYi":
                setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/hanyi_2.ttf"));
                break;
            default:
                break;
        }

        if (typedArray != null) {
            typedArray.recycle();
        }
    }

}
