// Stand-in for the Aliyun push SDK (not served by any registry): Xiaomi channel; none exists here, so nothing registers.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {
    public static boolean register(Context context, String appId, String appKey) {
        return false;
    }
}
