// Stand-in for the Pangle ad SDK (not served by any registry): a feed ad.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
