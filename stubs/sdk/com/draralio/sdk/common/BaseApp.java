// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): keeps the application the SDK was set up with.
package com.draralio.sdk.common;

import android.app.Application;

public class BaseApp {
    public static Application app;

    public static void init(Application application) {
        app = application;
    }
}
