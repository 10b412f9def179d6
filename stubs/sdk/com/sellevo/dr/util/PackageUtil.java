// Stand-in for the Dianru task SDK (com.sellevo.dr, not served by any registry): package helpers.
package com.sellevo.dr.util;

import android.content.Context;
import android.text.TextUtils;

import com.sellevo.dr.e.AppConfig;

public class PackageUtil {
    public static boolean isEmpty(Object value) {
        return value == null || TextUtils.isEmpty(value.toString());
    }

    /**
     * The awaited app is installed: it is no longer pending.
     */
    public static void onPackageInstalled(Context context, AppConfig.PendingApp app) {
        app.packageName = null;
    }
}
