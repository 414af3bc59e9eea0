/*
 * Lists type entries, each showing a Chinese and an English name, and shows an underline view on
 * the entry whose no equals a stored selection. setTypeAndSource must be called before rows bind,
 * because convert asks getSelectedNo for the selection and getSelectedNo reads both fields to
 * choose which stored value to compare against.
 */
package com.beldavex.live.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.AllTypeBean;
import com.beldavex.live.utils.TypeFilterPrefs;

import java.util.List;

public class AllTypeAdapter extends BaseQuickAdapter<AllTypeBean.InfoBean.TypeBean, BaseViewHolder> {
    /**
     * Chooses which stored selection getSelectedNo reads; 1024, 1025 and 1026 each map to a
     * different getter.
     */
    private int typeId;
    /**
     * Compared with "hot_frag"; any other value selects the second group of getters.
     */
    private String typeSource;

    public AllTypeAdapter(@Nullable List<AllTypeBean.InfoBean.TypeBean> data) {
        super(R.layout.item_all_type, data);
    }

    public void setTypeAndSource(int typeId,String typeSource){
        this.typeId=typeId;
        this.typeSource=typeSource;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllTypeBean.InfoBean.TypeBean all) {
        View viewLine=helper.getView(R.id.view_item_all_type_line);
        helper.setText(R.id.tv_item_all_type_cn,all.name_ch)
        .setText(R.id.tv_item_all_type_en,all.name_en);
        // INVISIBLE rather than GONE keeps the line's space, so selected and unselected rows stay
        // the same height.
        viewLine.setVisibility(all.no.equals(getSelectedNo())?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * Returns the stored no for the current id and source, or "0" for any other id; e.g. typeId
     * 1025 with source "hot_frag" reads getGroupTypePositionHot.
     */
    private String getSelectedNo(){
        if(typeSource.equals("hot_frag")){
            switch(typeId){
                case 1024:
                    return TypeFilterPrefs.getCourseTypePositionHot();
                case 1025:
                    return TypeFilterPrefs.getGroupTypePositionHot();
                case 1026:
                    return TypeFilterPrefs.getLevelTypePositionHot();
                default:
                    return "0";
            }
        }
        else{
            switch(typeId){
                case 1024:
                    return TypeFilterPrefs.getCourseTypePositionCourse();
                case 1025:
                    return TypeFilterPrefs.getGroupTypePositionCourse();
                case 1026:
                    return TypeFilterPrefs.getLevelTypePositionCourse();
                default:
                    return "0";
            }
        }
    }
}
