package com.melvedor.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melvedor.MyApp;

/**
 * IMEI, IMSI and ICCID read through TelephonyManager. Each is null without the phone permission,
 * without telephony, or where the system keeps it from apps (Android 10+).
 */
public class SimIdentifiers {

    /**
     * Also saves the IMEI for DeviceHelper.getCachedDeviceId().
     */
    public static String getImei() {
        String imei = read(0);
        if (!TextUtils.isEmpty(imei)) {
            DeviceHelper.getPreferences().edit().putString("imei", imei).apply();
        }
        return imei;
    }

    public static String getImsi() {
        return read(1);
    }

    public static String getIccid() {
        return read(2);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String read(int which) {
        TelephonyManager tm = (TelephonyManager) MyApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        try {
            return which == 0 ? tm.getDeviceId() : which == 1 ? tm.getSubscriberId() : tm.getSimSerialNumber();
        } catch (SecurityException e) {
            return null;
        }
    }
}
