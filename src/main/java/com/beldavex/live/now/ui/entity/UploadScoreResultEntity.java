package com.beldavex.live.now.ui.entity;

/**
 * The answer to a score upload: the id of the stored score record.
 */
public class UploadScoreResultEntity {
    private String id;

    public String getId() {
        return id;
    }
}
