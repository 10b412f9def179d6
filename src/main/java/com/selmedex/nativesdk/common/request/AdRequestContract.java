/*
 * Pairs the two sides of an ad request: AdRequester fetches ads and reports clicks, and
 * ResponseListener receives each parsed AdResponse.
 */
package com.selmedex.nativesdk.common.request;

import com.selmedex.nativesdk.common.model.AdResponse;

import java.util.List;

public interface AdRequestContract {
    interface AdRequester {
        void requestAds(String appKey);

        void onAdClick(String appKey, String adId, List<String> clickUrls);
    }
    interface ResponseListener {
        void onResponse(AdResponse bean);
    }
}
