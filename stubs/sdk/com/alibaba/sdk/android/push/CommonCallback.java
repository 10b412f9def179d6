// Stand-in for the Aliyun push SDK (not served by any registry): result callback of the push service.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);
    void onFailed(String errorCode, String errorMessage);
}
