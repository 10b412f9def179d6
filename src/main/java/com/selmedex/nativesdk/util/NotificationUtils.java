/*
 * Builds and posts download-progress notifications, with one path for Android 8.0 and later and a
 * compat path for older versions. Both paths get the NotificationManager lazily from the app
 * context. While success is false, a tap sends the notification id to CancelNoticeReceiver; once
 * success is true, a tap sends the file path to InstallReceiver. Posting again with the same id
 * replaces the earlier notification, which is how the progress bar advances.
 */
package com.selmedex.nativesdk.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.selmedex.nativesdk.R;
import com.blankj.utilcode.util.Utils;

/**
 * 功能描述：通知栏工具类 <br/>
 */

public class NotificationUtils {
  //通知栏管理者
  private static NotificationManager notificationManager;

  //获取NotificationManager
  private static NotificationManager getNotificationManager() {
    // Looked up once and kept in the static field, so later calls reuse the same manager.
    if (notificationManager == null) {
      notificationManager =
          (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
    }
    return notificationManager;
  }

  /**
   * 适配26及以上版本通知栏默认属性纯净模式
   *
   * @param title 通知标题
   * @param content 内容
   * @param channelId 设置id
   */
  @RequiresApi(api = Build.VERSION_CODES.O)
  private static Notification.Builder createChannelBuilder(
      String title, String content, String channelId) {
    Notification.Builder builder = null;
    int SDK_INT = Build.VERSION.SDK_INT;
    // The channel is created on every call, and the system keeps the original settings of a
    // channel id that already exists, so changing the settings below does not alter channels
    // already created on a device.
    if (SDK_INT >= Build.VERSION_CODES.O) {
      //通知渠道信息
      NotificationChannel notificationChannel =
          new NotificationChannel(channelId,
              Utils.getApp().getPackageName(),
              NotificationManager.IMPORTANCE_DEFAULT);
      //重要性，所有渠道的构造函数都需要
      notificationChannel.canBypassDnd();             //可否绕过，请勿打扰模式
      notificationChannel.enableLights(true);         //闪光
      notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET); //锁屏不显示
      notificationChannel.setLightColor(Color.RED);      //指示灯颜色
      notificationChannel.canShowBadge();             //桌面launcher消息角标
      notificationChannel.enableVibration(true);         //是否允许震动
      // A null sound keeps the channel silent, so updates don't ring even though vibration and
      // lights stay enabled.
      notificationChannel.setSound(null, null);//不设置提示音
      notificationChannel.getGroup();                    //获取通知渠道组
      notificationChannel.setBypassDnd(true);            //设置可以绕过，请勿打扰模式
      notificationChannel.setVibrationPattern(new long[]{100, 100, 200});  //震动的模式
      notificationChannel.shouldShowLights();         //是否会闪光
      getNotificationManager().createNotificationChannel(notificationChannel);
    }

    // Auto-cancel removes the notification when tapped; the channel id has to match the one
    // registered above for the notification to appear on API 26 and later.
    builder = new Notification.Builder(Utils.getApp())
        .setAutoCancel(true)
        .setChannelId(channelId)
        .setContentTitle(title)
        .setContentText(content)
        .setSmallIcon(R.drawable.native_pic);
    return builder;
  }

  /**
   * 26及以上版本，将进度显示在通知栏
   */
  @RequiresApi(api = Build.VERSION_CODES.O)
  public static void showNotification(String title, String content, int id,
      String channelId, int progress, int maxprogress,boolean success, String path) {

    Notification.Builder builder = createChannelBuilder(title, content, channelId);

    if (success) {
      //设置启动安卓安装
      Intent intent = new Intent(Utils.getApp(), InstallReceiver.class);
      intent.putExtra("path", path);
      // Request code 0 with FLAG_UPDATE_CURRENT updates the extras of the existing pending
      // broadcast to InstallReceiver, so the latest path is what every notification pointing there
      // delivers.
      PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), 0, intent,
          PendingIntent.FLAG_UPDATE_CURRENT);
      //设置点击效果
      builder.setContentIntent(pendingIntent);
    } else {
      //添加点击取消下载
      Intent intent = new Intent(Utils.getApp(), CancelNoticeReceiver.class);
      intent.putExtra("id", id);
      // The same request code 0 is shared by all cancel intents, so the extras are updated and the
      // most recent id is the one delivered.
      PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), 0, intent,
          PendingIntent.FLAG_UPDATE_CURRENT);
      //设置点击效果
      builder.setContentIntent(pendingIntent);
    }

    // Only the first post of this id alerts; later progress updates replace it silently.
    builder.setOnlyAlertOnce(true);
    builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
    // The bar is determinate: maxprogress 100 and progress 40 shows it 40% full.
    builder.setProgress(maxprogress, progress, false);
    builder.setWhen(System.currentTimeMillis());
    getNotificationManager().notify(id, builder.build());
  }

  /**
   * 创建兼容通知栏build
   */
  private static NotificationCompat.Builder createCompatBuilder() {
    // Below API 26 there are no channels, so priority and lights are set on the builder itself.
    return new NotificationCompat.Builder(Utils.getApp())
        .setSmallIcon(R.drawable.native_pic)
        .setDefaults(Notification.DEFAULT_LIGHTS)
        .setPriority(Notification.PRIORITY_MAX)
        .setAutoCancel(true);
  }


  /**
   * 26以下，将进度显示在通知栏
   */
  public static void showCompatNotification(String title, String content, int id, int progress,
      int maxprogress, boolean success, String path) {

    NotificationCompat.Builder builder = createCompatBuilder();

    if (success) {
      //设置启动安卓安装
      Intent intent = new Intent(Utils.getApp(), InstallReceiver.class);
      intent.putExtra("path", path);
      PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), 0, intent,
          PendingIntent.FLAG_UPDATE_CURRENT);
      //设置点击效果
      builder.setContentIntent(pendingIntent);
    } else {
      //添加点击取消下载
      Intent intent = new Intent(Utils.getApp(), CancelNoticeReceiver.class);
      intent.putExtra("id", id);
      PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), 0, intent,
          PendingIntent.FLAG_UPDATE_CURRENT);
      //设置点击效果
      builder.setContentIntent(pendingIntent);
    }

    builder.setContentTitle(title)
        .setContentText(content)
        .setProgress(maxprogress, progress, false);
    Notification notification = builder.build();
    // FLAG_INSISTENT makes the notification's sound repeat until it is cancelled or the
    // notification shade is opened.
    notification.flags |= Notification.FLAG_INSISTENT;
    getNotificationManager().notify(id, notification);
  }
}
