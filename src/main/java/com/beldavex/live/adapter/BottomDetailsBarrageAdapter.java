/*
 * Binds a flat list of resources to rows that show a title pair, a type icon and a marker on the
 * selected resource. setSelectedPosition stores an index into the adapter's data. Each bind
 * compares the selected item's id with the row's id to show or hide the marker. The icon comes
 * from a table keyed on the resource type. The caller must refresh the rows after changing the
 * selection for the marker to move.
 */
package com.beldavex.live.adapter;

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

import java.util.List;

public class BottomDetailsBarrageAdapter extends BaseQuickAdapter<DetailsBean.ResesBean, BaseViewHolder> {
    /**
     * Defaults to 0, so until it is set the marker follows the first item's id. A negative value
     * turns the marker step off.
     */
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public BottomDetailsBarrageAdapter(@Nullable List<DetailsBean.ResesBean> data) {
        super(R.layout.item_details_barrage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailsBean.ResesBean item) {
        renderItem(helper, item);
    }

    protected void renderItem(BaseViewHolder holder, DetailsBean.ResesBean item) {
        // When selectedPosition is negative, the marker's visibility is not touched on this bind.
        if (selectedPosition >= 0) {
            // The match is by id, not by row, so every row sharing the selected item's id shows
            // the marker. selectedPosition must be below getData().size(), or get throws.
            if (getData().get(selectedPosition).id == item.id) {
                holder.getView(R.id.tv_item_select).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_item_select).setVisibility(View.GONE);
            }
        }

        TextView tv_cn = holder.getView(R.id.tv_bottom_item_cn);
        TextView tv_en = holder.getView(R.id.tv_bottom_item_en);
        // Only the Chinese text view has the font applied here.
        LanguageRequester.applyFont(tv_cn);
        UiUtils.setTwoTexts(tv_cn, item.title, tv_en, item.titleEn);

        // Several type codes share one icon. For example, 122, 104, 112 and 132 all map to the
        // exercise image.
        ImageView iv = holder.getView(R.id.iv_bottom_item);
        // restype is compared as text. A value not listed here clears the icon.
        switch (String.valueOf(item.restype)) {
            case "122":
                iv.setImageResource(R.drawable.item_db_exercise);
                break;
            case "104":
                iv.setImageResource(R.drawable.item_db_exercise);
                break;
            case "112":
                iv.setImageResource(R.drawable.item_db_exercise);
                break;
            case "132":
                iv.setImageResource(R.drawable.item_db_exercise);
                break;
            case "134":
                iv.setImageResource(R.drawable.item_db_paragraph);
                break;
            case "133":
                iv.setImageResource(R.drawable.item_db_sound);
                break;
            case "230":
                iv.setImageResource(R.drawable.item_db_dialogue);
                break;
            case "231":
                iv.setImageResource(R.drawable.item_db_dialogue);
                break;
            case "300":
                iv.setImageResource(R.drawable.item_db_cards);
                break;
            case "301":
                iv.setImageResource(R.drawable.item_db_cards);
                break;
            case "221":
                iv.setImageResource(R.drawable.item_db_story);
                break;
            case "400":
                iv.setImageResource(R.drawable.item_db_barrage);
                break;
            case "250":
                iv.setImageResource(R.drawable.item_db_paragraph);
                break;
            case "210":
                iv.setImageResource(R.drawable.item_db_paragraph);
                break;
            case "220":
                iv.setImageResource(R.drawable.item_db_story);
                break;
            default:
                iv.setImageDrawable(null);
                break;
        }
    }
}
