package com.beldavex.live.now.ui.entity;

/**
 * Snapshot of four pronunciation scores copied from an evaluation result at construction. Later
 * changes to that result are not reflected here.
 */
public class ScoreEntity {
    private double pronAccuracy;
    private double pronCompletion;
    private double pronFluency;
    private double suggestedScore;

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
