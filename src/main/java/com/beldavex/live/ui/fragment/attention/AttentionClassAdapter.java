/*
 * Lists followed classes, one row per bean, each with a thumbnail, the Chinese name, an intro, a
 * price text and an attention control. The fragment marks a tapped row with setClickedPosition
 * just before it calls setNewData. The next bind of that row uses the animated setter and then
 * clears the mark.
 */
package com.beldavex.live.ui.fragment.attention;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.AttentionClassBean;
import com.beldavex.live.utils.UiUtils;

import java.util.List;

public class AttentionClassAdapter extends BaseQuickAdapter<AttentionClassBean, BaseViewHolder> {
    // Position of the item whose attention was just toggled; -1 when none
    private int clickedPosition=-1;

    public AttentionClassAdapter(@LayoutRes int layoutResId, @Nullable List<AttentionClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionClassBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, AttentionClassBean bean) {
        ImageView iv_attention = (ImageView) helper.getView(R.id.iv_attention);
        UiUtils.loadImage(mContext,bean.class_thumb,iv_attention);
        helper.setText(R.id.tv_class_cn,bean.name_ch)
                .setText(R.id.tv_class_intro,bean.class_intro)
                .setText(R.id.tv_class_price,bean.price_type+bean.price_now);
        AttentionView av_attention = helper.getView(R.id.av_attention);
        // An emporary of 1 passes false to the attention control; any other value, including 0,
        // passes true.
        if (bean.emporary != 1) {
            // Only the row recorded by setClickedPosition uses setAttentionAnimated. The mark is reset to
            // -1 at once, so a later rebind of that row goes back to setAttention.
            if (clickedPosition==helper.getAdapterPosition()) {
                av_attention.setAttentionAnimated(true);
                clickedPosition=-1;
            } else {
                av_attention.setAttention(true);
            }
        } else {
            if (clickedPosition==helper.getAdapterPosition()) {
                av_attention.setAttentionAnimated(false);
                clickedPosition=-1;
            } else {
                av_attention.setAttention(false);
            }
        }
        // Registers the control as a child view, so a tap reaches the fragment's
        // OnItemChildClickListener with the row position instead of the row's item-click listener.
        helper.addOnClickListener(R.id.av_attention);
    }

    /**
     * The value must be an adapter position, because bindItem compares it with getAdapterPosition,
     * and -1 matches no row.
     */
    public void setClickedPosition(int clickedPosition) {
        this.clickedPosition = clickedPosition;
    }
}
