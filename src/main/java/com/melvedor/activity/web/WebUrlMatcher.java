package com.melvedor.activity.web;

import android.text.TextUtils;

import com.melvedor.api.DeviceHelper;

/** Sorts the links a gaoe page follows: back to the app, or inside the gaoe site. */
public class WebUrlMatcher {

    /** The link the gaoe pages use to return to the app. */
    public static boolean isExitUrl(String url) {
        return url.startsWith("app://close.app.example");
    }

    /** A page of the gaoe site ("gaoe_host_" = scheme://host of the gaoe menu url), kept in the same view. */
    public static boolean isInternalUrl(String url) {
        String host = DeviceHelper.getPreferences().getString("gaoe_host_", null);
        return !TextUtils.isEmpty(host) && (url.equals(host) || url.startsWith(host + "/"));
    }
}
