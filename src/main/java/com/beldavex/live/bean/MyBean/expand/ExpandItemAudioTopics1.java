package com.beldavex.live.bean.MyBean.expand;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A resource of a chapter in the audio topics (item type 1).
 */
public class ExpandItemAudioTopics1 implements MultiItemEntity {
    public NewAudioTopicsBean.BookInfoBean.TocsBean.ResesBean mResesBean;

    public ExpandItemAudioTopics1(NewAudioTopicsBean.BookInfoBean.TocsBean.ResesBean resesBean) {
        this.mResesBean = resesBean;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
