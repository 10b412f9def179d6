/*
 * Receives the result of one click-tracking request sent by reportClicks and discards it.
 */
package com.selmedex.nativesdk.common.request;

import com.selmedex.nativesdk.common.callback.StringCallback;

class ClickCallback implements StringCallback {
    final AdRequestHandler owner;

    ClickCallback(AdRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {

    }
}
