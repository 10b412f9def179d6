// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): requests through the optional ad library. The stand-in has no GDT network, so every
// request fails on the main thread.
package com.draralio.sdk.adlib;

import android.app.Activity;

import com.draralio.sdk.ui.ad.entity.AdEntity;
import com.draralio.sdk.ui.ad.request.AdRequestListener;

public class AdRequestUtil {
    public static void requestGDT(Activity activity, AdEntity entity, final AdRequestListener listener) {
        activity.runOnUiThread(() -> listener.onFail("-1", "no ad"));
    }
}
