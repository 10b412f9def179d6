/*
 * Finds the app's channel id by looking first in a static field, then in default shared
 * preferences, then by scanning the installed APK for a META-INF entry. A value read from the APK
 * is written to preferences together with the current version code. A saved value is only reused
 * while that version code still matches, so after an update the APK is read again once.
 */
package com.melvedor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * description 获取ChannerId
 */
public class ChannelHelper {

    /**
     * Process-wide cache; an empty value counts as not found, so the lookups are repeated on each
     * call until one succeeds.
     */
    private static String channelCache;
    public static String getChannel(Context context) {
        return getChannelOrDefault(context, "");
    }

    /**
     * 获取指定的ChannelId
     *
     * @param context
     * @param defaultString 获取不到时，默认的ChannelId
     * @return ChannelId
     */
    public static String getChannelOrDefault(Context context, String defaultString) {
        if(!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        }
        channelCache =  loadSavedChannel(context);
        if (!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        }
        channelCache = readChannelFromApk(context, "channel");
        if (!TextUtils.isEmpty(channelCache)) {
            saveChannel(context, channelCache);
            return channelCache;
        }
        // The default is returned but not cached, so a later call repeats the preference and APK
        // lookups.
        return defaultString;
    }

    private static String readChannelFromApk(Context context, String prefix) {
        String apkPath = context.getApplicationInfo().sourceDir;
        prefix = "META-INF/" + prefix;
        String channel = "";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                String entryName =  entries.nextElement().getName();
                // The first entry in zip order whose name starts with "META-INF/channel" is taken;
                // the id is everything after its first underscore, e.g. "META-INF/channel_store"
                // gives "store".
                if (entryName.startsWith(prefix)) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String channelSegment[] = channel.split("_");
        // With no underscore, or when no entry matched and channel is still empty, the split gives
        // one segment and the result is empty.
        return (channelSegment == null || channelSegment.length < 2) ? "" : channel.substring(channelSegment[0].length() + 1);
    }

    /**
     * 保存渠道名
     *
     * @param context
     * @param channelId
     */
    private static void saveChannel(Context context, String channelId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("channel", channelId);
        editor.putInt("channel_version", getVersionCode(context));
        editor.commit();
    }

    private static String loadSavedChannel(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = getVersionCode(context);
        // A missing current or saved version code, or a mismatch between them, makes the saved
        // channel count as absent.
        if (versionCode == -1) {
            return "";
        }
        int cacheVersionCode = sp.getInt("channel_version", -1);
        if (cacheVersionCode == -1) {
            return "";
        }
        if(versionCode != cacheVersionCode)
            return "";
        return sp.getString("channel", "");
    }

    private static int getVersionCode(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }


}
