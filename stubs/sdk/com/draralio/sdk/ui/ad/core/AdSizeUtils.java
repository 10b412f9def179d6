// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): width-to-height ratio of an ad picture (16:9 when the size is unknown).
package com.draralio.sdk.ui.ad.core;

public class AdSizeUtils {
    public static float getImageScale(int width, int height) {
        return width <= 0 || height <= 0 ? 16f / 9f : (float) width / height;
    }
}
