/*
 * Single-method callback signalled when an operation finishes, carrying no value.
 */
package com.selmedex.nativesdk.common.callback;

public interface VoidCallback {
    void onComplete();
}
