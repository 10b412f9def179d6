// Stand-in for the Dianru task SDK (com.sellevo.dr, not served by any registry): keeps the user id; there is no
// Dianru task server, so a list request answers an empty JSON array on the main thread and ad reports are only logged.
package com.sellevo.dr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sellevo.dr.http.DRCallback;
import com.sellevo.dr.util.DRParams;

public class DRSdk {
    private static String userId;

    public static void initialize(Context context, boolean debug, String uid) {
        userId = uid;
    }

    public static void setUserId(String uid) {
        userId = uid;
    }

    public static void getData(int type, Context context, final DRCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.callback("[]"));
    }

    public static void onAdClicked(DRParams params, Context context) {
        Log.i("DRSdk", "click " + userId + " " + params);
    }

    public static void onAdJumped(DRParams params, Context context) {
        Log.i("DRSdk", "jump " + userId + " " + params);
    }
}
