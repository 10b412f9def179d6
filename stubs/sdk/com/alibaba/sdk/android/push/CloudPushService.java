// Stand-in for the Aliyun push SDK (not served by any registry): the push channel the app registers with.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void setLogLevel(int level);
    void register(Context context, CommonCallback callback);
    String getDeviceId();
    String getUTDeviceId();
    void listTags(int target, CommonCallback callback);
    void bindTag(int target, String[] tags, String alias, CommonCallback callback);
    void unbindTag(int target, String[] tags, String alias, CommonCallback callback);
}
