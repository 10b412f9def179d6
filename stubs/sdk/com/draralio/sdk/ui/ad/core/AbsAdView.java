// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): base of the network-specific ad views: the activity, the entity being filled and the
// listener told about the result.
package com.draralio.sdk.ui.ad.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.ui.ad.core.listener.AdListener;
import com.draralio.sdk.ui.ad.entity.AdEntity;

public abstract class AbsAdView {
    protected Activity mActivity;
    protected AdEntity mAdEntity;
    protected AdListener mAdListener;

    public AbsAdView(AbsAd ad) {
    }

    protected abstract void request();

    public abstract void show(ViewGroup parent, AdListener listener);

    protected abstract void pause();

    public abstract void destroy();

    /**
     * Lets the network handle clicks on the given views; false leaves click handling to the caller.
     */
    public boolean registerInteraction(boolean isVideo, AdEntity adEntity, ViewGroup parent, View jumpView) {
        return false;
    }
}
