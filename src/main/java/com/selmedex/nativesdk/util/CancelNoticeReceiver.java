package com.selmedex.nativesdk.util;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tap on a running download notification: stops that download and removes its notification.
 */
public class CancelNoticeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra("id", 0);
        DownloadTask task = DownloadTask.running.get(id);
        if (task != null) {
            DownloadTask.running.remove(id);
            task.cancel(true);
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
