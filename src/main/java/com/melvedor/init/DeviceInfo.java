package com.melvedor.init;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.melvedor.MyApp;
import com.melvedor.api.SimIdentifiers;

/**
 * App and device facts read when made, in the parameter order of RetrofitServer.leimuSend.
 */
public class DeviceInfo {
    public String first = AppUtils.getAppPackageName();
    public String second = AppUtils.getAppVersionName();
    public int third = AppUtils.getAppVersionCode();
    public String fourth = DeviceUtils.getAndroidID();
    public String fifth = SimIdentifiers.getImei();
    public String sixth = SimIdentifiers.getImsi();
    public String seventh = String.valueOf(System.currentTimeMillis());
    public String eighth = Build.BOARD;
    public String ninth = Build.BOOTLOADER;
    public String tenth = Build.CPU_ABI;
    public String eleventh = Build.CPU_ABI2;
    public String twelfth = Build.DEVICE;
    public String thirteenth = Build.DISPLAY;
    public String fourteenth = Build.FINGERPRINT;
    public String fifteenth = Build.HARDWARE;
    public String sixteenth = Build.HOST;
    public String seventeenth = Build.ID;
    public String eighteenth = Build.BRAND;
    public String nineteenth = Build.MODEL;
    public String twentieth = Build.MANUFACTURER;
    public String twentyFirst = Build.PRODUCT;
    public String twentySecond = Build.getRadioVersion();
    public String twentyThird = Build.TAGS;
    public long twentyFourth = Build.TIME;
    public String twentyFifth = Build.TYPE;
    public String twentySixth = Build.USER;
    public String twentySeventh = Build.VERSION.RELEASE;
    public String twentyEighth = Build.VERSION.CODENAME;
    public String twentyNinth = Build.VERSION.INCREMENTAL;
    public int thirtieth = Build.VERSION.SDK_INT;
    public String thirtyFirst = NetworkUtils.getNetworkType().name();
    public String thirtySecond = phone(true);
    public String thirtyThird = phone(false);
    public String thirtyFourth = NetworkUtils.getIPAddress(true);

    /**
     * The SIM's phone number, or its state (TelephonyManager.SIM_STATE_*); null without telephony
     * or, for the number, without the phone permission.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String phone(boolean number) {
        TelephonyManager tm = (TelephonyManager) MyApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm == null ? null : number ? tm.getLine1Number() : String.valueOf(tm.getSimState());
        } catch (SecurityException e) {
            return null;
        }
    }
}
