// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): playback data handed to player callbacks.
package com.draralio.sdk.player.entity;

public class PlayData {
}
