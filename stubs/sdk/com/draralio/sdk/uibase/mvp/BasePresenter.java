// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): base of the SDK's presenters.
package com.draralio.sdk.uibase.mvp;

public interface BasePresenter {
}
