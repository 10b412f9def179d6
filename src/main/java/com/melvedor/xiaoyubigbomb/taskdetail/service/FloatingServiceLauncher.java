/*
 * Starts and stops FloatingService from the application context, with one entry point per window
 * kind. Each start method builds a fresh intent carrying the extras FloatingService reads and
 * keeps it in launchIntent. From O on it starts the service as a foreground service. It then
 * stores a value from 1 to 4 under IS_QUIT that names which start method ran. stopFloatingWindow
 * stops the service with the saved intent and removes that value.
 */
package com.melvedor.xiaoyubigbomb.taskdetail.service;

import android.content.Intent;

import com.melvedor.app.XiaoyuApplication;
import com.melvedor.util.SpStore;

public class FloatingServiceLauncher {

    /**
     * The most recent start intent. stopService matches the service by its component, so this
     * stops FloatingService whichever window was shown.
     */
    private static Intent launchIntent;

    /**
     * Puts no time extra, so FloatingService reads 0 and shows no countdown.
     */
    public static void startFloatingWindow(String imgUrl, String packageName, int type, String appName, String position) {
        launchIntent = new Intent(XiaoyuApplication.context, FloatingService.class);
        launchIntent.putExtra("imgUrl", imgUrl);
        launchIntent.putExtra("type", type);
        launchIntent.putExtra("appName", appName);
        launchIntent.putExtra("position", position);
        launchIntent.putExtra("packageName", packageName);
        // On O+ the started service must call startForeground, which FloatingService.onCreate
        // does.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            XiaoyuApplication.context.startForegroundService(launchIntent);
        } else {
            XiaoyuApplication.context.startService(launchIntent);
        }
        SpStore.getInstance(XiaoyuApplication.context).putInt2("IS_QUIT", 1);
    }

    /**
     * Puts no appName or position extras, so FloatingService reads them as null.
     */
    public static void startCountDownWindow(String imgUrl, int time, String packageName, int type) {
        launchIntent = new Intent(XiaoyuApplication.context, FloatingService.class);
        launchIntent.putExtra("time", time);
        launchIntent.putExtra("imgUrl", imgUrl);
        launchIntent.putExtra("type", type);
        launchIntent.putExtra("packageName", packageName);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            XiaoyuApplication.context.startForegroundService(launchIntent);
        } else {
            XiaoyuApplication.context.startService(launchIntent);
        }
        SpStore.getInstance(XiaoyuApplication.context).putInt2("IS_QUIT", 2);
    }

    public static void startTaskWindow(int type, String imgUrl) {
        launchIntent = new Intent(XiaoyuApplication.context, FloatingService.class);
        launchIntent.putExtra("type", type);
        launchIntent.putExtra("imgUrl", imgUrl);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            XiaoyuApplication.context.startForegroundService(launchIntent);
        } else {
            XiaoyuApplication.context.startService(launchIntent);
        }
        SpStore.getInstance(XiaoyuApplication.context).putInt2("IS_QUIT", 3);
    }

    public static void startAdWindow(int type, String imgUrl){
        launchIntent = new Intent(XiaoyuApplication.context, FloatingService.class);
        launchIntent.putExtra("type", type);
        launchIntent.putExtra("imgUrl", imgUrl);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            XiaoyuApplication.context.startForegroundService(launchIntent);
        } else {
            XiaoyuApplication.context.startService(launchIntent);
        }
        SpStore.getInstance(XiaoyuApplication.context).putInt2("IS_QUIT", 4);
    }

    /**
     * With no saved intent it skips stopService but still removes IS_QUIT.
     */
    public static void stopFloatingWindow() {
        if (launchIntent != null) {
            XiaoyuApplication.context.stopService(launchIntent);
        }
        launchIntent = null;
        SpStore.getInstance(XiaoyuApplication.context).remove2("IS_QUIT");
    }
}
