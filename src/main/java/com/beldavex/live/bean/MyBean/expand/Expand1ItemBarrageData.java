package com.beldavex.live.bean.MyBean.expand;

import com.beldavex.live.bean.MyBean.DetailsBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A barrage resource of a bottom barrage list (item type 1).
 */
public class Expand1ItemBarrageData implements MultiItemEntity {
    public DetailsBean.ResesBean barrageBean;

    @Override
    public int getItemType() {
        return 1;
    }
}
