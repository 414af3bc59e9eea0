/*
 * Lists a resource's entries. Each entry shows a title pair and an icon chosen by its restype, and
 * one selected entry is marked. setSelectedResId finds the selected index in the constructor's
 * list, and bindResource compares each row against that entry. Changing the selection only updates
 * the marker when rows are next bound.
 */
package com.beldavex.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.LanguageRequester;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.DetailsBean;
import com.beldavex.live.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class JumpDataAdapter extends BaseQuickAdapter {

    /**
     * The constructor replaces this with the list passed to the base adapter, and setSelectedResId
     * searches it.
     */
    private List<DetailsBean.ResesBean> resList = new ArrayList<>();
    /**
     * This is the index into resList of the selected entry, or -1 for none.
     */
    private int selectedIndex = -1;

    public JumpDataAdapter(@Nullable List data) {
        super(R.layout.item_details_barrage, data);
        resList = data;
    }

    /**
     * Compares selectId with each entry's resid as a string, and if several match, the last match
     * wins. For example, selectId "7" with resid 7 at index 2 gives selectedIndex 2. A null or
     * empty id, or a null or empty list, leaves -1.
     */
    public void setSelectedResId(String selectId){
        selectedIndex = -1;
        if (resList != null && resList.size() > 0 && !TextUtils.isEmpty(selectId)) {
            for (int i = 0; i < resList.size(); i++) {
                if (selectId.equals("" + resList.get(i).resid)) {
                    selectedIndex = i;
                }
            }
        } else {
            selectedIndex = -1;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        DetailsBean.ResesBean m = (DetailsBean.ResesBean) item;
        bindResource(helper,m);
    }

    protected void bindResource(BaseViewHolder helper, DetailsBean.ResesBean m) {
        // With no selection the marker is hidden.
        if (selectedIndex >= 0) {
            // Rows are matched by id, not resid, so every row that shares the selected entry's id
            // shows the marker.
            if (resList.get(selectedIndex).id == m.id) {
                helper.getView(R.id.tv_item_select).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_item_select).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.tv_item_select).setVisibility(View.GONE);
        }
        TextView tvTitleCn= helper.getView(R.id.tv_bottom_item_cn);
        TextView tvTitleEn=helper.getView(R.id.tv_bottom_item_en);
        LanguageRequester.applyFont(tvTitleCn);
        UiUtils.setTwoTexts(tvTitleCn,m.title,tvTitleEn, m.titleEn);
        ImageView ivType = helper.getView(R.id.iv_bottom_item);
        // Icon by resource type
        String restype = String.valueOf(m.restype);
        // Several restype codes share one drawable. An unlisted code clears the icon, so a
        // recycled row does not keep the previous one.
        switch (restype) {
            case "104":
            case "112":
            case "122":
            case "132":

                ivType.setImageResource(R.drawable.item_db_exercise);
                break;
            case "133":

                ivType.setImageResource(R.drawable.item_db_sound);
                break;
            case "134":

                ivType.setImageResource    (R.drawable.item_db_paragraph);
                break;
            case "210":
            case "250":

                ivType.setImageResource(R.drawable.item_db_paragraph);
                break;
            case "220":

                ivType.setImageResource(R.drawable.item_db_story);
                break;
            case "221":
                ivType.setImageResource(R.drawable.item_db_story);
                break;
            case "230":
            case "231":
                ivType.setImageResource(R.drawable.item_db_dialogue);
                break;
            case "300":

            case "301":

                ivType.setImageResource(R.drawable.item_db_cards);
                break;
            case "400":

                ivType.setImageResource(R.drawable.item_db_barrage);
                break;
            default:
                ivType.setImageDrawable(null);
                break;
        }
    }
}
