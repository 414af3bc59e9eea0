/*
 * Describes one content item of an oral evaluation. It holds server-supplied text, media names and
 * paths, and sizes as strings. It also holds four client-side booleans and the score the item
 * received. The flags all start false and change only through their setters. The class keeps no
 * relation between them, so recording and playback flags can both be true at once. ScoreEntity's
 * copying constructor reads the held result once, so a snapshot taken before
 * setRecoderResultEntity keeps all four scores at 0.0.
 */
package com.beldavex.live.now.ui.entity;

import java.io.Serializable;

/**
 * Serializable along with the result it holds (ScoreEntity is Serializable too).
 */
public class SmartOralEvaluationContentEntity implements Serializable {
    private String value;
    private String participle;
    private String image;
    private String audio;
    private String imagename;
    private String audioname;
    /**
     * duration, width and height stay strings. Numeric use must parse them and handle null or
     * non-numeric text.
     */
    private String duration;
    private String width;
    private String height;

    /**
     * Client-side state that no JSON key sets by annotation. Callers toggle these flags while the
     * item is on screen.
     */
    private boolean mIsStartRecoderAudio;
    private boolean mIsSaveLocal;
    private boolean mIsStartPlayerAudiol;
    private boolean mIsStartPlayerRecoderAudiol;
    /**
     * Null until a result is set. ScoreEntity(SmartOralEvaluationContentEntity) checks for this
     * null and then leaves every score at 0.0.
     */
    private ScoreEntity mRecoderResultEntity;

    public boolean isStartPlayerRecoderAudiol() {
        return mIsStartPlayerRecoderAudiol;
    }

    public void setStartPlayerRecoderAudiol(boolean startPlayerRecoderAudiol) {
        this.mIsStartPlayerRecoderAudiol = startPlayerRecoderAudiol;
    }

    public boolean isSaveLocal() {
        return mIsSaveLocal;
    }

    public void setSaveLocal(boolean saveLocal) {
        this.mIsSaveLocal = saveLocal;
    }

    public boolean isStartPlayerAudiol() {
        return mIsStartPlayerAudiol;
    }

    public void setStartPlayerAudiol(boolean startPlayerAudiol) {
        this.mIsStartPlayerAudiol = startPlayerAudiol;
    }

    public boolean isStartRecoderAudio() {
        return mIsStartRecoderAudio;
    }

    public void setStartRecoderAudio(boolean startRecoderAudio) {
        this.mIsStartRecoderAudio = startRecoderAudio;
    }

    public ScoreEntity getRecoderResultEntity() {
        return mRecoderResultEntity;
    }

    /**
     * Stores the reference as given. Later setter calls on that same ScoreEntity show through
     * here, unlike a snapshot made with the copying constructor.
     */
    public void setRecoderResultEntity(ScoreEntity recoderResultEntity) {
        this.mRecoderResultEntity = recoderResultEntity;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParticiple() {
        return participle;
    }

    public void setParticiple(String participle) {
        this.participle = participle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getImagename() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }

    public String getAudioname() {
        return audioname;
    }

    public void setAudioname(String audioname) {
        this.audioname = audioname;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
