// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): name of the process with the given pid, or null.
package com.draralio.sdk.common.util;

import android.app.ActivityManager;
import android.content.Context;

public class FSString {
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
