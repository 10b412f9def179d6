// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): the video player. The stand-in has no decoder: it shows the
// cover picture and keeps the play state and clock, telling the callbacks 2 (playing), 3 (paused) and 6 (finished, after the video's duration).
package com.draralio.sdk.player;

import android.content.Context;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PlayerView extends FrameLayout {
    private final ImageView cover;
    private final List<UserCallback> callbacks = new ArrayList<>();
    private final Runnable finish = () -> { playing = false; played = 0; tell(6); };
    private boolean playing;
    private long left, played, since;

    public PlayerView(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addUserCallback(UserCallback callback) {
        callbacks.add(callback);
    }

    public void setControllerStyle(int style) {
    }

    public void play(MediaInfo info) {
        ImageLoader.loadWithDefault(cover, info.getImage(), android.R.color.black);
        left = info.getDuration() * 1000;
        played = 0;
        start();
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        played += SystemClock.uptimeMillis() - since;
        removeCallbacks(finish);
        tell(3);
    }

    public void resume() {
        if (!playing && left > 0) start();
    }

    public void release() {
        playing = false;
        removeCallbacks(finish);
        callbacks.clear();
    }

    public boolean isPlaying() {
        return playing;
    }

    private void start() {
        playing = true;
        since = SystemClock.uptimeMillis();
        postDelayed(finish, Math.max(0, left - played));
        post(() -> { if (playing) tell(2); });
    }

    private void tell(int id) {
        for (UserCallback c : new ArrayList<>(callbacks)) c.event(id, new PlayData(), 0);
    }
}
