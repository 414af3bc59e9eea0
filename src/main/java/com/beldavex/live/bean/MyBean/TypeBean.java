package com.beldavex.live.bean.MyBean;

/**
 * A class category of the category picker.
 */
public class TypeBean {
    public String type_id;
    public String type_class;
}
