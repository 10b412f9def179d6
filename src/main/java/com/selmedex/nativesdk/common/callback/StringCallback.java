/*
 * Single-method callback that hands one String result back to its caller.
 */
package com.selmedex.nativesdk.common.callback;

public interface StringCallback {
    void onResult(String result);
}
