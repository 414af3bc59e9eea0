/*
 * Shows one barrage popup on a live screen: a zoomable picture for type 101, or text in one of
 * three text views for types 102 to 104, all set from the argument Bundle built by newInstance.
 * initView calls isBottomButtonEnabled, which reads the arguments back and passes them to
 * showPopup to lay out and fill the matching views, then applies the initial hide flag. showPopup
 * stores the type in a field so the later onPopupShown and onFollowShown callbacks know whether to
 * collapse or restore the picture area or the text area. Each of those callbacks also swaps the
 * show/hide icons and posts a LiveTxtPicHide event carrying "1" or "0".
 */
package com.beldavex.live.ui.live.barrage;

import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.beldavex.live.R;
import com.beldavex.live.bean.bean_eventbus.LiveDialogEvent;
import com.beldavex.live.utils.EventBusUtils;
import com.beldavex.live.utils.UiUtils;
import com.beldavex.live.utils.LogUtils;

/**
 * switch窗 通用设置
 */
public class BarragePopupTypeTextPicFrag extends BaseBarragePopupFragment{
    /**
     * Bundle keys shared by newInstance and isBottomButtonEnabled; if a key changes in one place
     * but not the other, the read returns null, or 0 for the type.
     */
    private static final String PIC_URI_PATH_KEY = "Switch_pop_picUriPath";
    private static final String PIC_STRING_PATH_KEY = "Switch_pop_picStringPath";
    private static final String IS_HIDE_KEY = "Switch_pop_isHide";
    private static final String TAG = "BarragePopupTextPicFragment";
    private static final String TYPE_KEY = "Switch_pop_type";
    private static final String TEXT_KEY = "Switch_pop_text";
    private static final String TEXT_FACE_KEY = "Switch_pop_textFace";
    private static final String BORDER_COLOR_KEY = "Switch_pop_boderColor";
    private static final String BORDER_STYLE_KEY = "Switch_pop_boderStyle";
    private static final String POP_GRAVITY_KEY = "Switch_pop_popGravity";
    @BindView(R.id.iv_popup_close)
    ImageView mIvPopupClose;
    @BindView(R.id.iv_popup_refresh)
    ImageView mIvPopupRefresh;
    @BindView(R.id.rl_close_content)
    RelativeLayout mRlCloseContent;
    @BindView(R.id.iv_popPic)
    PhotoView mIvPopPic;
    @BindView(R.id.rl_popPic_content)
    RelativeLayout mRlPopPicContent;
    @BindView(R.id.tv_textSize1)
    TextView mTvTextSize1;
    @BindView(R.id.tv_textSize2)
    TextView mTvTextSize2;
    @BindView(R.id.tv_textSize3)
    TextView mTvTextSize3;
    @BindView(R.id.rl_text_content)
    RelativeLayout mRlTextContent;
    @BindView(R.id.rl_popTextPic_content)
    RelativeLayout mRlPopTextPicContent;
    @BindView(R.id.fragment_all_content)
    RelativeLayout mFragmentAllContent;
    @BindView(R.id.iv_popup_show)
    ImageView mIvPopupShow;
    @BindView(R.id.iv_popup_hide)
    ImageView mIvPopupHide;
    @BindView(R.id.ll_show_hide_content)
    LinearLayout mLlShowHideContent;
    @BindView(R.id.rl_animator_content)
    RelativeLayout mRlAnimatorContent;
    /**
     * Popup kind stored by showPopup and read by onPopupShown and onFollowShown; it stays 0 until
     * showPopup has run, and with 0 those callbacks toggle the text area.
     */
    private int type;

    /**
     * Packs every setting into the arguments Bundle so it can be read back once the views exist.
     * When type is 101, picUriPath is used on the teacher side and picStringPath on the viewer
     * side. isHide is later compared with "0", so "0" means visible and any other value, null
     * included, means hidden.
     */
    public static BarragePopupTypeTextPicFrag newInstance(int type, boolean isTeacher, String text, String textFace,
                                                          String boderColor, String boderStyle, String popGravity,
                                                          Uri picUriPath, String picStringPath, String isHide){
        BarragePopupTypeTextPicFrag fragment = new BarragePopupTypeTextPicFrag();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        bundle.putBoolean("Switch_IsTeacher", isTeacher);
        bundle.putString(TEXT_KEY, text);
        bundle.putString(TEXT_FACE_KEY, textFace);
        bundle.putString(BORDER_COLOR_KEY, boderColor);
        bundle.putString(BORDER_STYLE_KEY, boderStyle);
        bundle.putString(POP_GRAVITY_KEY, popGravity);

        bundle.putParcelable(PIC_URI_PATH_KEY, picUriPath);
        bundle.putString(PIC_STRING_PATH_KEY, picStringPath);

        bundle.putString(IS_HIDE_KEY, isHide);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // The bound view fields must already be set here, because isBottomButtonEnabled writes
        // straight to them through showPopup.
        isBottomButtonEnabled();
        hideTitleContent(false);
    }

