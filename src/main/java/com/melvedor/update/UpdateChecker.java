package com.melvedor.update;

import com.melvedor.api.DeviceHelper;

import java.util.concurrent.TimeUnit;

/**
 * Checks and determines if we need to trigger update.
 *
 */
public class UpdateChecker {

    // One update check in 2 days
    private static final long UPDATE_DURATION = TimeUnit.DAYS.toMillis(2);

    public static boolean shouldCheckUpdate() {
        long lastUpdate = DeviceHelper.getPreferences().getLong("lastupdate_115", 0);
        return System.currentTimeMillis() - lastUpdate > UPDATE_DURATION;
    }
}
