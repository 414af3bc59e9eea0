/*
 * Gson-mapped search entry holding an id and a name. It can be stored through LitePal as a
 * DataSupport subclass and passed around as Serializable.
 */
package com.beldavex.live.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class HotSearchBean extends DataSupport implements Serializable {
    /**
     * The JSON key id is read into hotId rather than into a field named id.
     */
    @SerializedName("id")
    private String hotId;

    @SerializedName("name_ch")
    private String nameCh;

    public String getHotId() {
        return hotId;
    }

    public void setHotId(String hotId) {
        this.hotId = hotId;
    }

    public String getNameCh() {
        return nameCh;
    }

    public void setNameCh(String nameCh) {
        this.nameCh = nameCh;
    }
}
