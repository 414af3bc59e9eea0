package com.beldavex.live.bean.MyBean.expand;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A word card of the recorder list (item type 0), expanding to its example sentences.
 */
public class ExpandItemAudioRecorder0 extends AbstractExpandableItem<ExpandItemAudioRecorder1> implements MultiItemEntity {
    public AudioCardsRecorderBean.ContentBean mContentBean;

    public ExpandItemAudioRecorder0(AudioCardsRecorderBean.ContentBean contentBean) {
        this.mContentBean = contentBean;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
