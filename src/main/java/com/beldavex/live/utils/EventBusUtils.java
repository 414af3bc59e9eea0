/*
 * Wraps EventBus.getDefault(), so every caller shares one bus. register and unregister check
 * isRegistered first, which makes repeated calls do nothing.
 */
package com.beldavex.live.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Shortcuts to the default EventBus.
 */
public class EventBusUtils {
    /**
     * EventBus throws when an object registers twice; the check skips the second call.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Reaches only subscribers registered at the moment of posting; one that registers later never
     * receives it.
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postEvent(Object event) {
        post(event);
    }

    /**
     * The bus keeps the latest sticky event of each type and delivers it to later subscribers
     * until removeSticky clears it.
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Returns the removed event, or null when none of that type was held.
     */
    public static <T> T removeSticky(Class<T> eventType) {
        return EventBus.getDefault().removeStickyEvent(eventType);
    }

    public static <T> T removeStickyEvent(Class<T> eventType) {
        return removeSticky(eventType);
    }
}
