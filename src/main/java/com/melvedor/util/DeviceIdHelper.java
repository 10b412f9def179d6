package com.melvedor.util;

import android.os.Build;

/**
 * Android10以下通过utilcode获取，Android10及以上通过IdentifierHelper获取
 */

public class DeviceIdHelper {
    /**
     * 获取deviceId
     *
     * @return
     */
    public static String getDeviceId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return IdentifierHelper.getIdentifier();
        }
        return com.blankj.utilcode.util.h.b();
    }
}
