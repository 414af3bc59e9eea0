/*
 * Implements a popup for choosing barrage display settings: a font face, a border colour, a border
 * style and a vertical position, each held as a short string code. The constructor binds the
 * views, loads the four saved codes from preferences and applies them through the select methods.
 * Those methods toggle check marks, recolour the border-style previews and restyle the preview
 * text. For the codes the popup itself produces, the select methods keep border colour and border
 * style coupled, so both are "-1" (no border) or both hold an option. Choices stay in memory until
 * the right header text writes all four back to preferences and closes the popup.
 */
package com.beldavex.live.ui.live.barrage;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.beldavex.live.R;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.TypefaceUtils;
import com.beldavex.live.utils.UiUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * The popup is the single click listener for every interactive view, and onClick tells them apart
 * by view id.
 */
public class BarrageSettingPopup extends BasePopupWindow implements View.OnClickListener {

    private static final String logTag = "BarragePopup";
    private View divider;
    private Toolbar toolbar;
    private ImageView headLeftImage;
    private TextView headLeftText;
    private TextView headTitleText;
    private TextView headRightText;
    private LinearLayout contentLayout;
    private LinearLayout textStyle0Layout;
    private ImageView textStyle0Check;
    private TextView textStyle0EnText;
    private TextView textStyle0Text;
    private LinearLayout textStyle1Layout;
    private ImageView textStyle1Check;
    private TextView textStyle1EnText;
    private TextView textStyle1Text;
    private LinearLayout textStyle2Layout;
    private ImageView textStyle2Check;
    private TextView textStyle2EnText;
    private TextView textStyle2Text;
    private LinearLayout textStyle3Layout;
    private ImageView textStyle3Check;
    private TextView textStyle3EnText;
    private TextView textStyle3Text;
    /**
     * Each colour option pairs a tappable swatch with a check mark that is visible only for the
     * current colour.
     */
    private View borderColor0View;
    private ImageView borderColor0Check;
    private View borderColor1View;
    private ImageView borderColor1Check;
    private View borderColor2View;
    private ImageView borderColor2Check;
    private View borderColor3View;
    private ImageView borderColor3Check;
    private View borderColor4View;
    private ImageView borderColor4Check;
    /**
     * Each border-style option has a row that takes the tap, a check mark, and a preview view
     * whose background setBorderBackgroundColor repaints.
     */
    private LinearLayout borderStyle0Layout;
    private ImageView borderStyle0Check;
    private View borderStyle0View;
    private LinearLayout borderStyle1Layout;
    private ImageView borderStyle1Check;
    private View borderStyle1View;
    private LinearLayout borderStyle2Layout;
    private ImageView borderStyle2Check;
    private View borderStyle2View;
    private LinearLayout borderStyle3Layout;
    private ImageView borderStyle3Check;
    private View borderStyle3View;
    private LinearLayout borderStyle4Layout;
    private ImageView borderStyle4Check;
    private View borderStyle4View;
    /**
     * Preview text that shows the current face, colour and style together, styled through UiUtils
     * by the select methods.
     */
    private TextView checkStyleText;
    /**
     * The three position images mark the choice through their selected state, not through
     * visibility.
     */
    private ImageView popTopImage;
    private ImageView popMiddleImage;
    private ImageView popBottomImage;

    private Activity activity;
    /**
     * Font face code, "0" to "3"; it changes on every selection but is persisted only by the done
     * header text.
     */
    private String textFaceValue = "";
    /**
     * Border colour code: "-1" for none or "0" to "4"; hideBorderColorChecks also resets it to
     * "-1".
     */
    private String borderColorValue = "";
    /**
     * Border style code with the same range as the colour; hideBorderStyleChecks also resets it to
     * "-1".
     */
    private String borderStyleValue = "";
    /**
     * Position code: "0" top, "1" middle, "2" bottom, matching the image that each onClick case
     * selects.
     */
    private String popGravityValue = "";

