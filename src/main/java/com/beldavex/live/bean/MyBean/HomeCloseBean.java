package com.beldavex.live.bean.MyBean;

/**
 * An EventBus message from the home screen to its side panels; eventDo says what to do.
 */
public class HomeCloseBean {
    private final String eventDo;

    public HomeCloseBean(String eventDo) {
        this.eventDo = eventDo;
    }

    public String getEventDo() {
        return eventDo;
    }
}
