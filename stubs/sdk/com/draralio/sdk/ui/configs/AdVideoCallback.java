// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): video ad events.
package com.draralio.sdk.ui.configs;

import com.draralio.sdk.ui.ad.entity.AdEntity;

public interface AdVideoCallback {
    void onVideoLoad(AdEntity ad);

    void onVideoError(int code, AdEntity ad);

    void onVideoAdStartPlay(AdEntity ad);

    void onVideoAdPaused(AdEntity ad);

    void onVideoAdContinuePlay(AdEntity ad);
}
