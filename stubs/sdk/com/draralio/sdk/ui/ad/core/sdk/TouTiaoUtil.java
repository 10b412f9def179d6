// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): sets up the Pangle SDK for an app id; the Pangle stand-in needs no set-up.
package com.draralio.sdk.ui.ad.core.sdk;

import android.app.Activity;

public class TouTiaoUtil {
    public static void init(String appId, Activity activity) {
    }
}
