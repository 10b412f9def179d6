// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): client credentials and web style handed to the SDK.
package com.draralio.sdk.common.util;

public class FSDevice {
    public static class Client {
        static String accessKey;
        static String accessToken;
        static int webStyle;

        public static void setAccessKey(String key) {
            accessKey = key;
        }

        public static void setAccessTokey(String token) {
            accessToken = token;
        }

        public static void setWebStyle(int style) {
            webStyle = style;
        }
    }
}
