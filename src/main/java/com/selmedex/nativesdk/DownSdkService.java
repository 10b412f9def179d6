package com.selmedex.nativesdk;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.selmedex.nativesdk.util.DownloadParams;

/**
 * Downloads the APK named by the "download_url" extra; the notification then offers the install.
 * The service stops itself once its latest download has ended.
 */
public class DownSdkService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String url = intent == null ? null : intent.getStringExtra("download_url");
        if (TextUtils.isEmpty(url)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (name != null) name = name.substring(name.lastIndexOf('/') + 1);
        if (".".equals(name) || "..".equals(name)) name = null;
        new DownloadParams(this, TextUtils.isEmpty(name) ? "download.apk" : name, url, result -> stopSelf(startId)).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
