/*
 * Static helpers around the package and activity managers: checking whether this process has a
 * given process name, checking which packages are installed, starting another app's launcher
 * activity, opening a URL, passing an APK path to the installer and reading an app's label. No
 * state is kept between calls, and the installed-package check uses MyApp's context instead of a
 * passed one.
 */
package com.melvedor.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.melvedor.MyApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppUtil {

    /**
     * 判断是否为主进程
     *
     * @param context     上下文
     * @param processName 包名
     * @return 当前进程是否为主进程
     */
    public static boolean isMainProcess(Context context, String processName) {
        if (context == null) {
            return false;
        }
        // Only the running-process entry with this process's own pid and a name equal to
        // processName counts, so another process of the same app, which has a different process
        // name, gets false.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (CollectionUtil.isEmpty(list)) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : list) {
            if (process != null && process.pid == pid
                    && ObjectUtil.isEqual(processName, process.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public static boolean isPackageInstalled(String packageName) {
        // Index 0 always exists, even for null or empty input, because the early return in
        // arePackagesInstalled builds a one-element array.
        boolean[] result = arePackagesInstalled(packageName);
        return result[0];
    }

    /**
     * 判断是否已经安装某个包
     *
     * @param packageNames package name
     * @return true for installed
     */
    public static boolean[] arePackagesInstalled(String... packageNames) {
        // For null, empty or a blank first name the result is a single false, whatever the number
        // of names passed, so callers checking several names should check the length before
        // indexing past 0.
        if (packageNames == null || packageNames.length == 0
                || TextUtils.isEmpty(packageNames[0])) {
            return new boolean[]{false};
        }
        boolean[] results = new boolean[packageNames.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = false;
        }
        // Installed names are gathered once and each requested name is looked up in them, e.g.
        // ("a.b", "x.y") with only a.b installed gives {true, false}; a null installed list leaves
        // every entry false.
        List<PackageInfo> pinfo = MyApp.getContext().getPackageManager()
                .getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        for (int i = 0; i < packageNames.length; i++) {
            if (pName.contains(packageNames[i])) {
                results[i] = true;
            }
        }
        return results;
    }

    /**
     * 已安装应用的包名列表
     */
    public static List<String> getInstalledPackages(PackageManager pm) {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    /**
     * 启动活动
     *
     * @param uri     包名
     * @param context 上下文
     * @return true:启动成功
     */
    public static boolean launchApp(String uri, Context context) {
        PackageInfo pi;
        try {
            // uri is treated as a package name; a package that isn't installed makes this throw,
            // which is reported as false.
            pi = context.getPackageManager().getPackageInfo(uri, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (pi == null) {
            return false;
        }
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        resolveIntent.setPackage(pi.packageName);

        // Only MAIN/LAUNCHER activities of that one package are queried; a package without any
        // falls through to false.
        Iterator<ResolveInfo> apps = context.getPackageManager()
                .queryIntentActivities(resolveIntent, 0).iterator();

        // only the first launcher activity is considered
        if (apps.hasNext()) {
            ResolveInfo ri = apps.next();
            if (ri != null) {
                String packageName = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;

                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                ComponentName cn = new ComponentName(packageName, className);

                intent.setComponent(cn);
                // NEW_TASK lets this start an activity from a context that isn't an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        }

        return false;
    }

    /**
     * 自己的包名
     *
     * @return 包名
     */
    public static String getPackageName() {
        return "com.melvedor";
    }

    public static void installApk(Context context, String content) {
        com.blankj.utilcode.util.AppUtils.installApp(content);
    }

    public static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Without a context, or without any activity able to handle the intent, nothing happens
        // and no error is raised.
        if (context != null && intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 得到App的名字
     * @param pm package manager to get the app name from
     * @param app  package name of the app
     * @return 返回包的名字
     * @throws PackageManager.NameNotFoundException
     */
    public static String getAppName(PackageManager pm, String app) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException if app isn't installed; the label comes from the app's
        // ApplicationInfo.
        ApplicationInfo ai = pm.getApplicationInfo(app, PackageManager.GET_META_DATA);
        return pm.getApplicationLabel(ai).toString();
    }
}
