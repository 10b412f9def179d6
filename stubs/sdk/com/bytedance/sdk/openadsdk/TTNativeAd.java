// Stand-in for the Pangle ad SDK (not served by any registry): a self-rendered ad's material.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTNativeAd {
    String getTitle();
    String getDescription();
    TTImage getIcon();
    List<TTImage> getImageList();
}
