package com.beldavex.live.bean.MyBean.expand;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A book of the audio book list (item type 1).
 */
public class ExpandItemAudioBooks1 implements MultiItemEntity {
    public AudioBooksBean.ValueBean valueBean;

    public ExpandItemAudioBooks1(AudioBooksBean.ValueBean valueBean) {
        this.valueBean = valueBean;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
