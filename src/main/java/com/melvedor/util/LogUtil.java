/*
 * A thin wrapper over android.util.Log with one fixed tag. Every method drops null messages and
 * writes only when isLogEnabled returns true, which is hard-coded to false, so no output is
 * produced.
 */
package com.melvedor.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "Dorvan";


    public static void info(String content) {
        if (isLogEnabled()) {
            if (content != null) {
                Log.i(TAG, content);
            }
        }
    }


    public static void debug(String content) {
        if (isLogEnabled()) {
            if (content != null) {
                Log.d(TAG, content);
            }
        }
    }

    public static void error(String content) {
        if (isLogEnabled()) {
            if (content != null) {
                Log.e(TAG, content);
            }
        }
    }


    /**
     * Writes the tag first, then the content, e.g. "GUIDE VIEW ADD guide_view_1", at debug level
     * under TAG.
     */
    public static void logEvent(String content, String tag) {
        if (isLogEnabled()) {
            if (content != null) {
                Log.d(TAG, tag + " "+ content);
            }
        }
    }

    public static boolean isLogEnabled() {
        return false;
    }
}
