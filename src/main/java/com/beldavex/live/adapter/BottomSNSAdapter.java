/*
 * Lists social-network accounts, one text row each. Beans flagged isHide stay in the data but take
 * up no space on screen, because the row is made invisible and given zero size.
 */
package com.beldavex.live.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.SNSBean;
import com.beldavex.live.utils.AppLogger;

import java.util.List;

public class BottomSNSAdapter extends BaseQuickAdapter<SNSBean, BaseViewHolder> {
    public BottomSNSAdapter(@LayoutRes int layoutResId, @Nullable List<SNSBean>
            data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SNSBean item) {
        renderItem(helper, item);
    }

    protected void renderItem(BaseViewHolder holder, SNSBean node) {
        // This cast needs the item view to be laid out by a RecyclerView, or it throws
        // ClassCastException.
        RecyclerView.LayoutParams holderLP = (RecyclerView.LayoutParams) holder.getConvertView()
                .getLayoutParams();

        // Both branches set visibility and size explicitly, so a recycled row that was hidden for
        // one bean shows again for a visible bean.
        if (node.isHide) {
            holder.getConvertView().setVisibility(View.GONE);
            holderLP.height = 0;
            holderLP.width = 0;
        } else {
            holder.getConvertView().setVisibility(View.VISIBLE);
            holderLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holderLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // The params are set back on the view so the new size applies at the next layout.
        holder.getConvertView().setLayoutParams(holderLP);

        AppLogger.logObject(TAG, "sns:" + node.SNSAccount);

        holder.setText(R.id.tv_bottom_item, node.SNSAccount);
    }
}
