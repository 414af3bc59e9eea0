/*
 * Shows label chips, setting each row's text from the HotSearchBean's getNameCh value; the adapter
 * starts with a null list.
 */
package com.beldavex.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.HotSearchBean;

public class LabelAdapter extends BaseQuickAdapter{
    /**
     * The layout is fixed to item_label, and items must be HotSearchBean or the cast in convert
     * fails.
     */
    public LabelAdapter() {
        super(R.layout.item_label, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        HotSearchBean hotSearchBean= (HotSearchBean) item;

        bindLabel(helper,hotSearchBean);
    }

    protected void bindLabel(BaseViewHolder helper, HotSearchBean hotSearchBean){
        helper.setText(R.id.tv_label_text, hotSearchBean.getNameCh());
    }
}
