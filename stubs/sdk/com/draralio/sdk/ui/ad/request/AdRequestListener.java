// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): result of a request to an ad network.
package com.draralio.sdk.ui.ad.request;

import com.draralio.sdk.ui.ad.entity.AdEntity;

public interface AdRequestListener {
    void onSuccess(AdEntity ad);

    void onFail(String code, String msg);
}
