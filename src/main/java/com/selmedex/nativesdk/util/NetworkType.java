package com.selmedex.nativesdk.util;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * Connection code sent as "conn", with the same values as network_type: wifi 100, 2G to 4G as
 * their generation digit, none 0, anything else empty.
 */
public class NetworkType {
    public static String getNetworkType(Context context) {
        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_WIFI:
                return "100";
            case NETWORK_4G:
                return "4";
            case NETWORK_3G:
                return "3";
            case NETWORK_2G:
                return "2";
            case NETWORK_NO:
                return "0";
            default:
                return "";
        }
    }
}
