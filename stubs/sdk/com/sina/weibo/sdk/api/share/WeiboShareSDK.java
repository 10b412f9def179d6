// Stand-in for the Weibo SDK v3 (not served by any registry): Weibo is not reachable, so registerApp and
// sendRequest answer false (not sent); a request is only logged.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            public boolean registerApp() {
                return false;
            }

            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                Log.i("WeiboShare", "sendRequest " + request.transaction + " not sent");
                return false;
            }
        };
    }
}
