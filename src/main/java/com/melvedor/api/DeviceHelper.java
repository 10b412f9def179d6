package com.melvedor.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.AppUtils;
import com.melvedor.MyApp;

import java.util.UUID;

/**
 * The app's shared preferences and the device/app fields sent with every request.
 */
public class DeviceHelper {

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(MyApp.getContext());
    }

    public static int getVersionCode(Context context) {
        return AppUtils.getAppVersionCode(context.getPackageName());
    }

    public static String getAppVersion() {
        return AppUtils.getAppVersionName();
    }

    /**
     * A random id made on first use and kept in the preferences, so it lasts as long as the install.
     */
    public static String getDeviceUuid() {
        String uuid = getPreferences().getString("device_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            getPreferences().edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * The IMEI saved by SimIdentifiers.getImei(); null until it could be read.
     */
    public static String getCachedDeviceId() {
        return getPreferences().getString("imei", null);
    }

    @SuppressLint("MissingPermission")
    public static String getWifiBssid() {
        WifiManager wifi = (WifiManager) MyApp.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }
}
