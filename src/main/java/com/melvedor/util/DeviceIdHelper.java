/*
 * Static lookup that switches at API level Q (29): on Q and later it returns DeviceHelper's stored
 * UUID, and below it returns the ID from utilcode's PhoneUtils.
 */
package com.melvedor.util;

import android.os.Build;

import com.melvedor.api.DeviceHelper;

/**
 * Android10以下通过utilcode获取，Android10及以上使用安装时生成的设备uuid
 */

public class DeviceIdHelper {
    /**
     * 获取deviceId
     *
     * @return
     */
    public static String getDeviceId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return DeviceHelper.getDeviceUuid();
        }
        return com.blankj.utilcode.util.PhoneUtils.getDeviceId();
    }
}
