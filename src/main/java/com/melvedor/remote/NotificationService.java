/*
 * Listens for status-bar notification events and only writes a debug log line for each service
 * lifecycle step, listener connection, hint change, post and removal. Each override hands the call
 * to the base implementation and logs its name under the NotificationClass tag. No notification
 * data is read, stored or acted on. The TargetApi(18) marker matches the level at which
 * NotificationListenerService exists.
 */
package com.melvedor.remote;

import android.annotation.TargetApi;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

@TargetApi(18)
public class NotificationService extends NotificationListenerService {
    private final static String TAG = "NotificationClass";

    public NotificationService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
    }

    @Override
    public int onStartCommand(Intent intent, int i, int j) {
        Log.d(TAG, "onStartCommand: ");
        // Logs before delegating, so the returned restart mode is whatever the base service
        // chooses.
        return super.onStartCommand(intent, i, j);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        Log.d(TAG, "onListenerConnected: ");
    }

    @Override
    public void onListenerHintsChanged(int hints) {
        super.onListenerHintsChanged(hints);
        Log.d(TAG, "onListenerHintsChanged: ");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        Log.d(TAG, "onNotificationPosted: ");
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        Log.d(TAG, "onNotificationRemoved: ");
    }
}
