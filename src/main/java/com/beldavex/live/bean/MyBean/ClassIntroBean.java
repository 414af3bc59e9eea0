package com.beldavex.live.bean.MyBean;

import java.io.Serializable;

/**
 * A message from a class page's web view: method is what to open (pay, live, record, detailWeb,
 * schoolClassPay, schoolClassList) for the class and topic given.
 */
public class ClassIntroBean implements Serializable {
    public String method;
    public String classId;
    public String detailsId;
    public String detailTitle;
    public String detailTitleEn;
    public String detailUrl;
    public String isPay;
    public String sampleLesson;
}
