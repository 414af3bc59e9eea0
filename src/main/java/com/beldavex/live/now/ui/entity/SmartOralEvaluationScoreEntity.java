package com.beldavex.live.now.ui.entity;

/**
 * A stored score record of a read-aloud resource (res_id): score is a JSON list of the results of
 * its items, "{}" for an item not yet scored.
 */
public class SmartOralEvaluationScoreEntity {
    private String id;
    private String res_id;
    private String score;

    public String getId() {
        return id;
    }

    public String getRes_id() {
        return res_id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
