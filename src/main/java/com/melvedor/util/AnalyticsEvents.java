/*
 * Forwards analytics events to MobclickAgent with the application context from MyApp; the
 * parameterised variant wraps one key/value pair in a map and silently swallows any exception it
 * raises.
 */
package com.melvedor.util;

import com.umeng.analytics.MobclickAgent;
import com.melvedor.MyApp;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvents {

    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(MyApp.getContext(), eventId);
    }

    public static void onEventWithParam(String eventId, String key, String value) {
        try{
            Map<String, String> map = new HashMap<>();
            map.put(key, value);
            MobclickAgent.onEvent(MyApp.getContext(), eventId, map);
        }catch (Exception e){}

    }
}
