/*
 * Forwards analytics events and page-view markers to Umeng's MobclickAgent, supplying the
 * application context from App for event calls; the page start and end calls also write a log
 * entry under the "Umeng" tag. The String-map onEvent overload just delegates to onEventWithMap.
 */
package com.beldavex.live.utils;

import com.beldavex.live.App;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AnalyticsUtils {
    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(App.getAppContext(), eventId);
    }

    public static void onEvent(String eventId, Map<String, String> map) {
        onEventWithMap(eventId, map);
    }

    public static void onEventObject(String eventId, Map<String, Object> map) {
        MobclickAgent.onEventObject(App.getAppContext(), eventId, map);
    }

    public static void onEventWithMap(String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(App.getAppContext(), eventId, map);
    }

    /**
     * MobclickAgent pairs page start and end markers by name, so callers pass the same string to
     * onPageStart and onPageEnd.
     */
    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
        AppLogger.logObject("Umeng", "onPageStart: " + pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
        AppLogger.logObject("Umeng", "onPageEnd:" + pageName);
    }
}
