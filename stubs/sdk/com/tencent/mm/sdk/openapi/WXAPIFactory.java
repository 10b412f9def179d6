// Stand-in for the old WeChat SDK (not served by any registry): WeChat is not reachable, so registerApp and
// sendReq answer false (not sent); a request is only logged.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return false;
            }

            public boolean sendReq(SendMessageToWX.Req req) {
                Log.i("WXAPI", "sendReq " + req.transaction + " scene " + req.scene + " not sent");
                return false;
            }
        };
    }
}
