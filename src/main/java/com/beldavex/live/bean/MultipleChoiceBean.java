package com.beldavex.live.bean;

/**
 * A message of an exercise page: op names it ("material" for the page's material), status is the
 * state it reports.
 */
public class MultipleChoiceBean {
    private String op;
    private String status;

    public String getOp() {
        return op;
    }

    public String getStatus() {
        return status;
    }
}
