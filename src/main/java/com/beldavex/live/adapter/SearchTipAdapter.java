/*
 * Lists search suggestion strings in adapter_search_tip rows and registers ll_tip_value as a child
 * click, so the base adapter's child-click listener gets the tapped position.
 */
package com.beldavex.live.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldavex.live.R;

import java.util.List;

public class SearchTipAdapter extends BaseQuickAdapter {

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    bindTip(helper, (String) item);
  }

  public SearchTipAdapter(@Nullable List data) {
    super(R.layout.adapter_search_tip, data);

  }

  protected void bindTip(BaseViewHolder helper, String item) {
    helper.setText(R.id.tv_tip_center, item);
    helper.addOnClickListener(R.id.ll_tip_value);
  }
}
