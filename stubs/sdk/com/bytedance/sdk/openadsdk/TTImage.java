// Stand-in for the Pangle ad SDK (not served by any registry): an image of an ad's material.
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();
}
