/*
 * Keeps at most one PlayerView inside a container view and drives it. play releases any earlier
 * player through reset, builds a new PlayerView, adds it to the container and starts the media.
 * pause and resume do nothing until play has run, and reset also shows the overlay container
 * again.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.player.PlayerView;
import com.draralio.sdk.player.UserCallback;

/**
 * 视频播放器的帮助类
 */

public class VideoPlayerHelper {

    //播放器需要依赖的容器
    private final ViewGroup container;
    /**
     * reset calls setVisibility on this view, so it must not be null.
     */
    private final ViewGroup overlayContainer;
    //context对象载体
    private final Context context;
    //播放器
    private PlayerView player;
    //存储媒体文件的对象
    private MediaInfo mediaInfo;


    /**
     * A null container throws at once; the context comes from the container so the player is
     * created in the same context.
     */
    public VideoPlayerHelper(ViewGroup container, ViewGroup overlayContainer) {
        if (container == null)
            throw new RuntimeException("player must have a container");
        this.container = container;
        this.overlayContainer = overlayContainer;
        context = this.container.getContext();
    }

    public void play(MediaInfo mediaInfo, UserCallback playerCallback) {
        // A null mediaInfo is ignored, leaving any current player running.
        if (mediaInfo != null) {
            // Clearing first keeps only one PlayerView in the container at a time.
            reset();
            this.mediaInfo = mediaInfo;
            //初始化一个播放器
            player = new PlayerView(context);
            //给播放器添加一个状态回调
            player.addUserCallback(playerCallback);
            //设置播放器控制栏样式
            player.setControllerStyle(1);
            //把播放器添加到container中
            container.addView(player);
            //播放媒资
            player.play(mediaInfo);
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }


    public void reset() {
        overlayContainer.setVisibility(View.VISIBLE);
        if (player != null) {
            player.release();
            player = null;
        }
        // removeAllViews drops every child of the container, not just the player.
        container.removeAllViews();
    }

    public boolean isPlaying() {
        // false when no player exists, e.g. before play or after reset.
        return player != null && player.isPlaying();
    }

}
