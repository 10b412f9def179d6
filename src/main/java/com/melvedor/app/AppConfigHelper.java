package com.melvedor.app;

import android.app.Application;

import com.umeng.message.PushAgent;
import com.melvedor.MyApp;
import com.melvedor.init.InitKey;

/**
 * The application object and the app-wide settings named by InitKey.
 */
public class AppConfigHelper {

    public static Application getApplication() {
        return (Application) MyApp.getContext();
    }

    /**
     * The Umeng push device token; empty until push registration has finished.
     */
    public static String getDeviceToken() {
        return PushAgent.getInstance(getApplication()).getRegistrationId();
    }

    public static Object getValue(InitKey key) {
        return key.value;
    }
}
