/*
 * Keeps one process-wide SoundPool of up to ten system-stream voices; init records the context and
 * loads the comin sound into the pool on every call, and playSound plays a given sound ID.
 */
package com.beldavex.live.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.beldavex.live.R;

public class SoundUtils {

    public static SoundUtils instance = null;
    public static SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    static Context appContext;

    /*
         * 单列模式获得实例
    */
    public static SoundUtils init(Context context) {
        if (instance == null) {
            instance = new SoundUtils();
        }
        appContext = context;
        soundPool.load(appContext, R.raw.comin, 1);
        return instance;
    }

    /*
         * 播放声音
     */
    public static void playSound(final int sound) {
        if (soundPool != null) {
            // Full volume on both channels, priority 1000, no looping (0) and normal rate (1).
            soundPool.play(sound, 1, 1, 1000, 0, 1); //第一个参数即为调用load（）方法返回的值
        }
    }

}
