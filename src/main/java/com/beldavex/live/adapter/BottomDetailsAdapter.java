/*
 * Shows an expandable two-level details list: titled headers with an arrow, and detail entries
 * under them. convert routes each bind to renderItem, which casts by the holder's view type. A
 * header tap expands or collapses it. A sub-item tap gives the listener the header's adapter
 * position and its own adapter position.
 */
package com.beldavex.live.adapter;

import android.view.View;

import android.animation.ObjectAnimator;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.expand.Expand0ItemDetails;
import com.beldavex.live.bean.MyBean.expand.Expand1ItemDetails;
import com.beldavex.live.utils.AppLogger;

import java.util.List;

public class BottomDetailsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * These must equal the getItemType values of Expand0ItemDetails and Expand1ItemDetails,
     * because renderItem casts by view type.
     */
    public final static int TYPE_LEVEL0 = 0;
    public final static int TYPE_LEVEL1 = 1;

    public BottomDetailsAdapter(List<MultiItemEntity> list) {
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
                final Expand0ItemDetails entity0 = (Expand0ItemDetails) node;
                holder.setText(R.id.tv_expand0_title, entity0.title)
                        .setImageResource(R.id.iv_expand0_arrow, entity0.isExpanded() ?
                                R.drawable.expand_arrowdown : R.drawable.expand_arrowright);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time because expanding other groups moves this header.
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
                final Expand1ItemDetails details = (Expand1ItemDetails) node;
                holder.setText(R.id.tv_bottom_item, details.detailsBean.title);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getParentPosition finds the header row that owns this entry. Both
                        // positions index the flattened list; for example, the second child of a
                        // header at row 3 reports (3, 5).
                        int parentPos = getParentPosition(details);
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

    /**
     * Null until setOnSubItemClickListener is called, and checked on every tap.
     */
    public OnSubItemClickListener subItemClickListener;

    public void setOnSubItemClickListener(OnSubItemClickListener pSubItemClickListener) {
        this.subItemClickListener = pSubItemClickListener;
    }

    private void animateRotation(View view, int start, int end) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", new float[]{start, end});
        anim.setDuration(500L);
        anim.start();
    }

}
