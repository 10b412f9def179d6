package com.melvedor.net;

import java.util.LinkedHashMap;

/**
 * Form fields of one ApiClient request, sent in the order they were put.
 */
public class RequestParams extends LinkedHashMap<String, Object> {

    public RequestParams() {
    }

    public RequestParams(String key, String value) {
        put(key, value);
    }
}
