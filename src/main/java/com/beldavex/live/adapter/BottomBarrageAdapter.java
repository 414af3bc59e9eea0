/*
 * Shows an expandable two-level barrage list: titled headers with an arrow, and sub-items under
 * them. convert sends each bind to renderItem, which casts the node by the holder's view type.
 * Header taps toggle expansion through the library. Sub-item taps report the header's position and
 * the tapped row's position to the listener set by setOnSubItemClickListener.
 */
package com.beldavex.live.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.expand.Expand0ItemBarrageData;
import com.beldavex.live.bean.MyBean.expand.Expand1ItemBarrageData;
import com.beldavex.live.utils.AppLogger;

import java.util.List;

public class BottomBarrageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * These must equal the getItemType values of Expand0ItemBarrageData and
     * Expand1ItemBarrageData, or the casts in renderItem fail.
     */
    public final static int TYPE_LEVEL0 = 0;
    public final static int TYPE_LEVEL1 = 1;

    public BottomBarrageAdapter(List<MultiItemEntity> list) {
        super(list);

        addItemType(TYPE_LEVEL0, R.layout.item_readycourse_expand0);
        addItemType(TYPE_LEVEL1, R.layout.item_readycourse_expand1);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        renderItem(holder, item);
    }

    protected void renderItem(BaseViewHolder holder, final MultiItemEntity node) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL0:
                final Expand0ItemBarrageData entity0 = (Expand0ItemBarrageData) node;
                holder.setText(R.id.tv_expand0_title, entity0.title)
                        .setImageResource(R.id.iv_expand0_arrow, entity0.isExpanded() ?
                                R.drawable.expand_arrowdown : R.drawable.expand_arrowright);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens because earlier headers may
                        // have expanded or collapsed since this row was bound.
                        int pos = holder.getAdapterPosition();
                        AppLogger.logObject(TAG, "Level 0 item pos: " + pos);
                        if (entity0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });

                break;
            case TYPE_LEVEL1:
                final Expand1ItemBarrageData data = (Expand1ItemBarrageData) node;
                holder.setText(R.id.tv_bottom_item, data.barrageBean.title);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both numbers are adapter positions in the flattened list, so the sub
                        // position counts headers and other children too. For example, the first
                        // child of a header at row 0 reports (0, 1). No listener means the tap is
                        // ignored.
                        int parentPos = getParentPosition(data);
                        if (subItemClickListener != null) {
                            subItemClickListener.onSubItemClick(parentPos, holder.getAdapterPosition());
                        }
                    }
                });
                break;
        }
    }

    public interface OnSubItemClickListener {
        void onSubItemClick(int pParentPos, int pSubPos);
    }

    public OnSubItemClickListener subItemClickListener;

    public void setOnSubItemClickListener(OnSubItemClickListener pSubItemClickListener) {
        this.subItemClickListener = pSubItemClickListener;
    }
}
