// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): error log.
package com.draralio.sdk.common.util;

import android.util.Log;

public class FSLogcat {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
