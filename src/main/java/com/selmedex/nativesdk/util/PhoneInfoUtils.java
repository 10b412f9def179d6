/*
 * Gathers device and network details for request parameters and starts the download service.
 * fillDeviceParams writes OS, vendor, model, screen size, ids and coded network and operator
 * values into the caller's map as strings. It adds IMEI and MAC only when the matching permission
 * is granted. The two id getters read the telephony service directly.
 */
package com.selmedex.nativesdk.util;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.selmedex.nativesdk.DownSdkService;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.HashMap;

/**
 * 功能描述：获取设备相关信息工具类 <br/>
 */

public class PhoneInfoUtils {

  /**
   * 获取手机唯一标识IMEI
   */
  @SuppressLint({"HardwareIds", "MissingPermission"})
  @RequiresPermission(permission.READ_PHONE_STATE)
  public static String getImei(Context context) {
    TelephonyManager telephonyManager = (TelephonyManager) context.
        getSystemService(Context.TELEPHONY_SERVICE);
    // API 26 and later provide getImei; earlier versions only offer getDeviceId. Either branch
    // returns "" when there is no telephony service.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return telephonyManager != null ? telephonyManager.getImei() : "";
    } else {
      return telephonyManager != null ? telephonyManager.getDeviceId() : "";
    }
  }

  /**
   * 获取设备唯一标识
   */
  public static String getDeviceId(Context context) {
    TelephonyManager tm = (TelephonyManager) context.
        getSystemService(Context.TELEPHONY_SERVICE);
    // Without READ_PHONE_STATE it returns "" instead of calling getDeviceId, which needs that
    // permission.
    if (ActivityCompat.checkSelfPermission(context,
        permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
      return "";
    }
    return tm.getDeviceId();
  }

  /**
   * 填充设备信息
   *
   * @param params 数据参数
   */
  public static HashMap<String, Object> fillDeviceParams(Context context,
      HashMap<String, Object> params) {

    // The map passed in is changed in place and returned, and existing keys are overwritten;
    // "os_type" is set to "1" on every call.
    params.put("os_type", "1");
    params.put("os_version", DeviceUtils.getSDKVersionName());
    params.put("vendor", DeviceUtils.getManufacturer());
    params.put("model", DeviceUtils.getModel());
    // Sizes are stored as strings, so a width of 1080 becomes "1080".
    params.put("screen_size_width",  ScreenUtils.getScreenWidth() + "");
    params.put("screen_size_height",  ScreenUtils.getScreenHeight() + "");
    // Without READ_PHONE_STATE the "imei" key is left out of the map rather than set to an empty
    // value.
    if (ActivityCompat.checkSelfPermission(context,
        permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
      params.put("imei", PhoneUtils.getDeviceId());
    }
    params.put("android_id", DeviceUtils.getAndroidID());
    if (ActivityCompat.checkSelfPermission(context,
        permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
      params.put("mac",  DeviceUtils.getMacAddress());
    }

    String type = NetworkUtils.getNetworkType().name();
    String s = "";

    // Network codes: Wi-Fi gives "100", 2G "2", 3G "3", 4G "4" and no network "0"; any other type
    // leaves network_type as "".
    if ("NETWORK_WIFI".equals(type)) {
      //是wifi
      s = 100 + "";
    } else if ("NETWORK_2G".equals(type)) {
      //是2G
      s = 2 + "";
    } else if ("NETWORK_3G".equals(type)) {
      //是3G
      s = 3 + "";
    } else if ("NETWORK_4G".equals(type)) {
      //是4G
      s = 4 + "";
    } else if ("NETWORK_NO".equals(type)) {
      //无网络
      s = 0 + "";
    }
    params.put("network_type", s);

    String operatorName = NetworkUtils.getNetworkOperatorName();

    String s1 = "";
    // Operator codes: an empty name gives "0", a name containing 移动 gives "1", one containing 电信
    // gives "2", and any other non-empty name gives "3", so an unlisted carrier gets the same code
    // as 联通.
    if ("".equals(operatorName)) {
      //未知的运营商
      Log.e("tag", "0 未知的运营商");
      s1 = 0 + "";
    } else if (operatorName.contains("移动")) {
      //移动
      Log.e("tag", "1 移动");
      s1 = 1 + "";
    } else if (operatorName.contains("电信")) {
      //电信
      Log.e("tag", "2 电信");
      s1 = 2 + "";
    } else {
      //联通
      Log.e("tag", "3 联通");
      s1 = 3 + "";
    }
    params.put("operator_type", s1);
    return params;
  }

  public static void startDownloadService(Context context, String downloadUrl) {

    Log.e("dddd", "启动service开始下载");
    // The URL reaches DownSdkService as the "download_url" extra.
    Intent intent = new Intent(context, DownSdkService.class);
    intent.putExtra("download_url", downloadUrl);
    context.startService(intent);

  }
}
