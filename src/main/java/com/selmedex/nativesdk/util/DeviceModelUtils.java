package com.selmedex.nativesdk.util;

import android.os.Build;

/**
 * 功能描述：手机型号工具类 <br/>
 */

public class DeviceModelUtils {
  /**
   * 获取手机型号
   *
   * @return 手机型号
   */
  public static String getModel() {
    // Returns Build.MODEL exactly as the device reports it.
    return Build.MODEL;
  }
}
