// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): the video player. The stand-in has no player engine: play shows the cover picture of the
// video, nothing ever plays, and no player events are sent.
package com.draralio.sdk.player;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.uibase.util.ImageLoader;

public class PlayerView extends FrameLayout {
    private final ImageView cover;

    public PlayerView(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addUserCallback(UserCallback callback) {
    }

    public void setControllerStyle(int style) {
    }

    public void play(MediaInfo info) {
        ImageLoader.loadWithDefault(cover, info.getImage(), android.R.color.black);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
    }

    public boolean isPlaying() {
        return false;
    }
}
