// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): device id holder; nothing to set up without the SDK's id service.
package com.draralio.sdk.common.util;

import android.app.Application;

public class FSUdid {
    private static final FSUdid INSTANCE = new FSUdid();

    public static FSUdid getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }
}
