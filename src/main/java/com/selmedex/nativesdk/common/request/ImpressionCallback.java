/*
 * Receives the result of one impression-tracking request sent by reportImpressions; the response
 * body is ignored.
 */
package com.selmedex.nativesdk.common.request;

import com.selmedex.nativesdk.common.callback.StringCallback;

class ImpressionCallback implements StringCallback {
    final AdRequestHandler owner;

    ImpressionCallback(AdRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {

    }
}
