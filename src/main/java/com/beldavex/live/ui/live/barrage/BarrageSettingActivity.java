/*
 * Lets the user choose how barrage messages look: one of four text styles, an optional border
 * color and border style, and a pop-up position, with a text view previewing the result. On start,
 * the four choices are read from PrefsUtils as string codes and pushed through the select methods,
 * which move the check marks, recolor the swatches and repaint the preview. Clicks go through
 * onClick into the same methods. Border color and border style are coupled: picking one while the
 * other is "-1" fills the other with "0", and clearing either with "-1" clears both. Choices live
 * only in the activity's fields until the header's right text is tapped, which writes them back
 * under the same preference keys and closes; the back controls close without writing.
 */
package com.beldavex.live.ui.live.barrage;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.beldavex.live.R;
import com.beldavex.live.base.mvpbase.SimpleActivity;
import com.beldavex.live.utils.PrefsUtils;
import com.beldavex.live.utils.TypefaceUtils;
import com.beldavex.live.utils.UiUtils;

/**
 * One onClick serves every clickable view and dispatches on view ID, so a new control needs both a
 * setOnClickListener call in bindListeners and a case in the switch.
 */
public class BarrageSettingActivity extends SimpleActivity implements View.OnClickListener {

    private static final String TAG = "BarrageActivity";

    private Toolbar headToolbar;
    private ImageView headLeftIcon;
    private TextView headLeftText, headTitle, headRightText;

    private LinearLayout barrageContent;
    //1.弹幕样式
    private LinearLayout textStyle0Layout, textStyle1Layout, textStyle2Layout, textStyle3Layout;
    /**
     * Within each check group at most one mark is visible at a time, because each select method
     * hides the whole group first and then shows the one matching its code.
     */
    private ImageView textStyle0Check, textStyle1Check, textStyle2Check, textStyle3Check;
    private TextView textStyle0En, textStyle1En, textStyle2En, textStyle3En;
    private TextView textStyle0Text, textStyle1Text, textStyle2Text, textStyle3Text;
    //2.描边颜色
    private View borderColor0View, borderColor1View, borderColor2View, borderColor3View, borderColor4View;
    private ImageView borderColor0Check, borderColor1Check, borderColor2Check, borderColor3Check, borderColor4Check;
    //2.描边样式
    private LinearLayout borderStyle0Layout, borderStyle1Layout, borderStyle2Layout, borderStyle3Layout, borderStyle4Layout;
    private ImageView borderStyle0Check, borderStyle1Check, borderStyle2Check, borderStyle3Check, borderStyle4Check;
    /**
     * All five style swatches are painted the same color by setBorderBackground, so they show
     * either the chosen border color or the none color when no border is set.
     */
    private View borderStyle0View, borderStyle1View, borderStyle2View, borderStyle3View, borderStyle4View;
    //3.弹出位置
    private ImageView popTopCheck, popMiddleCheck, popBottomCheck;
    //4.预览
    private TextView checkStyleText;

