package com.melvedor.xiaoyubigbomb.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限（任务悬浮窗需要）
 */
public class AppPermissionManager {

    private static final AppPermissionManager INSTANCE = new AppPermissionManager();

    public static AppPermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }

    /**
     * 打开本应用的悬浮窗权限设置页
     */
    public void requestPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
