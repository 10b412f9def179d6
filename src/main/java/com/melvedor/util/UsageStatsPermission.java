/*
 * Reports whether the app may read usage statistics. Before Lollipop it returns true
 * unconditionally. From Lollipop on, two conditions must hold: an activity must answer the
 * usage-access settings intent, and AppOpsManager must report MODE_ALLOWED for
 * OPSTR_GET_USAGE_STATS under this app's uid and package. When either is missing it logs a reason
 * and returns false.
 */
package com.melvedor.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;

import java.util.List;

public class UsageStatsPermission {
    /**
     * 是否已打开"有权查看使用权限的应用"选项
     *
     * @param context
     * @return
     */
    public static boolean hasUsageAccess(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if (hasUsageSettingsActivity(context)) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    // checkOpNoThrow returns a mode instead of throwing; any mode other than
                    // MODE_ALLOWED, including MODE_DEFAULT, counts as no access.
                    int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);

                    if(mode != AppOpsManager.MODE_ALLOWED) {
                        LogUtil.logEvent("getForegroundApp", "没有打开\"有权查看使用权限的应用\"选项");
                        return false;
                    }

                    mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
                    return (mode == AppOpsManager.MODE_ALLOWED);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // Failing to find the app's own package info also ends in false.
                    return false;
                }
            } else {
                LogUtil.logEvent("getForegroundApp","无\"有权查看使用权限的应用\"选项");
            }
            // Reached only when the device has no usage-access settings page.
            return false;
        }else {
            return true;
        }
    }

    /**
     * 手机是否具有"有权查看使用权限的应用"页面
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static boolean hasUsageSettingsActivity(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, meaning ones
        // startActivity could launch; an empty list means the page does not exist on this device.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        System.out.println(list);
        return list.size() > 0;
    }
}
