package com.beldavex.live.bean.MyBean.expand;

import java.io.Serializable;
import java.util.List;

/**
 * A word-card resource: its titles and its cards.
 */
public class AudioCardsRecorderBean implements Serializable {
    public String title;
    public String titleEn;
    public List<ContentBean> content;

    /**
     * A word card: the word with its sound, pinyin or syllables and translation, its picture,
     * phrases (word1..3) and example sentences (sent1..3 with sound and translation). The sound
     * URLs are replaced by the user's recordings. index and the fields starting with "_" are
     * client state of the recorder list.
     */
    public static class ContentBean implements Serializable {
        public String word;
        public String sound;
        public String pinyin;
        public String syllable;
        public String tran;
        public String image;
        public String word1;
        public String word1Tran;
        public String word2;
        public String word2Tran;
        public String word3;
        public String word3Tran;
        public String sent1;
        public String sentTran1;
        public String sentSound1;
        public String sent2;
        public String sentTran2;
        public String sentSound2;
        public String sent3;
        public String sentTran3;
        public String sentSound3;
        public int index;
        public boolean _isParentRed;
        public boolean _isParentShow;
        public int _isChildRedNum;
        public int _isChildShowNum;
    }
}
