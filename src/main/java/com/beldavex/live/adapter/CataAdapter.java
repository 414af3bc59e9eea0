/*
 * Binds TypeBean rows by showing each bean's type_class text in tv_type. The caller supplies the
 * layout.
 */
package com.beldavex.live.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.TypeBean;

import java.util.List;

public class CataAdapter extends BaseQuickAdapter<TypeBean, BaseViewHolder> {
    public CataAdapter(@LayoutRes int layoutResId, @Nullable List<TypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeBean item) {
        renderItem(helper, item);
    }

    protected void renderItem(BaseViewHolder holder,TypeBean node){
        holder.setText(R.id.tv_type, node.type_class);
    }
}
