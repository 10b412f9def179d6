// Stand-in for the Dianru task SDK (com.sellevo.dr, not served by any registry): install and launch reports of a task. Without the Dianru server they are only logged.
package com.sellevo.dr.d;

import android.content.Context;
import android.util.Log;

import com.sellevo.dr.pkg.InstallCallback;
import com.sellevo.dr.pkg.LaunchCallback;

public class Tracker {
    public static void reportInstall(Context context, String token, InstallCallback callback) {
        Log.i("Tracker", "install " + token);
    }

    public static void reportLaunch(Context context, String token, LaunchCallback callback) {
        Log.i("Tracker", "launch " + token);
    }
}
