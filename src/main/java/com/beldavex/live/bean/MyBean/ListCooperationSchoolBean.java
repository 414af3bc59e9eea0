/*
 * Serializable holder for a list of CooperationSchoolBean entries.
 */
package com.beldavex.live.bean.MyBean;

import java.io.Serializable;
import java.util.List;

public class ListCooperationSchoolBean implements Serializable {

    /**
     * Package-private and null until setList runs or a deserializer fills it; the getter returns
     * this same list, not a copy.
     */
    List<CooperationSchoolBean> list;

    public List<CooperationSchoolBean> getList() {
        return list;
    }

    public void setList(List<CooperationSchoolBean> list) {
        this.list = list;
    }


}
