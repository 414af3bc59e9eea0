/*
 * Binds a flat list of DetailsBean.ResesBean rows, each showing only its title in tv_bottom_item.
 * The caller supplies the row layout, which must contain that id.
 */
package com.beldavex.live.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.DetailsBean;

import java.util.List;

public class BottomBarrageComAdapter extends BaseQuickAdapter<DetailsBean.ResesBean, BaseViewHolder> {
    public BottomBarrageComAdapter(@LayoutRes int layoutResId, @Nullable List<DetailsBean.ResesBean>
            data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailsBean.ResesBean item) {
        renderItem(helper, item);
    }

    /**
     * A null title is passed on to setText unchanged.
     */
    protected void renderItem(BaseViewHolder holder, DetailsBean.ResesBean node) {
        holder.setText(R.id.tv_bottom_item, node.title);
    }
}
