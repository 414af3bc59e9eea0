package com.beldavex.live.now.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A read-aloud (oral evaluation) resource: its id and content (a JSON list of its items, parsed
 * into the content entities on the client). alterId is the id of the user's stored score record.
 */
public class SmartOralEvaluationEntity implements Serializable {
    private String id;
    private String content;
    private String alterId;
    private List<SmartOralEvaluationContentEntity> smartOralEvaluationContentEntityList;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getAlterId() {
        return alterId;
    }

    public void setAlterId(String alterId) {
        this.alterId = alterId;
    }

    public List<SmartOralEvaluationContentEntity> getSmartOralEvaluationContentEntityList() {
        return smartOralEvaluationContentEntityList;
    }

    public void setSmartOralEvaluationContentEntityList(List<SmartOralEvaluationContentEntity> list) {
        this.smartOralEvaluationContentEntityList = list;
    }
}
