package com.beldavex.live.bean.MyBean.expand;

import com.beldavex.live.bean.MyBean.DetailsBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A topic resource of a bottom details list (item type 1).
 */
public class Expand1ItemDetails implements MultiItemEntity {
    public DetailsBean.ResesBean detailsBean;

    @Override
    public int getItemType() {
        return 1;
    }
}