    @Override
    public void initData() {
        startAnimationByType("0");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_barrage_popup_textpic;
    }

    /**
     * Needs the Bundle from newInstance: without arguments, getArguments() returns null and the
     * first read throws. A missing type reads as 0, which matches no case in showPopup and falls
     * through to onBarrageMessage.
     */
    public void isBottomButtonEnabled(){
        int type = getArguments().getInt(TYPE_KEY);
        String text = getArguments().getString(TEXT_KEY);
        String textFace = getArguments().getString(TEXT_FACE_KEY);
        String boderColor = getArguments().getString(BORDER_COLOR_KEY);
        String boderStyle = getArguments().getString(BORDER_STYLE_KEY);
        String popGravity = getArguments().getString(POP_GRAVITY_KEY);

        Uri picUriPath = getArguments().getParcelable(PIC_URI_PATH_KEY);
        String picStringPath = getArguments().getString(PIC_STRING_PATH_KEY);

        String isHide = getArguments().getString(IS_HIDE_KEY);
        showPopup(type, text, textFace, boderColor, boderStyle, popGravity, picUriPath, picStringPath);

        // Example: type 101 with isHide "1" lays out the picture in showPopup, then hides the
        // picture area; types 102 to 104 apply the flag to the text area instead.
        if(type == 101){
            onBarrageText(isHide);
        } else{
            onBarrageMessage(isHide);
        }
    }

    /**
     *
     * @param type 类型
     * @param text 文字内容
     * @param textFace style值
     * @param boderColor 背景颜色
     * @param boderStyle 是否背景透明
     * @param picUriPath 图片Uri地址
     * @param picStringPath 图片id地址
     */
    public void showPopup(int type, String text, String textFace, String boderColor, String boderStyle,String popGravity, Uri picUriPath, String picStringPath) {
        // Kept for the show/follow callbacks, which run after this method.
        this.type = type;
        //弹窗布局

        mRlPopTextPicContent.setVisibility(View.VISIBLE);
        mIvPopupRefresh.setVisibility(View.GONE);
        // For non-teachers the close area is INVISIBLE rather than GONE, so its space stays
        // reserved in the layout while it is hidden.
        if(isTeacher){
            mRlCloseContent.setVisibility(View.VISIBLE);
            mIvPopupClose.setVisibility(View.VISIBLE);//操作者
        }
        else {
            mRlCloseContent.setVisibility(View.INVISIBLE);
        }
        // Only 101 to 104 are handled; any other type leaves the picture and text containers as
        // the layout set them.
        switch (type){
            case 101:{
                mRlPopPicContent.setVisibility(View.VISIBLE);
                mRlTextContent.setVisibility(View.GONE);
                // Resizes the whole panel and pins it to the top before the image is loaded.
                initPopupWindow();
                if (isTeacher){//操作者
                    // The teacher side has the local Uri of the chosen image, while viewers get
                    // the string path.
                    loadImage(context, picUriPath, mIvPopPic);
                }else {
                    loadImage(context,picStringPath,mIvPopPic);
                }
                break;
            }
            // The three text cases differ only in which TextView is shown and filled; the other
            // two are GONE, so exactly one is visible.
            case 102:{
                mRlPopPicContent.setVisibility(View.GONE);
                mRlTextContent.setVisibility(View.VISIBLE);
                mTvTextSize1.setVisibility(View.VISIBLE);
                mTvTextSize2.setVisibility(View.GONE);
                mTvTextSize3.setVisibility(View.GONE);
                setPopGravity(getTitleWidth(),popGravity);
                LogUtils.log(TAG,"switchPop1:");
                applyTextStyle(mTvTextSize1,textFace,boderColor,boderStyle);
                mTvTextSize1.setText(text);
                // Lets long text scroll inside the TextView instead of being cut off.
                mTvTextSize1.setMovementMethod(ScrollingMovementMethod.getInstance());
                break;
            }
            case 103:{
                mRlPopPicContent.setVisibility(View.GONE);
                mRlTextContent.setVisibility(View.VISIBLE);
                mTvTextSize1.setVisibility(View.GONE);
                mTvTextSize2.setVisibility(View.VISIBLE);
                mTvTextSize3.setVisibility(View.GONE);
                setPopGravity(getTitleWidth(),popGravity);
                LogUtils.log(TAG,"switchPop2:");
                applyTextStyle(mTvTextSize2,textFace,boderColor,boderStyle);
                mTvTextSize2.setText(text);
                mTvTextSize2.setMovementMethod(ScrollingMovementMethod.getInstance());
                break;
            }
            case 104:{
                mRlPopPicContent.setVisibility(View.GONE);
                mRlTextContent.setVisibility(View.VISIBLE);
                mTvTextSize1.setVisibility(View.GONE);
                mTvTextSize2.setVisibility(View.GONE);
                mTvTextSize3.setVisibility(View.VISIBLE);
                setPopGravity(getTitleWidth(),popGravity);
                LogUtils.log(TAG,"switchPop3:");
                applyTextStyle(mTvTextSize3,textFace,boderColor,boderStyle);
                mTvTextSize3.setText(text);
                mTvTextSize3.setMovementMethod(ScrollingMovementMethod.getInstance());
                break;
            }
        }
    }

