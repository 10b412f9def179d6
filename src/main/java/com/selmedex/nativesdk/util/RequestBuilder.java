package com.selmedex.nativesdk.util;

import java.util.HashMap;

/**
 * Builds the request body: the device and ad parameters plus the app key.
 */
public class RequestBuilder {
    public static Object build(String appKey, HashMap<String, Object> params) {
        HashMap<String, Object> body = new HashMap<>(params);
        body.put("appkey", appKey);
        return body;
    }
}
