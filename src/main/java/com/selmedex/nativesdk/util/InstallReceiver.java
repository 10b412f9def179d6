package com.selmedex.nativesdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;

/**
 * Tap on a finished download notification: opens the system installer for the saved APK.
 */
public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String path = intent.getStringExtra("path");
        if (path != null) {
            AppUtils.installApp(path);
        }
    }
}
