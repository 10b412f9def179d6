// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): an ad slot whose view classes (AbsAdView) load and show it.
package com.draralio.sdk.ui.ad.core;

public abstract class AbsAd {
}
