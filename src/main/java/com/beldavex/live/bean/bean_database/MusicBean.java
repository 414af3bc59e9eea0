package com.beldavex.live.bean.bean_database;

import org.litepal.crud.DataSupport;

/**
 * A local music file (kept in the local database by LitePal so it can be searched by audio or
 * artist name). duration is in milliseconds.
 */
public class MusicBean extends DataSupport {
    private String audio_name;
    private String artist_name;
    private long duration;
    private String path;

    public String getAudio_name() {
        return audio_name;
    }

    public void setAudio_name(String audio_name) {
        this.audio_name = audio_name;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
