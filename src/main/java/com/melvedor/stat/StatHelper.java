package com.melvedor.stat;

import com.melvedor.MyApp;
import com.melvedor.util.ChannelHelper;
import com.melvedor.util.LogUtil;
import com.melvedor.util.UserSession;

import java.util.Map;

/**
 * Task list statistics: the user and channel go with every report, which is written to the log.
 */
public class StatHelper {
    public static void addCommonParams(Map<String, String> map) {
        map.put("uid", UserSession.getUserId());
        map.put("channel", ChannelHelper.getChannel(MyApp.getContext()));
    }

    public static void report(Map<String, String> map) {
        addCommonParams(map);
        LogUtil.logEvent("stat " + map, "StatHelper");
    }
}
