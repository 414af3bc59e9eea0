package com.beldavex.live.ui.live.barrage;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

public abstract class BaseBarrageCardFragment extends BaseBarragePlayerFragment {

    private static final String logTag = "BaseBarrageCardFragment";
    /**
     * The public entry methods set this flag; playText reads it to choose the TTS language.
     */
    private boolean isChinese = false;// 卡片播放 - 英文 或 中文

    private static final String zhTtsUrl = "http://api.yes-chinese.com/dict/zh/text2play?text=";
    private static final String enTtsUrl = "http://api.yes-chinese.com/dict/en/text2play?text=";

    /**
     * 播放中文
     *
     * @param currentView 当前View
     * @param url         音频连接
     * @param word        中文字符
     */
    public void playChinese(ImageView currentView, String url, String word) {
        isChinese = true;
        playText(currentView, url, word);
    }

    /**
     * 播放英文
     *
     * @param currentView 当前View
     * @param url         音频连接
     * @param word        英文字符
     */
    public void playEnglish(ImageView currentView, String url, String word) {
        isChinese = false;
        playText(currentView, url, word);
    }

    /**
     * 播放 语音
     *
     * @param currentView
     * @param url
     * @param word
     */
    private void playText(ImageView currentView, String url, String word) {
        // A tap while any clip is playing only stops it, even if the tap is on a different view.
        if (isPlaying) {
            stopPlay();
        } else {
            setCurrentView(currentView);
            // With no audio URL, the word is spoken through the TTS service, encoded and appended
            // to the query.
            if (TextUtils.isEmpty(url)) {
                if (isChinese)
                    startPlay(zhTtsUrl + Uri.encode(word));
                else
                    startPlay(enTtsUrl + Uri.encode(word));
            } else {
                startPlay(url);
            }
        }
    }
}
