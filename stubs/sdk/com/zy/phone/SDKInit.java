// Stand-in for the com.zy.phone offer-wall SDK (not served by any registry): no offer service, so init is only logged.
package com.zy.phone;

import android.content.Context;
import android.util.Log;

public class SDKInit {
    public static void initAd(Context context, String appKey, String userId) {
        Log.d("SDKInit", "initAd " + appKey + " user " + userId);
    }
}
