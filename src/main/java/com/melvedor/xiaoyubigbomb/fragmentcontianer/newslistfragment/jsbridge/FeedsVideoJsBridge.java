/*
 * Bridges a WebView video player's JavaScript to FeedsVideoDetailActivity. It reports the network
 * type to the page and forwards play, pause and finish events to drive the activity's countdown. A
 * recommended-video event replaces the current activity with a new one. Play and pause must
 * alternate for the countdown to restart, since the paused flag gates the resume. The first-start
 * time is kept for the final 20 second check.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.melvedor.util.ToastUtil;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.FeedsVideoDetailActivity;
import com.draralio.sdk.entity.MediaInfo;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js bridge
 */

public class FeedsVideoJsBridge {

    /**
     * Set by a pause or an early finish, and cleared by the next start, which restarts the
     * countdown.
     */
    private boolean paused;
    /**
     * Ensures startTime and the initial countdown happen on the first start event only.
     */
    private boolean firstStart = true;
    /**
     * Epoch milliseconds. startTime is taken once at the first start, so the elapsed time at
     * finish also includes any paused spans.
     */
    private long endTime = 0, startTime = 0;
    private FeedsVideoDetailActivity activity;
    private WebView webView;


    public FeedsVideoJsBridge(FeedsVideoDetailActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }


    /**
     * 获取当前网络状态
     *
     * @return none_network other 4G wifi
     */
    @JavascriptInterface
    public String networkType() {
        // JavascriptInterface methods run on a WebView background thread; this only queries system
        // state, so it needs no UI thread hop.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    // Every mobile connection reports as "4G", whatever its actual generation.
                    return "4G";
                case ConnectivityManager.TYPE_WIFI:
                    return "wifi";
                default:
                    return "other";
            }
        }
        // Reached when there is no active network or it is not connected.
        return "none_network";

    }


    /**
     * 推荐短视频
     */
    @JavascriptInterface
    public void onRecommendVideoInfo(final String json) {

        if (!TextUtils.isEmpty(json)) {
            // Activity start and finish must happen on the UI thread, not the JavaScript bridge
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonobject = new JSONObject(json);
                        // getLong and getString throw JSONException on a missing key, so one
                        // absent field skips navigation entirely; the exception is only printed.
                        long duration = jsonobject.getLong("duration");
                        String h5_url = jsonobject.getString("h5_url");
                        String title = jsonobject.getString("title");
                        String video_id = jsonobject.getString("video_id");
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.setDuration(duration);
                        mediaInfo.setH5_url(h5_url);
                        mediaInfo.setTitle(title);
                        mediaInfo.setVideo_id(video_id);
                        Intent intent = new Intent(activity, FeedsVideoDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("feeds_video", mediaInfo);
                        intent.putExtra("feeds_video_bundle", bundle);
                        // Bundle key "feeds_video" inside extra "feeds_video_bundle" is what the
                        // receiving activity must read.
                        ActivityUtils.startActivity(intent);
                        // Finishing after starting the new one replaces this screen instead of
                        // stacking another detail page on it.
                        activity.finish();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }


    /**
     * 视频开始播放
     */
    @JavascriptInterface
    public void onVideoStart(String json) {
        // On the first start, the clock is recorded and the countdown begins.
        if (firstStart) {
            startTime = Calendar.getInstance().getTimeInMillis();
            activity.countDown();
            firstStart = false;
        }

        // Resumes the countdown after a pause or an early finish.
        if (paused) {
            activity.countDown();
            paused = false;
        }

    }

    /**
     * 视频暂停播放
     */
    @JavascriptInterface
    public void onVideoPause(String json) {

        // Stops the activity's countdown. The paused flag makes the next start resume it.
        activity.setmDisposable();
        paused = true;
    }

    /**
     * 视频播放完毕
     */
    @JavascriptInterface
    public void onVideoFinish(String json) {

        endTime = Calendar.getInstance().getTimeInMillis();
        // For example, finishing 15000 ms after the first start fails (15000 < 20000), so a toast
        // shows and the countdown stops. At 20000 ms or more, fullProgress is called.
        if (endTime - startTime >= 20 * 1000) {
            activity.fullProgress();
        } else {
            ToastUtil.showToast("浏览进度太快了");
            activity.setmDisposable();
            // Marking paused lets a replay's start event restart the countdown.
            paused = true;
        }


    }


}
