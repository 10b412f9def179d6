package com.selmedex.nativesdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selmedex.nativesdk.common.callback.StringCallback;

/**
 * One APK download: the file name shown in the notification, the URL and a listener that gets the
 * saved path, or null on failure. Every download gets its own notification id.
 */
public class DownloadParams {
    static String channelId = "sdk_download";
    static int notificationId = 1000;
    final Context context;
    final String appName;
    final String downloadUrl;
    final StringCallback listener;

    public DownloadParams(Context context, String appName, String downloadUrl, StringCallback listener) {
        this.context = context.getApplicationContext();
        this.appName = appName;
        this.downloadUrl = downloadUrl;
        this.listener = listener;
    }

    /**
     * The task is started from the main thread, as AsyncTask requires.
     */
    public void start() {
        notificationId++;
        new Handler(Looper.getMainLooper()).post(new DownloadStarter(this));
    }
}
