/*
 * Binds menu rows, a label and an icon resource, into item_mine_menu and hides the divider on the
 * final row.
 */
package com.beldavex.live.now.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.now.ui.entity.MineMenuEntity;

public class MineMenuAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        MineMenuEntity item = (MineMenuEntity) o;
        bindItem(holder, item);
    }

    public MineMenuAdapter() {
        super(R.layout.item_mine_menu);
    }

    protected void bindItem(BaseViewHolder holder, MineMenuEntity item) {
        holder.setText(R.id.tv_menu_name, item.getMenuName());
        holder.setImageResource(R.id.iv_menu_icon, item.getMenuIcon());
        // The last item has no underline
        if (mData.size() - 1 == holder.getLayoutPosition()) {
            // Both branches set visibility because rows are recycled. With 5 items only position 4
            // hides it; after a sixth is added, that row shows its line only once rebound.
            holder.setVisible(R.id.view_underLine, false);
        } else {
            holder.setVisible(R.id.view_underLine, true);
        }
    }
}
