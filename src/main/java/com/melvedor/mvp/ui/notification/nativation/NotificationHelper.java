package com.melvedor.mvp.ui.notification.nativation;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.melvedor.R;

import java.util.Random;

/**
 * Posts task notifications whose click and dismiss are routed to TaskNotificationBroadcast, with
 * the task id in MSG.
 */
public class NotificationHelper {
    public static void showNotification(Context context, int taskId, String title, String desc) {
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;
        // A fresh random id for each call means every notification is posted separately instead of
        // replacing an earlier one.
        Random random = new Random(System.nanoTime());
        int notificationId = random.nextInt();
        Notification.Builder builder;
        // From Android O a channel id is required, and a notification on a channel that was never
        // created is not shown; XiaoyuApplicationLike creates xiaoyu_id when the app starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, "xiaoyu_id");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.umeng_push_notification_default_large_icon))
                .setContentTitle(title)
                .setContentText(desc)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setContentIntent(createClickIntent(context, taskId))
                .setDeleteIntent(createDismissIntent(context, taskId))
                .setWhen(System.currentTimeMillis());
        notificationManager.notify(notificationId, builder.build());
    }
    //通知被删除
    private static PendingIntent createDismissIntent(Context context, int taskId) {
        Intent intent = new Intent(context, TaskNotificationBroadcast.class);
        intent.putExtra("ACTION", 12);
        intent.putExtra("MSG", taskId);
        // The request code is the current time in milliseconds, doubled: odd for the dismiss, even
        // for the click, so that FLAG_CANCEL_CURRENT, which cancels a matching earlier
        // PendingIntent, never cancels this notice's click intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis() * 2 + 1, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }
    //通知被点击
    private static PendingIntent createClickIntent(Context context, int taskId) {
        Intent intent = new Intent(context, TaskNotificationBroadcast.class);
        intent.putExtra("ACTION", 11);
        intent.putExtra("MSG", taskId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis() * 2, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }
}
