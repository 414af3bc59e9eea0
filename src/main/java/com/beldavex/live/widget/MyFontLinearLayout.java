/*
 * Shows one subtitle line in one of three stacked slots (top, center, bottom) inflated from a
 * layout resource, and styles its text with typefaces loaded from the app's assets. The
 * constructor inflates the layout into this view and caches the three container layouts and their
 * text views, so every other method relies on that lookup having run. showSubtitle picks a slot by
 * a gravity code, fills and styles it, then blanks and hides the other two; applyFontStyle maps a
 * font code string to one of the typeface helpers. clearSubtitles empties all three slots and
 * removes them from the layout.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.beldavex.live.R;

public class MyFontLinearLayout extends LinearLayout {

    private LinearLayout topLayout;
    private LinearLayout centerLayout;
    private LinearLayout bottomLayout;

    private TextView topTextView;
    private TextView centerTextView;
    private TextView bottomTextView;

    /**
     * Kept so the typeface helpers can reach the asset manager after construction.
     */
    private Context context;

    public MyFontLinearLayout(Context context) {
        this(context, null);
    }

    public MyFontLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's children to this view; initView's
        // findViewById calls only find the slots because this runs first.
        inflater.inflate(R.layout.view_video_font, this);
        initView();
    }

    private void initView() {
        topLayout = findViewById(R.id.ll_video_font_top);
        centerLayout = findViewById(R.id.ll_video_font_center);
        bottomLayout = findViewById(R.id.ll_video_font_bottom);
        topTextView = findViewById(R.id.tv_video_srt_top);
        centerTextView = findViewById(R.id.tv_video_srt_center);
        bottomTextView = findViewById(R.id.tv_video_srt_bottom);
    }


    //加粗
    public void setTypefaceBold(TextView textView, boolean bold) {
        // Every call loads the typeface from the asset file again; nothing is cached. The style
        // flag is passed together with the typeface, so bold and normal both use this same font
        // file.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/yahei_0.ttf");
        if (bold) {
            textView.setTypeface(typeface, Typeface.BOLD);
        } else {
            textView.setTypeface(typeface, Typeface.NORMAL);

        }
    }

    public void setKaiTi(TextView tv) {
        Typeface kaiti = Typeface.createFromAsset(context.getAssets(), "fonts/kaiti_1.ttf");
        tv.setTypeface(kaiti);
    }

    public void setHanYi(TextView tv) {
        Typeface hanyi = Typeface.createFromAsset(context.getAssets(), "fonts/hanyi_2.ttf");
        tv.setTypeface(hanyi);
    }

    public void setDaiyu(TextView tv) {
        Typeface daiyu = Typeface.createFromAsset(context.getAssets(), "fonts/sangdangk.ttf");
        tv.setTypeface(daiyu);
    }

    public void setTimes(TextView tv) {
        Typeface times = Typeface.createFromAsset(context.getAssets(), "fonts/times.ttf");
        tv.setTypeface(times);
    }

    /**
     * Uses GONE so the empty slots take no layout space, whereas showSubtitle hides the unused
     * slots with INVISIBLE and they keep their space.
     */
    public void clearSubtitles() {
        topTextView.setText("");
        centerTextView.setText("");
        bottomTextView.setText("");
        topLayout.setVisibility(View.GONE);
        centerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * gravity 1 fills the top slot, 2 the center and 3 the bottom; any other value changes
     * nothing. A null or empty color keeps the view's current color, otherwise it goes to
     * Color.parseColor, which throws IllegalArgumentException on text it cannot parse. fontSize is
     * read with Integer.parseInt as sp, so "16" gives 16sp and non-numeric text throws
     * NumberFormatException. font is passed straight to applyFontStyle, so it must not be null.
     */
    public void showSubtitle(String subtitle, String font, String fontSize, int gravity, String color) {
        switch (gravity) {
            case 1:
                topLayout.setVisibility(View.VISIBLE);
                topTextView.setText(subtitle);
                if (!TextUtils.isEmpty(color))
                    topTextView.setTextColor(Color.parseColor(color));
                applyFontStyle(font, topTextView);
                if (!TextUtils.isEmpty(fontSize)) {
                    topTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(fontSize));
                }
                // INVISIBLE keeps the other two slots' space in the layout; their text is cleared
                // so stale subtitles cannot reappear when a slot is shown again.
                centerLayout.setVisibility(View.INVISIBLE);
                centerTextView.setText("");
                bottomLayout.setVisibility(View.INVISIBLE);
                bottomTextView.setText("");
                break;
            case 2:
                centerLayout.setVisibility(View.VISIBLE);
                centerTextView.setText(subtitle);
                if (!TextUtils.isEmpty(color))
                    centerTextView.setTextColor(Color.parseColor(color));
                applyFontStyle(font, centerTextView);
                if (!TextUtils.isEmpty(fontSize)) {
                    centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(fontSize));
                }
                topLayout.setVisibility(View.INVISIBLE);
                topTextView.setText("");
                bottomLayout.setVisibility(View.INVISIBLE);
                bottomTextView.setText("");
                break;
            case 3:
                bottomLayout.setVisibility(View.VISIBLE);
                bottomTextView.setText(subtitle);
                if (!TextUtils.isEmpty(color))
                    bottomTextView.setTextColor(Color.parseColor(color));
                applyFontStyle(font, bottomTextView);
                if (!TextUtils.isEmpty(fontSize)) {
                    bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(fontSize));
                }
                topLayout.setVisibility(View.INVISIBLE);
                topTextView.setText("");
                centerLayout.setVisibility(View.INVISIBLE);
                centerTextView.setText("");
                break;

        }
    }

    /**
     * Switching on a String throws NullPointerException when fontStyle is null. Codes "0" to "4"
     * are handled: "0" and "1" load the same font as normal and bold, and "2" to "4" each load
     * another asset; any other code leaves the current typeface unchanged. These codes differ from
     * MyFontTextView.setFont, where "1" selects another font.
     */
    public void applyFontStyle(String fontStyle, TextView tv) {
        switch (fontStyle) {
            case "0":
                setTypefaceBold(tv, false);
                break;
            case "1":
                setTypefaceBold(tv, true);
                break;
            case "2":
                setKaiTi(tv);
                break;
            case "3":
                setHanYi(tv);
                break;
            case "4":
                setDaiyu(tv);
                break;

        }
    }

}
