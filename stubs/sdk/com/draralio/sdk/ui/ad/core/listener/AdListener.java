// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): result of an ad request.
package com.draralio.sdk.ui.ad.core.listener;

import com.draralio.sdk.ui.ad.entity.AdEntity;

public interface AdListener {
    void onSuccess(AdEntity ad);

    void onNoAD(String msg);
}
