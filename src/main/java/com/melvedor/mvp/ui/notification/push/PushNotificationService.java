/*
 * Shows a system notification for each push message it is given through the push_msg extra,
 * keeping only the latest one on screen. Each start parses the raw JSON into a UMessage. If an
 * earlier message is still remembered in the static mOldMessage, that message is first reported to
 * the Umeng tracker as dismissed. Messages of display type notification or custom are shown after
 * all of the app's existing notifications are cancelled. Each notification's click and dismiss
 * intents go to PushNotificationBroadcast with the raw JSON and action 10 or 11.
 */
package com.melvedor.mvp.ui.notification.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.melvedor.R;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationService extends Service {

    /**
     * Static and shared with PushNotificationBroadcast. It holds the last shown message until the
     * user clicks or dismisses it, or until a new message replaces it.
     */
    public static UMessage mOldMessage;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent == null) {
            // A null intent carries no message, so only the default return value is given.
            return super.onStartCommand(intent, flags, startId);
        }

        String msg = intent.getStringExtra("push_msg");
        try {
            UMessage message = new UMessage(new JSONObject(msg));

            // The old message is reported as dismissed because cancelAll in showNotification
            // removes its notification from view.
            if (mOldMessage != null) {
                //Clear Prev Msg form Notification View
                UTrack.getInstance(this).setClearPrevMessage(true);
                UTrack.getInstance(this).trackMsgDismissed(mOldMessage);
            }
            handleMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return super.onStartCommand(intent, flags, startId);
    }

    private void handleMessage(UMessage message) {
        // Any other display type shows nothing and leaves mOldMessage unchanged.
        if (message.display_type.equals("notification")) {
            showNotification(message, false);
        } else if (message.display_type.equals("custom")) {
            showNotification(message, true);
        }
    }

    private void showNotification(UMessage message, boolean custom) {
        Random random = new Random(System.nanoTime());
        int notificationId = random.nextInt();
        mOldMessage = message;

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        // Removes every notification this app has posted, including task notifications, so only
        // the new push stays visible.
        notificationManager.cancelAll();

        Notification.Builder builder;
        // From Android O the builder needs a channel id, and the xiaoyu_id channel must already
        // exist for the notice to appear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, "xiaoyu_id");
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setContentTitle(message.title)
                .setContentText(message.text)
                .setTicker(message.ticker)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.umeng_push_notification_default_large_icon))
                .setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                .setWhen(System.currentTimeMillis());
        Notification notification = builder.build();
        notification.contentIntent = getClickIntent(message);
        notification.deleteIntent = getDismissIntent(message);
        notificationManager.notify(notificationId, notification);
    }


    /**
     * The int cast keeps the low 32 bits of the time, and the doubling may wrap, but the parity
     * survives. For example, a cast value of 1000 gives 2001 here and 2000 for the click.
     */
    private PendingIntent getDismissIntent(UMessage message) {
        Intent intent = new Intent();
        intent.setClass(this, PushNotificationBroadcast.class);
        intent.putExtra("MSG", message.getRaw().toString());
        intent.putExtra("ACTION", 11);
        // The request code is time-based, as in NotificationHelper: odd for the dismiss, even for
        // the click, since FLAG_CANCEL_CURRENT replaces any matching earlier intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this,
                (int) System.currentTimeMillis() * 2 + 1,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }


    private PendingIntent getClickIntent(UMessage message) {
        Intent intent = new Intent();
        intent.setClass(this, PushNotificationBroadcast.class);
        intent.putExtra("MSG", message.getRaw().toString());
        intent.putExtra("ACTION", 10);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this,
                (int) System.currentTimeMillis() * 2,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