    /**
     * 图片弹窗默认大小加全屏
     */
    public void initPopupWindow(){
        //设置弹窗大小
        RelativeLayout.LayoutParams lp = (RelativeLayout
                .LayoutParams) mFragmentAllContent.getLayoutParams();
        // The height comes from PANEL_WIDTH (two thirds of the screen height), and all four margins are zero.
        lp.height = PANEL_WIDTH;

        lp.setMargins(UiUtils.dpToPx(0), UiUtils
                .dpToPx(0), UiUtils.dpToPx(0),
                UiUtils.dpToPx(0));

        // Writing 0 into the rules array drops any centering or bottom anchoring from the XML, so
        // the ALIGN_PARENT_TOP added next is the only vertical anchor.
        lp.getRules()[RelativeLayout.ALIGN_PARENT_TOP] = 0;
        lp.getRules()[RelativeLayout.CENTER_IN_PARENT] = 0;
        lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0;
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mFragmentAllContent.setLayoutParams(lp);
        mRlPopTextPicContent.setPadding(UiUtils.dpToPx(12), UiUtils.dpToPx(0), UiUtils.dpToPx(12), UiUtils.dpToPx(0));
    }

    /**
     * 文字弹幕style
     */
    private void applyTextStyle(TextView tvText, String textFace, String boderColor, String boderStyle) {
        // Border color and style go to the shared text container, not to the TextView, so all
        // three text sizes get the same background.
        UiUtils.setFontStyle(getContext(), tvText, textFace);
        UiUtils.setShapeBackground(mRlTextContent, boderColor, boderStyle);
    }

    @Override
    public void onBarrageMessage(String isHide) {
        // "0".equals handles a null isHide without throwing, and null counts as hidden.
        mRlTextContent.setVisibility("0".equals(isHide) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBarrageText(String isHide) {
        mRlPopPicContent.setVisibility("0".equals(isHide) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPopupShown() {
        super.onPopupShown();
        // Collapses the content and shows the expand icon. onFollowShown below is the inverse, so
        // the icon pair and the event value ("1" here, "0" there) must stay in step.
        mIvPopupHide.setVisibility(View.GONE);
        mIvPopupShow.setVisibility(View.VISIBLE);
        if(type == 101){
            mRlPopPicContent.setVisibility(View.GONE);
        }
        else {
            mRlTextContent.setVisibility(View.GONE);
        }
        EventBusUtils.post(new LiveDialogEvent.LiveTxtPicHide(false, "1"));
    }

    @Override
    protected void onFollowShown() {
        super.onFollowShown();
        mIvPopupHide.setVisibility(View.VISIBLE);
        mIvPopupShow.setVisibility(View.GONE);
        if(type == 101){
            mRlPopPicContent.setVisibility(View.VISIBLE);
        }
        else {
            mRlTextContent.setVisibility(View.VISIBLE);
        }
        EventBusUtils.post(new LiveDialogEvent.LiveTxtPicHide(false, "0"));
    }
}
