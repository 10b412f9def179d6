// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): the SDK's settings store; the stand-in keeps no settings.
package com.draralio.sdk.common.util;

import android.app.Application;

public class Preference {
    private static final Preference INSTANCE = new Preference();

    public static Preference instance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }
}
