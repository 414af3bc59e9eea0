/*
 * Lists the entries of a details page, showing each DetailsBean.ResesBean's title and titleEn in
 * two text views.
 */
package com.beldavex.live.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.MyBean.DetailsBean;
import com.beldavex.live.utils.UiUtils;

import java.util.List;

public class LiveDetailsAdapter extends BaseQuickAdapter {
    public LiveDetailsAdapter(@Nullable List data) {
        super(R.layout.item_live_details_fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        DetailsBean.ResesBean resesBean= (DetailsBean.ResesBean) item;
        bindDetailsTitle( helper,resesBean);
    }

    /**
     * Both views and both strings are passed to UiUtils.setTwoTextsNoBold together, and that
     * method decides how the pair is shown.
     */
    protected void bindDetailsTitle(BaseViewHolder helper, DetailsBean.ResesBean resesBean){
        TextView tvTitleCn= helper.getView(R.id.tv_live_details_title_cn);
        TextView tvTitleEn=helper.getView(R.id.tv_live_details_title_en);
        UiUtils.setTwoTextsNoBold(tvTitleCn,resesBean.title, tvTitleEn, resesBean.titleEn);

    }
}
