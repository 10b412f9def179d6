// Stand-in for the Qiyu customer-service SDK (not served by any registry): keeps the init data and user;
// there is no support service, so opening the chat is only logged.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

public class Unicorn {
    private static String appKey;
    private static YSFUserInfo userInfo;

    public static void init(Context context, String key, YSFOptions options, UnicornImageLoader imageLoader) {
        appKey = key;
    }

    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    public static void logout() {
        userInfo = null;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.i("Unicorn", "no customer service: " + title + " from " + source.uri
                + (userInfo == null ? "" : " user " + userInfo.userId));
    }
}
