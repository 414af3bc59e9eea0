/*
 * Holds one recorded event as public strings and orders events by eventTimeStart read as an
 * integer, so a list of them can be sorted with Collections.sort.
 */
package com.beldavex.live.bean.MyBean;

import androidx.annotation.NonNull;

public class RecorEvenBean implements Comparable<RecorEvenBean> {

    public String eventId;
    public String eventName;
    public String eventContent;
    public String eventTime;
    public String eventTimeStart;
    public String id;
    public String showId;
    public String uid;
    public String startTime;
    public String createAt;
    public String changeAt;


    /**
     * Ascending by eventTimeStart parsed as a decimal integer: "30" against "45" gives 30 - 45 =
     * -15, so 30 sorts first. A null or non-numeric value on either side throws
     * NumberFormatException.
     */
    @Override
    public int compareTo(@NonNull RecorEvenBean o) {
        return Integer.parseInt(eventTimeStart) - Integer.parseInt(o.eventTimeStart);
    }
}
