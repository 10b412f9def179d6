/*
 * Plays a video from the URL intent extra in a VideoView with the stock MediaController, starting
 * as soon as the activity is created. When playback completes and the TYPE extra was nonzero, the
 * string video_finish is stored under the VIDEO_FINISH key through SpStore. With TYPE missing or
 * 0, nothing is recorded.
 */
package com.melvedor.mvp.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import com.melvedor.R;
import com.melvedor.util.SpStore;

/**
 * 播放视频
 */
public class VideoActivity extends AppCompatActivity {

  private AppCompatImageView newsComeBack;
  private String videoUrl;
  private VideoView videoPlayer;

  public static final String VIDEO_FINISH = "video_finish";
  /**
   * Comes from the TYPE extra and defaults to 0 when it is absent; 0 means a finished video is not
   * recorded.
   */
  private int type;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    videoUrl = intent.getStringExtra("URL");
    type = intent.getIntExtra("TYPE", 0);
    setContentView(R.layout.activity_video_player);
    init(videoUrl);
  }

  private void init(String mUrl) {
    //获取控件id
    videoPlayer = (VideoView) this.findViewById(R.id.video_player);
    //地址转换
    videoPlayer.setVideoURI(Uri.parse(mUrl));
    //使用Android自带的控制器
    MediaController localMediaController = new MediaController(VideoActivity.this);
    videoPlayer.setMediaController(localMediaController);
    //  VideoView获取焦点
    videoPlayer.requestFocus();
    //开始播放视频
    videoPlayer.start();
    // The listener is attached after start() and runs when playback reaches the end; the early
    // return skips the record for type 0.
    videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mediaPlayer) {
        if (type == 0) {
          return;
        }
        Log.e("tag", "视频播放结束了");
        SpStore.getInstance(VideoActivity.this).putString2(VIDEO_FINISH, VIDEO_FINISH);
      }
    });
  }
}
