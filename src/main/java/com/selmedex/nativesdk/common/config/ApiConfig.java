package com.selmedex.nativesdk.common.config;

/**
 * Base addresses of the ad server (the release one can be set with the "selmedex.ad" system
 * property); the requests pick one by the stored "isdebug" flag.
 */
public class ApiConfig {
    public static final String BASE_URL = System.getProperty("selmedex.ad", "https://ad.example/");
    public static final String DEBUG_BASE_URL = "https://ad-test.example/";
}
