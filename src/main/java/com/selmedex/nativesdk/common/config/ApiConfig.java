package com.selmedex.nativesdk.common.config;

/**
 * Base addresses of the ad server; AdRequestHandler picks one by the stored "isdebug" flag.
 */
public class ApiConfig {
    public static final String BASE_URL = "https://ad.example/";
    public static final String DEBUG_BASE_URL = "https://ad-test.example/";
}
