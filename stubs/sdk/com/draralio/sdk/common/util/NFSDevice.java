// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): advertising id set-up; the stand-in has no id provider.
package com.draralio.sdk.common.util;

import android.app.Application;

public class NFSDevice {
    public static void initAID(Application application) {
    }
}