    /**
     * Current selections as string codes: textFace 0-3, borderColor and borderStyle 0-4 with "-1"
     * meaning none, popGravity 0-2. The empty starting values are replaced in initData before any
     * listener is attached, and these strings are exactly what gets written to preferences on
     * confirm.
     */
    private String textFace = "", borderColor = "", borderStyle = "", popGravity = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_barrage;
    }

    //4.绑定视图层
    private void findViews() {
        //标题
        headToolbar = findViewById(R.id.tb_barrage_head);
        headLeftIcon = findViewById(R.id.iv_barrage_head_left);
        headLeftText = findViewById(R.id.tv_barrage_head_left);
        headTitle = findViewById(R.id.tv_barrage_head_title);
        headRightText = findViewById(R.id.tv_barrage_head_right);
        //弹幕列表
        barrageContent = findViewById(R.id.ll_barrage_content);
        //弹幕样式
        textStyle0Layout = findViewById(R.id.ll_text_style0);
        textStyle0Check = findViewById(R.id.iv_text_sele0);
        textStyle0En = findViewById(R.id.tv_text_en_style0);
        textStyle0Text = findViewById(R.id.tv_text_style0);
        textStyle1Layout = findViewById(R.id.ll_text_style1);
        textStyle1Check = findViewById(R.id.iv_text_sele1);
        textStyle1En = findViewById(R.id.tv_text_en_style1);
        textStyle1Text = findViewById(R.id.tv_text_style1);

        textStyle2Layout = findViewById(R.id.ll_text_style2);
        textStyle2Check = findViewById(R.id.iv_text_sele2);
        textStyle2En = findViewById(R.id.tv_text_en_style2);
        textStyle2Text = findViewById(R.id.tv_text_style2);
        textStyle3Layout = findViewById(R.id.ll_text_style3);
        textStyle3Check = findViewById(R.id.iv_text_sele3);
        textStyle3En = findViewById(R.id.tv_text_en_style3);
        textStyle3Text = findViewById(R.id.tv_text_style3);
        //描边颜色
        borderColor0View = findViewById(R.id.v_bordar_color0);
        borderColor0Check = findViewById(R.id.iv_bordar_color0);
        borderColor1View = findViewById(R.id.v_bordar_color1);
        borderColor1Check = findViewById(R.id.iv_bordar_color1);
        borderColor2View = findViewById(R.id.v_bordar_color2);
        borderColor2Check = findViewById(R.id.iv_bordar_color2);
        borderColor3View = findViewById(R.id.v_bordar_color3);
        borderColor3Check = findViewById(R.id.iv_bordar_color3);
        borderColor4View = findViewById(R.id.v_bordar_color4);
        borderColor4Check = findViewById(R.id.iv_bordar_color4);
        //描边样式
        borderStyle0Layout = findViewById(R.id.ll_bordar_style0);
        borderStyle0Check = findViewById(R.id.iv_bordar_style0);
        borderStyle0View = findViewById(R.id.view_bordar_style0);
        borderStyle1Layout = findViewById(R.id.ll_bordar_style1);
        borderStyle1Check = findViewById(R.id.iv_bordar_style1);
        borderStyle1View = findViewById(R.id.view_bordar_style1);
        borderStyle2Layout = findViewById(R.id.ll_bordar_style2);
        borderStyle2Check = findViewById(R.id.iv_bordar_style2);
        borderStyle2View = findViewById(R.id.view_bordar_style2);
        borderStyle3Layout = findViewById(R.id.ll_bordar_style3);
        borderStyle3Check = findViewById(R.id.iv_bordar_style3);
        borderStyle3View = findViewById(R.id.view_bordar_style3);
        borderStyle4Layout = findViewById(R.id.ll_bordar_style4);
        borderStyle4Check = findViewById(R.id.iv_bordar_style4);
        borderStyle4View = findViewById(R.id.view_bordar_style4);
        //弹出位置
        popTopCheck = findViewById(R.id.iv_pop_top);
        popMiddleCheck = findViewById(R.id.iv_pop_middle);
        popBottomCheck = findViewById(R.id.iv_pop_bottom);

        //弹幕效果预览
        checkStyleText = findViewById(R.id.tv_check_style);
    }

    @Override
    protected void initViews() {
        // Order matters: findViews fills the view fields that initData and bindListeners
        // dereference, and the stored choices are restored before any listener is attached.
        findViews();
        initData();
        bindListeners();
    }

    //<-------------------初始化数据------------------>
    private void initData() {
        // Style 3's sample is set bold and styles 1 and 2 get typefaces from TypefaceUtils, so the
        // sample rows differ from each other in how they are drawn.
        UiUtils.setBoldText(textStyle3Text, true);
        UiUtils.setBoldText(textStyle3En, true);
        TypefaceUtils.getYaheiTypeface(activity);
        Typeface fontKAITI = TypefaceUtils.getKaitiTypeface(activity);
        textStyle1Text.setTypeface(fontKAITI);
        textStyle1En.setTypeface(fontKAITI);
        Typeface fontHANYI = TypefaceUtils.getHanyiTypeface(activity);
        textStyle2Text.setTypeface(fontHANYI);
        textStyle2En.setTypeface(fontHANYI);
        // With nothing stored, the defaults give text style 0, no border color, no border style
        // and position 0. These key strings, spelling included, must stay identical to the ones
        // written in onClick, or stored choices are silently ignored.
        textFace = PrefsUtils.getString("Barrage_TextFace", "0");
        borderColor = PrefsUtils.getString("Barrage_BoderColor", "-1");
        borderStyle = PrefsUtils.getString("Barrage_BoderStyle", "-1");
        popGravity = PrefsUtils.getString("Barrage_PopGravity", "0");
        // Each call receives the field's value as its argument, and that value is read before the
        // method's hide step resets the field, so passing the field itself works. If the stored
        // color is "2" with style "-1", selectBorderColor already changes borderStyle to "0", and
        // the next call passes that adjusted value on.
        selectTextStyle(textFace);
        selectBorderColor(borderColor);
        selectBorderStyle(borderStyle);
        selectPopGravity(popGravity);
    }

    //<---------------各种事件绑定------------------->
    private void bindListeners() {
        headLeftIcon.setOnClickListener(this);
        headLeftText.setOnClickListener(this);
        headRightText.setOnClickListener(this);
        //弹幕样式监听
        textStyle0Layout.setOnClickListener(this);
        textStyle1Layout.setOnClickListener(this);
        textStyle2Layout.setOnClickListener(this);
        textStyle3Layout.setOnClickListener(this);
        //描边颜色监听
        borderColor0View.setOnClickListener(this);
        borderColor1View.setOnClickListener(this);
        borderColor2View.setOnClickListener(this);
        borderColor3View.setOnClickListener(this);
        borderColor4View.setOnClickListener(this);
        //描边样式监听
        borderStyle0Layout.setOnClickListener(this);
        borderStyle1Layout.setOnClickListener(this);
        borderStyle2Layout.setOnClickListener(this);
        borderStyle3Layout.setOnClickListener(this);
        borderStyle4Layout.setOnClickListener(this);

        //弹出位置
        popTopCheck.setOnClickListener(this);
        popMiddleCheck.setOnClickListener(this);
        popBottomCheck.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaving through the back controls discards every change made here, since the fields
            // are written to preferences only in the confirm case.
            case R.id.iv_barrage_head_left://标题栏返回
            case R.id.tv_barrage_head_left://标题栏返回
                finish();
                break;
            case R.id.tv_barrage_head_right://标题栏确定
                //保存参数后退出
                PrefsUtils.putString("Barrage_TextFace", textFace);
                PrefsUtils.putString("Barrage_BoderColor", borderColor);
                PrefsUtils.putString("Barrage_BoderStyle", borderStyle);
                PrefsUtils.putString("Barrage_PopGravity", popGravity);
                finish();
                break;
            case R.id.ll_text_style0://1.弹幕样式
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
            // Tapping the color that is already selected passes "-1" and turns the border off.
            // Because selectBorderColor("-1") clears the style too, the preview loses both.
            // Tapping another color switches to it, and style "0" is added if no style was set.
            case R.id.v_bordar_color0: // 2.1
                if (borderColor.equals("0")) {
                    selectBorderColor("-1");
                } else {
                    selectBorderColor("0");
                }
                break;
            case R.id.v_bordar_color1:
                if (borderColor.equals("1")) {
                    selectBorderColor("-1");
                } else {
                    selectBorderColor("1");
                }
                break;
            case R.id.v_bordar_color2:
                if (borderColor.equals("2")) {
                    selectBorderColor("-1");
                } else {
                    selectBorderColor("2");
                }
                break;
            case R.id.v_bordar_color3:
                if (borderColor.equals("3")) {
                    selectBorderColor("-1");
                } else {
                    selectBorderColor("3");
                }
                break;
            case R.id.v_bordar_color4:
                if (borderColor.equals("4")) {
                    selectBorderColor("-1");
                } else {
                    selectBorderColor("4");
                }
                break;
            // Same toggle as for colors: tapping the chosen style again clears it, and
            // selectBorderStyle("-1") clears the color as well. Picking a style while no color is
            // set pulls in color "0".
            case R.id.ll_bordar_style0: //2.2
                if (borderStyle.equals("0")) {
                    selectBorderStyle("-1");
                } else {
                    selectBorderStyle("0");
                }
                break;
            case R.id.ll_bordar_style1:
                if (borderStyle.equals("1")) {
                    selectBorderStyle("-1");
                } else {
                    selectBorderStyle("1");
                }
                break;
            case R.id.ll_bordar_style2:
                if (borderStyle.equals("2")) {
                    selectBorderStyle("-1");
                } else {
                    selectBorderStyle("2");
                }
                break;
            case R.id.ll_bordar_style3:
                if (borderStyle.equals("3")) {
                    selectBorderStyle("-1");
                } else {
                    selectBorderStyle("3");
                }
                break;
            case R.id.ll_bordar_style4:
                if (borderStyle.equals("4")) {
                    selectBorderStyle("-1");
                } else {
                    selectBorderStyle("4");
                }
                break;
            // Position has no toggle; tapping the current position simply selects it again.
            case R.id.iv_pop_top: //3
                selectPopGravity("0");
                break;
            case R.id.iv_pop_middle:
                selectPopGravity("1");
                break;
            case R.id.iv_pop_bottom:
                selectPopGravity("2");
                break;
        }
    }

    //1.隐藏全部弹幕字体
    public void hideTextStyleChecks() {
        // INVISIBLE keeps each mark's layout space, so the rows keep their size when the mark
        // moves.
        textStyle0Check.setVisibility(View.INVISIBLE);
        textStyle1Check.setVisibility(View.INVISIBLE);
        textStyle2Check.setVisibility(View.INVISIBLE);
        textStyle3Check.setVisibility(View.INVISIBLE);
    }

    //2.隐藏消息描边颜色 ==> 描边颜色(-1)
    public void hideBorderColorChecks() {
        // Besides hiding the marks, this resets the field to "-1". Any caller, including
        // selectBorderStyle's default branch, therefore ends up with no color unless it assigns
        // one afterwards.
        borderColor = "-1";
        borderColor0Check.setVisibility(View.INVISIBLE);
        borderColor1Check.setVisibility(View.INVISIBLE);
        borderColor2Check.setVisibility(View.INVISIBLE);
        borderColor3Check.setVisibility(View.INVISIBLE);
        borderColor4Check.setVisibility(View.INVISIBLE);
    }

    //2.隐藏消息描边样式 ==> 描边样式(-1),无背景
    public void hideBorderStyleChecks() {
        // Likewise resets borderStyle to "-1" and paints every style swatch with the none color.
        borderStyle = "-1";
        borderStyle0Check.setVisibility(View.INVISIBLE);
        borderStyle1Check.setVisibility(View.INVISIBLE);
        borderStyle2Check.setVisibility(View.INVISIBLE);
        borderStyle3Check.setVisibility(View.INVISIBLE);
        borderStyle4Check.setVisibility(View.INVISIBLE);
        setBorderBackground(UiUtils.getColor(R.color.barrage_shape_none));//无背景
    }

    private void selectTextStyle(String i) {
        // The raw code is stored even when it is unknown: for "7" the default branch marks option
        // 0, but textFace stays "7", and that is what setFontStyle receives and what confirm
        // saves.
        hideTextStyleChecks();
        textFace = i;
        switch (i) {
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
        //设置字体
        UiUtils.setFontStyle(this, checkStyleText, textFace);
    }

    private void selectBorderColor(String i) {
        // Clearing comes first so the switch starts from a blank group. The preview is reset here
        // and repainted by updateCheckStyle at the end.
        hideBorderColorChecks();
        resetCheckStyle();
        borderColor = i;
        switch (i) {
            case "0":
                borderColor0Check.setVisibility(View.VISIBLE);
                // Each color case paints the style swatches from a fixed color resource, so the
                // style samples show the chosen color.
                setBorderBackground(UiUtils.getColor(R.color.barrage_shape_gray));//灰色背景
                break;
            case "1":
                borderColor1Check.setVisibility(View.VISIBLE);
                setBorderBackground(UiUtils.getColor(R.color.barrage_shape_black));//黑色背景
                break;
            case "2":
                borderColor2Check.setVisibility(View.VISIBLE);
                setBorderBackground(UiUtils.getColor(R.color.barrage_shape_red));//红色背景
                break;
            case "3":
                borderColor3Check.setVisibility(View.VISIBLE);
                setBorderBackground(UiUtils.getColor(R.color.barrage_shape_green));//绿色背景
                break;
            case "4":
                borderColor4Check.setVisibility(View.VISIBLE);
                setBorderBackground(UiUtils.getColor(R.color.barrage_shape_blue));//蓝色背景
                break;
            default:
                // For "-1" this clears the style too, so both end up unset.
                hideBorderStyleChecks();
                break;
        }
        // Worked case: with style "-1", picking color "2" calls selectBorderStyle("0"), which sets
        // style "0" and paints the swatches with UiUtils.getBarrageColor("2"). The color is set by
        // then, so that nested call does not call back here, and the recursion stops after one
        // level.
        if (!borderColor.equals("-1") && borderStyle.equals("-1")) {
            selectBorderStyle("0");
        }
        updateCheckStyle();
    }

    private void selectBorderStyle(String i) {
        hideBorderStyleChecks();
        resetCheckStyle();
        borderStyle = i;
        switch (i) {
            case "0":
                borderStyle0Check.setVisibility(View.VISIBLE);
                // Swatches take their color from the current borderColor through
                // UiUtils.getBarrageColor, so the color must already hold the wanted code when the
                // style is picked.
                setBorderBackground(UiUtils.getBarrageColor(borderColor));
                break;
            case "1":
                borderStyle1Check.setVisibility(View.VISIBLE);
                setBorderBackground(UiUtils.getBarrageColor(borderColor));
                break;
            case "2":
                borderStyle2Check.setVisibility(View.VISIBLE);
                setBorderBackground(UiUtils.getBarrageColor(borderColor));
                break;
            case "3":
                borderStyle3Check.setVisibility(View.VISIBLE);
                setBorderBackground(UiUtils.getBarrageColor(borderColor));
                break;
            case "4":
                borderStyle4Check.setVisibility(View.VISIBLE);
                setBorderBackground(UiUtils.getBarrageColor(borderColor));
                break;
            default:
                // For "-1" the color is cleared as well, matching the coupling in
                // selectBorderColor.
                hideBorderColorChecks();
                break;
        }
        // Mirror of the check in selectBorderColor: choosing style "3" with no color calls
        // selectBorderColor("0"), giving color "0" with style "3". That call sees a set style and
        // does not recurse further, and its gray swatch fill replaces the fill made above with
        // getBarrageColor("-1").
        if (borderColor.equals("-1") && !borderStyle.equals("-1")) {
            selectBorderColor("0");
        }
        updateCheckStyle();
    }

    //重置预览效果
    public void resetCheckStyle() {
        // Paints the preview with codes "0" and "0" as a fixed baseline. Both select methods call
        // this before changing codes, and updateCheckStyle later applies the real pair.
        UiUtils.setShapeBackground(checkStyleText, "0", "0");
    }

    //预览效果同步
    private void updateCheckStyle() {
        // All five style cases apply the current color and style codes the same way. The default,
        // reached when borderStyle is "-1", resets the preview, clears the style marks and
        // swatches again, then applies the pair with style "-1".
        switch (borderStyle) {
            case "0":
                UiUtils.setShapeBackground(checkStyleText, borderColor, borderStyle);
                break;
            case "1":
                UiUtils.setShapeBackground(checkStyleText, borderColor, borderStyle);
                break;
            case "2":
                UiUtils.setShapeBackground(checkStyleText, borderColor, borderStyle);
                break;
            case "3":
                UiUtils.setShapeBackground(checkStyleText, borderColor, borderStyle);
                break;
            case "4":
                UiUtils.setShapeBackground(checkStyleText, borderColor, borderStyle);
                break;
            default:
                resetCheckStyle();
                hideBorderStyleChecks();
                UiUtils.setShapeBackground(checkStyleText, borderColor, borderStyle);
                break;
        }
    }

    private void setBorderBackground(int color) {
        borderStyle0View.setBackgroundColor(color);
        borderStyle1View.setBackgroundColor(color);
        borderStyle2View.setBackgroundColor(color);
        borderStyle3View.setBackgroundColor(color);
        borderStyle4View.setBackgroundColor(color);
    }

    //隐藏全部弹出位置
    public void hidePopGravityChecks() {
        // Position marks use the selected state instead of visibility, so all three images stay
        // visible and clickable.
        popTopCheck.setSelected(false);
        popMiddleCheck.setSelected(false);
        popBottomCheck.setSelected(false);
    }

    private void selectPopGravity(String i) {
        // The explicit setSelected calls in each case repeat what the hide step already did. An
        // unknown code selects top while popGravity keeps the raw code, which confirm then saves.
        hidePopGravityChecks();
        popGravity = i;
        switch (i) {
            case "0":
                popTopCheck.setSelected(true);
                popMiddleCheck.setSelected(false);
                popBottomCheck.setSelected(false);
                break;
            case "1":
                popTopCheck.setSelected(false);
                popMiddleCheck.setSelected(true);
                popBottomCheck.setSelected(false);
                break;
            case "2":
                popTopCheck.setSelected(false);
                popMiddleCheck.setSelected(false);
                popBottomCheck.setSelected(true);
                break;
            default:
                popTopCheck.setSelected(true);
                popMiddleCheck.setSelected(false);
                popBottomCheck.setSelected(false);
                break;
        }
    }
}
