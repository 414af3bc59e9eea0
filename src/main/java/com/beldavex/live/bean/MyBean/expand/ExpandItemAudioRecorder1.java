package com.beldavex.live.bean.MyBean.expand;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Example sentence childNums (1 to 3) of a word card in the recorder list (item type 1).
 */
public class ExpandItemAudioRecorder1 implements MultiItemEntity {
    public int childNums;
    public AudioCardsRecorderBean.ContentBean mContentBean;

    public ExpandItemAudioRecorder1(int childNums, AudioCardsRecorderBean.ContentBean contentBean) {
        this.childNums = childNums;
        this.mContentBean = contentBean;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
