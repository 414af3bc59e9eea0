/*
 * Binds TocsEntity items into rows of adapter_class_info for BaseQuickAdapter: a bold title and
 * English title plus a status area chosen from string flags on each item. setBugFlag stores one
 * flag shared by all rows and rebinds every row. When that flag is "0" the status area is hidden;
 * otherwise each row shows either a play icon or a coloured status label.
 */
package com.beldavex.live.ui.live.classInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.TocsEntity;
import com.beldavex.live.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassInfoAdapter extends BaseQuickAdapter<TocsEntity, BaseViewHolder> {

    /**
     * Overwritten in the constructor with the same list reference given to the superclass, so it
     * may be null.
     */
    private List<TocsEntity> classList = new ArrayList<>();
    /**
     * Null until setBugFlag is called; since null is not "0", the status area is shown by default.
     */
    private String bugFlag;

    public ClassInfoAdapter(@Nullable List classList) {
        super(R.layout.adapter_class_info, classList);
        this.classList=classList;
    }

    @Override
    protected void convert(BaseViewHolder helper, TocsEntity item) {
        bindClassInfo(helper,item);
    }

    /**
     * Checks run in order. isWatching "1" shows only the play icon. Otherwise isTeach and isLearn
     * both "1" gives the green review label, and isTeach "1" with isLearn "0" gives the red study
     * label. Anything else, including null flags, gives the grey no_play label. Example:
     * isWatching "0", isTeach "1", isLearn null falls to the last branch because "0".equals(null)
     * is false.
     */
    protected void bindClassInfo(BaseViewHolder holder,TocsEntity classBean){
        holder.setText(R.id.tv_class_cn,classBean.title);
        holder.setText(R.id.tv_class_en,classBean.title_en);
        // The language font is applied only to the tv_class_cn title, while both titles are made
        // bold.
        LanguageRequester.applyFont((TextView) holder.getView(R.id.tv_class_cn));
        UiUtils.setBoldText((TextView) holder.getView(R.id.tv_class_cn),true);
        UiUtils.setBoldText((TextView) holder.getView(R.id.tv_class_en),true);
        LinearLayout classStatus =holder.getView(R.id.ll_class_stuta);
        ImageView isPlay = holder.getView(R.id.iv_is_play);
        TextView classStuta = holder.getView(R.id.tv_class_stuta);
        RelativeLayout rlIsBug = holder.getView(R.id.rl_show_isbug);
        if("0".equals(bugFlag)){
            rlIsBug.setVisibility(View.GONE);
        }else {
            rlIsBug.setVisibility(View.VISIBLE);
            if("1".equals(classBean.isWatching)){
                isPlay.setVisibility(View.VISIBLE);
                isPlay.setImageResource(R.drawable.live_is_play);
                classStatus.setVisibility(View.GONE);
            }else {
                if("1".equals(classBean.isLearn) && "1".equals(classBean.isTeach)){//完成
                    isPlay.setVisibility(View.GONE);
                    classStatus.setVisibility(View.VISIBLE);
                    classStatus.setBackgroundResource(R.drawable.shape_line_green);
                    classStuta.setText(UiUtils.getStringById(R.string.review));
                    classStuta.setTextColor(UiUtils.getColor(R.color.live_ready));
                }else if("1".equals(classBean.isTeach) && "0".equals(classBean.isLearn)){//预习
                    classStuta.setText(UiUtils.getStringById(R.string.study));
                    isPlay.setVisibility(View.GONE);
                    classStatus.setVisibility(View.VISIBLE);
                    classStatus.setBackgroundResource(R.drawable.shape_line_red);
                    classStuta.setTextColor(UiUtils.getColor(R.color.maincolor));
                }else {//未完成
                    classStuta.setText(UiUtils.getStringById( R.string.no_play));
                    isPlay.setVisibility(View.GONE);
                    classStatus.setVisibility(View.VISIBLE);
                    classStatus.setBackgroundResource(R.drawable.shape_line_hui3);
                    classStuta.setTextColor(UiUtils.getColor(R.color.text_nol_color4));
                }
            }
        }
    }

    /**
     * Rebinds all rows because the flag changes the status area of every item.
     */
    public void setBugFlag(String bugFlag){
        this.bugFlag = bugFlag;
        notifyDataSetChanged();
    }

}
