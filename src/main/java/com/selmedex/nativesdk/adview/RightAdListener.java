/*
 * Reports a click for the view built by createRightView, forwarding this item's ad ID and click
 * URLs to the owning AdManager's requester on onComplete.
 */
package com.selmedex.nativesdk.adview;

import com.selmedex.nativesdk.common.callback.VoidCallback;
import com.selmedex.nativesdk.common.model.AdResponse;

class RightAdListener implements VoidCallback {
    final AdManager owner;
    private final AdResponse.AdItem item;

    RightAdListener(AdManager owner, AdResponse.AdItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onComplete() {
        owner.requester.onAdClick(owner.appKey, item.getAdId(), item.getClickUrls());
    }
}
