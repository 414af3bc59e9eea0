package com.beldavex.live.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.beldavex.live.bean.bean_database.MusicBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The music on the device, as the media store lists it.
 */
public class LocalMusicLoader {
    /**
     * Every music file of the media store, each also saved to the local database so it can be
     * searched; an empty list when there is none or the store cannot be read.
     */
    public static List<MusicBean> loadMusic(Context context) {
        List<MusicBean> list = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
            while (cursor != null && cursor.moveToNext()) {
                MusicBean bean = new MusicBean();
                bean.setAudio_name(cursor.getString(0));
                bean.setArtist_name(cursor.getString(1));
                bean.setDuration(cursor.getLong(2));
                bean.setPath(cursor.getString(3));
                bean.save();
                list.add(bean);
            }
        } catch (Exception e) {
            AppLogger.logError("LocalMusicLoader", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** Milliseconds as minutes and seconds, e.g. 185000 gives "03:05". */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
