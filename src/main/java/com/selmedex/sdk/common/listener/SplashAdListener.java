/*
 * Callback that reports a splash ad error message or the ad's dismissal.
 */
package com.selmedex.sdk.common.listener;

public interface SplashAdListener {
    void onError(String err);
    void onAdDismissed();
}
