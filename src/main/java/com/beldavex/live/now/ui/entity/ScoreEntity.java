package com.beldavex.live.now.ui.entity;

import java.io.Serializable;

/**
 * Four pronunciation scores: an evaluation result, or a snapshot copied from the result of a
 * content entry at construction. Later changes to that result are not reflected in the snapshot.
 */
public class ScoreEntity implements Serializable {
    private double pronAccuracy;
    private double pronCompletion;
    private double pronFluency;
    private double suggestedScore;

    /**
     * An evaluation result itself, as the speech evaluation answers it or the server stores it.
     */
    public ScoreEntity() {
    }

    /**
     * The argument must be non-null. Without a result all four scores stay 0.0, so a zero can mean
     * "not yet scored" as well as a real zero.
     */
    public ScoreEntity(SmartOralEvaluationContentEntity recoderEntity) {
        if (recoderEntity.getRecoderResultEntity() != null) {
            this.pronAccuracy = recoderEntity.getRecoderResultEntity().getPronAccuracy();
            this.pronCompletion = recoderEntity.getRecoderResultEntity().getPronCompletion();
            this.pronFluency = recoderEntity.getRecoderResultEntity().getPronFluency();
            this.suggestedScore = recoderEntity.getRecoderResultEntity().getSuggestedScore();
        }
    }

    public double getPronAccuracy() {
        return pronAccuracy;
    }

    public void setPronAccuracy(double pronAccuracy) {
        this.pronAccuracy = pronAccuracy;
    }

    public double getPronCompletion() {
        return pronCompletion;
    }

    public void setPronCompletion(double pronCompletion) {
        this.pronCompletion = pronCompletion;
    }

    public double getPronFluency() {
        return pronFluency;
    }

    public void setPronFluency(double pronFluency) {
        this.pronFluency = pronFluency;
    }

    public double getSuggestedScore() {
        return suggestedScore;
    }

    public void setSuggestedScore(double suggestedScore) {
        this.suggestedScore = suggestedScore;
    }

    @Override
    public String toString() {
        return "ScoreEntity{" +
                "pronAccuracy=" + pronAccuracy +
                ", pronCompletion=" + pronCompletion +
                ", pronFluency=" + pronFluency +
                ", suggestedScore=" + suggestedScore +
                '}';
    }
}
