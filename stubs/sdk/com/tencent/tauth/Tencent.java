// Stand-in for the QQ Connect SDK (not served by any registry): QQ is not reachable, so a share request is
// logged and answered with onCancel on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        Log.i("Tencent", "shareToQQ " + appId + " " + params);
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
    }
}