    public BarrageSettingPopup(Activity context) {
        super(context);
        // Views must be bound before initData, which reads them, and before bindClickListeners
        // attaches this listener to them.
        initViews();
        // Must be assigned before initData, which passes it to TypefaceUtils to load the preview
        // typefaces.
        activity = context;
        initData();
        bindClickListeners();
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tb_barrage_head);
        headLeftImage = (ImageView) findViewById(R.id.iv_barrage_head_left);
        headLeftText = (TextView) findViewById(R.id.tv_barrage_head_left);
        headTitleText = (TextView) findViewById(R.id.tv_barrage_head_title);
        headRightText = (TextView) findViewById(R.id.tv_barrage_head_right);
        contentLayout = (LinearLayout) findViewById(R.id.ll_barrage_content);
        textStyle0Layout = (LinearLayout) findViewById(R.id.ll_text_style0);
        textStyle0Check = (ImageView) findViewById(R.id.iv_text_sele0);
        textStyle0EnText = (TextView) findViewById(R.id.tv_text_en_style0);
        textStyle0Text = (TextView) findViewById(R.id.tv_text_style0);
        textStyle1Layout = (LinearLayout) findViewById(R.id.ll_text_style1);
        textStyle1Check = (ImageView) findViewById(R.id.iv_text_sele1);
        textStyle1EnText = (TextView) findViewById(R.id.tv_text_en_style1);
        textStyle1Text = (TextView) findViewById(R.id.tv_text_style1);
        textStyle2Layout = (LinearLayout) findViewById(R.id.ll_text_style2);
        textStyle2Check = (ImageView) findViewById(R.id.iv_text_sele2);
        textStyle2EnText= (TextView) findViewById(R.id.tv_text_en_style2);
        textStyle2Text= (TextView) findViewById(R.id.tv_text_style2);
        textStyle3Layout = (LinearLayout) findViewById(R.id.ll_text_style3);
        textStyle3Check = (ImageView) findViewById(R.id.iv_text_sele3);
        textStyle3EnText= (TextView) findViewById(R.id.tv_text_en_style3);
        textStyle3Text= (TextView) findViewById(R.id.tv_text_style3);
        borderColor0View = findViewById(R.id.v_bordar_color0);
        borderColor0Check = (ImageView) findViewById(R.id.iv_bordar_color0);
        borderColor1View = findViewById(R.id.v_bordar_color1);
        borderColor1Check = (ImageView) findViewById(R.id.iv_bordar_color1);
        borderColor2View = findViewById(R.id.v_bordar_color2);
        borderColor2Check = (ImageView) findViewById(R.id.iv_bordar_color2);
        borderColor3View = findViewById(R.id.v_bordar_color3);
        borderColor3Check = (ImageView) findViewById(R.id.iv_bordar_color3);
        borderColor4View = findViewById(R.id.v_bordar_color4);
        borderColor4Check = (ImageView) findViewById(R.id.iv_bordar_color4);
        borderStyle0Layout = (LinearLayout) findViewById(R.id.ll_bordar_style0);
        borderStyle0Check = (ImageView) findViewById(R.id.iv_bordar_style0);
        borderStyle0View = findViewById(R.id.view_bordar_style0);
        borderStyle1Layout = (LinearLayout) findViewById(R.id.ll_bordar_style1);
        borderStyle1Check = (ImageView) findViewById(R.id.iv_bordar_style1);
        borderStyle1View = findViewById(R.id.view_bordar_style1);
        borderStyle2Layout = (LinearLayout) findViewById(R.id.ll_bordar_style2);
        borderStyle2Check = (ImageView) findViewById(R.id.iv_bordar_style2);
        borderStyle2View = findViewById(R.id.view_bordar_style2);
        borderStyle3Layout = (LinearLayout) findViewById(R.id.ll_bordar_style3);
        borderStyle3Check = (ImageView) findViewById(R.id.iv_bordar_style3);
        borderStyle3View = findViewById(R.id.view_bordar_style3);
        borderStyle4Layout = (LinearLayout) findViewById(R.id.ll_bordar_style4);
        borderStyle4Check = (ImageView) findViewById(R.id.iv_bordar_style4);
        borderStyle4View = findViewById(R.id.view_bordar_style4);
        popTopImage = (ImageView) findViewById(R.id.iv_pop_top);
        popMiddleImage = (ImageView) findViewById(R.id.iv_pop_middle);
        popBottomImage = (ImageView) findViewById(R.id.iv_pop_bottom);
        checkStyleText = (TextView) findViewById(R.id.tv_check_style);
        // A tap outside closes the popup and, like the left header text, leaves preferences
        // unwritten, because only the right header text saves them.
        setAllowDismissWhenTouchOutside(true);
    }

    @Override
    public View onCreateContentView() {
        // Supplies the layout whose views bindViews looks up with findViewById.
        return createPopupById(R.layout.activity_barrage);
    }

    private void initViews() {
        bindViews();
    }

    private void initData() {
        // Option 3 is previewed in bold and options 1 and 2 in their own typefaces; option 0 is
        // not restyled here.
        UiUtils.setBoldText(textStyle3Text,true);
        UiUtils.setBoldText(textStyle3EnText,true);
        TypefaceUtils.getYaheiTypeface(activity);
        Typeface typeface = TypefaceUtils.getKaitiTypeface(activity);
        textStyle1Text.setTypeface(typeface);
        textStyle1EnText.setTypeface(typeface);
        typeface = TypefaceUtils.getHanyiTypeface(activity);
        textStyle2Text.setTypeface(typeface);
        textStyle2EnText.setTypeface(typeface);

        // Defaults apply when nothing is saved yet: face "0", no border colour or style, and the
        // top position.
        textFaceValue = PrefsUtils.getString("Barrage_TextFace", "0");//0-3
        borderColorValue = PrefsUtils.getString("Barrage_BoderColor", "-1");//-1,0-4
        borderStyleValue = PrefsUtils.getString("Barrage_BoderStyle", "-1");//-1,0-4
        popGravityValue = PrefsUtils.getString("Barrage_PopGravity", "0");//0-2

        selectTextStyle(textFaceValue);
        // selectBorderColor runs first and may rewrite borderStyleValue, so the next call reads
        // the updated field. For example, a saved colour "-1" with style "2" makes
        // selectBorderColor clear the style to "-1", so selectBorderStyle receives "-1" and no
        // border is shown.
        selectBorderColor(borderColorValue);
        selectBorderStyle(borderStyleValue);
        selectPopGravity(popGravityValue);
    }

    /**
     * Every control shares this popup as its listener, and onClick dispatches on the id.
     */
    private void bindClickListeners() {
        headLeftImage.setOnClickListener(this);
        headLeftText.setOnClickListener(this);
        headRightText.setOnClickListener( this);
        textStyle0Layout.setOnClickListener( this);
        textStyle1Layout.setOnClickListener( this);
        textStyle2Layout.setOnClickListener( this);
        textStyle3Layout.setOnClickListener( this);
        borderColor0View.setOnClickListener( this);
        borderColor1View.setOnClickListener( this);
        borderColor2View.setOnClickListener( this);
        borderColor3View.setOnClickListener(this);
        borderColor4View.setOnClickListener( this);
        borderStyle0Layout.setOnClickListener(this);
        borderStyle1Layout.setOnClickListener(this);
        borderStyle2Layout.setOnClickListener(this);
        borderStyle3Layout.setOnClickListener(this);
        borderStyle4Layout.setOnClickListener(this);
        popTopImage.setOnClickListener(this);
        popMiddleImage.setOnClickListener(this);
        popBottomImage.setOnClickListener(this);
    }

    /**
     * Hides all four check marks, then shows the one for the code. Any other code marks option 0,
     * but the raw code is still stored and passed to setFontStyle for the preview.
     */
    private void selectTextStyle(String style) {
        hideTextStyleChecks();
        textFaceValue = style;
        switch (style) {
            case "0":
                textStyle0Check.setVisibility(View.VISIBLE);
                break;
            case "1":
                textStyle1Check.setVisibility(View.VISIBLE);
                break;
            case "2":
                textStyle2Check.setVisibility(View.VISIBLE);
                break;
            case "3":
                textStyle3Check.setVisibility(View.VISIBLE);
                break;
            default:
                textStyle0Check.setVisibility(View.VISIBLE);
                break;
        }
        UiUtils.setFontStyle(getContext(), checkStyleText, textFaceValue);
    }

    /**
     * Clears the colour marks and the preview, stores the code, marks the swatch and paints the
     * style previews in that colour. For "-1" the default branch also clears the style, so
     * removing the colour removes the whole border.
     */
    private void selectBorderColor(String style) {
        hideBorderColorChecks();
        resetCheckStyle();
        borderColorValue = style;
        switch (style) {
            case "0":
                borderColor0Check.setVisibility(View.VISIBLE);
                setBorderBackgroundColor(UiUtils.getColor(R.color.barrage_shape_gray));
                break;
            case "1":
                borderColor1Check.setVisibility(View.VISIBLE);
                setBorderBackgroundColor(UiUtils.getColor(R.color.barrage_shape_black));
                break;
            case "2":
                borderColor2Check.setVisibility(View.VISIBLE);
                setBorderBackgroundColor(UiUtils.getColor(R.color.barrage_shape_red));
                break;
            case "3":
                borderColor3Check.setVisibility(View.VISIBLE);
                setBorderBackgroundColor(UiUtils.getColor(R.color.barrage_shape_green));
                break;
            case "4":
                borderColor4Check.setVisibility(View.VISIBLE);
                setBorderBackgroundColor(UiUtils.getColor(R.color.barrage_shape_blue));
                break;
            default:
                hideBorderStyleChecks();
                break;
        }

        //选了颜色但没有边框样式时，自动选中一个默认边框
        if (!borderColorValue.equals("-1") && borderStyleValue.equals("-1")) {
            selectBorderStyle("0");
        }

        // Reapplies colour and style to the preview text after resetCheckStyle reset it above.
        refreshCheckStyle();
    }

    /**
     * Mirrors selectBorderColor: it stores the style, marks it and paints every style preview with
     * the colour for the current colour code. Passing "-1" clears the colour as well, which is how
     * tapping the selected style removes the border.
     */
    private void selectBorderStyle(String style) {
        hideBorderStyleChecks();
        resetCheckStyle();

        // Stored before the cross-check below, so a nested selectBorderColor sees a set style and
        // does not call back here.
        borderStyleValue = style;
        switch (style) {
            case "0":
                borderStyle0Check.setVisibility(View.VISIBLE);
                setBorderBackgroundColor(UiUtils.getBarrageColor(borderColorValue));
                break;
            case "1":
                borderStyle1Check.setVisibility(View.VISIBLE);
                setBorderBackgroundColor(UiUtils.getBarrageColor(borderColorValue));
                break;
            case "2":
                borderStyle2Check.setVisibility(View.VISIBLE);
                setBorderBackgroundColor(UiUtils.getBarrageColor(borderColorValue));
                break;
            case "3":
                borderStyle3Check.setVisibility(View.VISIBLE);
                setBorderBackgroundColor(UiUtils.getBarrageColor(borderColorValue));
                break;
            case "4":
                borderStyle4Check.setVisibility(View.VISIBLE);
                setBorderBackgroundColor(UiUtils.getBarrageColor(borderColorValue));
                break;
            default:
                hideBorderColorChecks();
                break;
        }

        //选了边框样式但没有颜色时，自动选中一个默认颜色
        if (borderColorValue.equals("-1") && !borderStyleValue.equals("-1")) {
            selectBorderColor("0");
        }
        refreshCheckStyle();
    }

    /**
     * Styles "0" to "4" are rendered with the current colour and style codes. Any other style,
     * including "-1", first resets the preview and clears the style marks and previews, then
     * passes the codes on as they are.
     */
    private void refreshCheckStyle() {
        switch (borderStyleValue) {
            case "0":
                UiUtils.setBarrageBorderStyle(checkStyleText, borderColorValue, borderStyleValue);
                break;
            case "1":
                UiUtils.setBarrageBorderStyle(checkStyleText, borderColorValue, borderStyleValue);
                break;
            case "2":
                UiUtils.setBarrageBorderStyle(checkStyleText, borderColorValue, borderStyleValue);
                break;
            case "3":
                UiUtils.setBarrageBorderStyle(checkStyleText, borderColorValue, borderStyleValue);
                break;
            case "4":
                UiUtils.setBarrageBorderStyle(checkStyleText, borderColorValue, borderStyleValue);
                break;
            default:
                resetCheckStyle();

                hideBorderStyleChecks();
                UiUtils.setBarrageBorderStyle(checkStyleText, borderColorValue, borderStyleValue);
                break;
        }
    }

    /**
     * Exactly one of the three images ends up selected. An unknown code falls back to top, though
     * the raw code is kept in popGravityValue.
     */
    private void selectPopGravity(String g) {
        clearPopGravitySelection();
        popGravityValue = g;
        switch (g) {
            case "0":
                popTopImage.setSelected(true);
                popMiddleImage.setSelected(false);
                popBottomImage.setSelected(false);
                break;
            case "1":
                popTopImage.setSelected(false);
                popMiddleImage.setSelected(true);
                popBottomImage.setSelected(false);
                break;
            case "2":
                popTopImage.setSelected(false);
                popMiddleImage.setSelected(false);
                popBottomImage.setSelected(true);
                break;
            default:
                popTopImage.setSelected(true);
                popMiddleImage.setSelected(false);
                popBottomImage.setSelected(false);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // No id matches a case in more than one of the switches below, so each tap triggers at
        // most one action.
        int id = view.getId();
        //离开
        if (id == R.id.iv_barrage_head_left) {
            dismiss();
            return;
        }
        switch (id) {
            //弹幕上中下
            case R.id.iv_pop_bottom:
                selectPopGravity("2");
                break;
            case R.id.iv_pop_middle:
                selectPopGravity("1");
                break;
            case R.id.iv_pop_top:
                selectPopGravity("0");
                break;

            default:
                break;
        }
        //边框样式
        switch (id) {
            // Tapping the style already chosen passes "-1", which clears both style and colour.
            // Tapping another style selects it and adds colour 0 if no colour is set.
            case R.id.ll_bordar_style0:
                if (borderStyleValue.equals("0"))
                    selectBorderStyle("-1");
                else
                    selectBorderStyle("0");
                break;
            case R.id.ll_bordar_style1:
                if (borderStyleValue.equals("1"))
                    selectBorderStyle("-1");
                else
                    selectBorderStyle("1");
                break;
            case R.id.ll_bordar_style2:
                if (borderStyleValue.equals("2"))
                    selectBorderStyle("-1");
                else
                    selectBorderStyle("2");
                break;
            case R.id.ll_bordar_style3:
                if (borderStyleValue.equals("3"))
                    selectBorderStyle("-1");
                else
                    selectBorderStyle("3");
                break;
            case R.id.ll_bordar_style4:
                if (borderStyleValue.equals("4"))
                    selectBorderStyle("-1");
                else
                    selectBorderStyle("4");
                break;

            default:
                break;
        }
        //边框颜色
        switch (id) {
            // Colours toggle the same way: tapping the current colour removes the border entirely,
            // while tapping another selects it and adds style 0 if no style is set.
            case R.id.v_bordar_color0:
                if (borderColorValue.equals("0"))
                    selectBorderColor("-1");
                else
                    selectBorderColor("0");
                break;
            case R.id.v_bordar_color1:
                if (borderColorValue.equals("1"))
                    selectBorderColor("-1");
                else
                    selectBorderColor("1");
                break;
            case R.id.v_bordar_color2:
                if (borderColorValue.equals("2"))
                    selectBorderColor("-1");
                else
                    selectBorderColor("2");
                break;
            case R.id.v_bordar_color3:
                if (borderColorValue.equals("3"))
                    selectBorderColor("-1");
                else
                    selectBorderColor("3");
                break;
            case R.id.v_bordar_color4:
                if (borderColorValue.equals("4"))
                    selectBorderColor("-1");
                else
                    selectBorderColor("4");
                break;

            default:
                break;
        }

        switch (id) {
            case R.id.ll_text_style0:
                selectTextStyle("0");
                break;
            case R.id.ll_text_style1:
                selectTextStyle("1");
                break;
            case R.id.ll_text_style2:
                selectTextStyle("2");
                break;
            case R.id.ll_text_style3:
                selectTextStyle("3");
                break;

            default:
                break;
        }

        //取消
        switch (id) {
            // The left header text cancels: the popup closes and the codes chosen since it opened
            // are not written.
            case R.id.tv_barrage_head_left:
                dismiss();
                break;
            default:
                break;
        }

        //完成
        switch (id) {
            // Done writes all four current codes to preferences, where initData reads them back
            // the next time a popup is built, and then closes.
            case R.id.tv_barrage_head_right:
                PrefsUtils.putString("Barrage_TextFace", textFaceValue);
                PrefsUtils.putString("Barrage_BoderColor", borderColorValue);
                PrefsUtils.putString("Barrage_BoderStyle", borderStyleValue);
                PrefsUtils.putString("Barrage_PopGravity", popGravityValue);
                dismiss();
                break;
            default:
                break;
        }
    }

    public void hideTextStyleChecks() {
        textStyle0Check.setVisibility(View.INVISIBLE);
        textStyle1Check.setVisibility(View.INVISIBLE);
        textStyle2Check.setVisibility(View.INVISIBLE);
        textStyle3Check.setVisibility(View.INVISIBLE);
    }

    /**
     * Renders the preview text with colour "0" and style "0" as the base that the border select
     * methods start from.
     */
    public void resetCheckStyle() {
        UiUtils.setBarrageBorderStyle(checkStyleText, "0", "0");
    }

    /**
     * Also resets the colour code to "-1", so a caller must store its new code after calling this,
     * as selectBorderColor does.
     */
    public void hideBorderColorChecks() {
        borderColorValue = "-1";
        borderColor0Check.setVisibility(View.INVISIBLE);
        borderColor1Check.setVisibility(View.INVISIBLE);
        borderColor2Check.setVisibility(View.INVISIBLE);
        borderColor3Check.setVisibility(View.INVISIBLE);
        borderColor4Check.setVisibility(View.INVISIBLE);
    }

    /**
     * Besides resetting the style code to "-1" and hiding the marks, paints the style previews
     * with the no-border colour resource.
     */
    public void hideBorderStyleChecks() {
        borderStyleValue = "-1";
        borderStyle0Check.setVisibility(View.INVISIBLE);
        borderStyle1Check.setVisibility(View.INVISIBLE);
        borderStyle2Check.setVisibility(View.INVISIBLE);
        borderStyle3Check.setVisibility(View.INVISIBLE);
        borderStyle4Check.setVisibility(View.INVISIBLE);
        setBorderBackgroundColor(UiUtils.getColor(R.color.barrage_shape_none));
    }

    /**
     * All five style previews share one background colour, so together they show the current
     * colour rather than one colour per option.
     */
    private void setBorderBackgroundColor(int color) {
        borderStyle0View.setBackgroundColor(color);
        borderStyle1View.setBackgroundColor(color);
        borderStyle2View.setBackgroundColor(color);
        borderStyle3View.setBackgroundColor(color);
        borderStyle4View.setBackgroundColor(color);
    }

    public void clearPopGravitySelection() {
        popTopImage.setSelected(false);
        popMiddleImage.setSelected(false);
        popBottomImage.setSelected(false);
    }
}
