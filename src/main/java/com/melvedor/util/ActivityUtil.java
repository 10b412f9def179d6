package com.melvedor.util;

import android.app.Activity;

/**
 * Activity相关工具类
 */
public class ActivityUtil {

    /**
     * Activity是否被回收了
     * @param activity  Activity
     * @return  boolean
     */
    public static boolean isActivityDead(Activity activity) {
        // Null counts as dead. isDestroyed needs API 17 or higher.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
