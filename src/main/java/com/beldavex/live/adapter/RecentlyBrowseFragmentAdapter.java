/*
 * Binds browsing-history entries into item_recently_brose rows, showing a thumbnail loaded from a
 * URL plus title, intro and nickname texts. Taps on the popup area and on the right-hand layout
 * are registered as child clicks. The base adapter's child-click listener then receives them with
 * the view and the position.
 */
package com.beldavex.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;
import com.beldavex.live.bean.HistoryBean;
import com.beldavex.live.widget.LoadUrlImageView;

public class RecentlyBrowseFragmentAdapter extends BaseQuickAdapter {
 
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecentlyBrowse(helper, (HistoryBean) item);
    }
 
    public RecentlyBrowseFragmentAdapter() {
        // Starts with no data; history items are supplied later through the base adapter.
        super(R.layout.item_recently_brose, null);
    }
 
    /**
     * 此方法用于初始化（为View控件填充数据,设置监听）
     */
    protected void bindRecentlyBrowse(BaseViewHolder helper, HistoryBean recentlyBrowseBean) {

        LoadUrlImageView tu = (LoadUrlImageView) helper.getView(R.id.iv_recently_image);
        tu.setImageLoadUrl(recentlyBrowseBean.getClassThumb());
 
        helper.setText(R.id.tv_search_class_title, recentlyBrowseBean.getNameCh())
                .setText(R.id.tv_search_class_school_name, recentlyBrowseBean.getClassIntro())
                .setText(R.id.tv_search_class_category, recentlyBrowseBean.getUserNicename());
        helper.addOnClickListener(R.id.ll_recently_popup);
        helper.addOnClickListener(R.id.tl_recently_right_layout);
    }
}
