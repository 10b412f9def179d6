// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): short-video settings; no video ad callback is set in the stand-in.
package com.draralio.sdk.ui.configs;

public class LittleVideoConfig {
    private static final LittleVideoConfig INSTANCE = new LittleVideoConfig();
    private AdVideoCallback adVideoCallback;

    public static LittleVideoConfig getInstance() {
        return INSTANCE;
    }

    public AdVideoCallback getAdVideoCallback() {
        return adVideoCallback;
    }
}
