// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): player event callback.
package com.draralio.sdk.player;

import com.draralio.sdk.player.entity.PlayData;

public interface UserCallback {
    boolean event(int id, PlayData data, int errorCode);
}
