/*
 * Callback with one method, fun2, which the ad row views call after handling a tap.
 */
package com.selmedex.sdk.common.listener;

public interface ListListener {

    void fun2();
}
