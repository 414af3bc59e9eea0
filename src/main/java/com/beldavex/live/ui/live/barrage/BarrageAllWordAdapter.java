/*
 * Shows a list of plain strings in a RecyclerView, putting each string into the tv_item_word view
 * of the item_barr_all_word layout and logging a debug line on every bind.
 */
package com.beldavex.live.ui.live.barrage;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.beldavex.live.R;

import java.util.List;

public class BarrageAllWordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BarrageAllWordAdapter(@Nullable List<String> data) {
        super(R.layout.item_barr_all_word, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindWord(helper, item);
    }

    /**
     * Called from convert for every row, so a subclass can override it to change how a word is
     * bound.
     */
    protected void bindWord(BaseViewHolder helper, final String item) {
        Logger.d((Object) "字词卡----多布局之----全字");
        helper.setText(R.id.tv_item_word,item);
    }
}
