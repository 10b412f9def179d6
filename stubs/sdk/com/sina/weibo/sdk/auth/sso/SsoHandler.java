// Stand-in for the Weibo SDK v3 (not served by any registry): Weibo login is not reachable, so a web login
// is logged and answered with onCancel on the main thread.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorizeWeb(final WeiboAuthListener listener) {
        Log.i("SsoHandler", "authorizeWeb: no Weibo login, cancelled");
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
    }
}
