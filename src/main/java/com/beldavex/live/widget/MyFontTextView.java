/*
 * Text view that starts with the fonts/yahei_0.ttf asset typeface and can switch to other asset
 * typefaces by a string code, and can place its text by a numeric position code. Each font setter
 * loads its typeface from the asset file again on every call.
 */
package com.beldavex.live.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MyFontTextView extends AppCompatTextView {


    private Context context;

    public MyFontTextView(Context context) {
        this(context, null);
    }

    public MyFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Assigned before initView, because initView reads the assets through this field.
        this.context = context;
        initView();
    }

    private void initView() {
        Typeface mftype = Typeface.createFromAsset(context.getAssets(), "fonts/yahei_0.ttf");
        this.setTypeface(mftype);
    }

    public void setYaHeiFont(){
        Typeface yahei = Typeface.createFromAsset(context.getAssets(), "fonts/yahei_0.ttf");
        this.setTypeface(yahei);
    }

    public void setKaiTiFont(){
        Typeface kaiti = Typeface.createFromAsset(context.getAssets(), "fonts/kaiti_1.ttf");
        this.setTypeface(kaiti);
    }
    public void setHanYiFont(){
        Typeface hanyi = Typeface.createFromAsset(context.getAssets(), "fonts/hanyi_2.ttf");
        this.setTypeface(hanyi);
    }
    public void setTimesFont(){
        Typeface mftype = Typeface.createFromAsset(context.getAssets(), "fonts/times.ttf");
        this.setTypeface(mftype);
    }
    /**
     * 1 puts text at the top, centered horizontally; 2 centers it both ways; 3 puts it at the
     * bottom, centered horizontally. Any other value keeps the current gravity.
     */
    public void setGravityPosition(int position){
        switch (position){
            case 1:
                this.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
                break;
            case 2:
                this.setGravity(Gravity.CENTER);
                break;
            case 3:
                this.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
                break;

        }
    }
    /**
     * Codes "0" to "3" pick a font, where "1" is times.ttf, unlike applyFontStyle in
     * MyFontLinearLayout, which uses "1" for bold. A null code throws NullPointerException; any
     * other code changes nothing.
     */
    public void setFont(String fontCode) {
        switch (fontCode) {
            case "0":
                setYaHeiFont();
                break;
            case "1":
                setTimesFont();
                break;
            case "2":
                setKaiTiFont();
                break;
            case "3":
                setHanYiFont();
                break;

        }
    }

}
