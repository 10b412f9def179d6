// Stand-in for the Aliyun push SDK (not served by any registry): Huawei channel; none exists here, so nothing registers.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class HuaWeiRegister {
    public static boolean register(Context context) {
        return false;
    }
}
