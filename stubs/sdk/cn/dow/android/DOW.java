// Stand-in for the DianJoy offer-wall SDK (not served by any registry): init succeeds locally; there is no
// offer server, so every list or detail request answers onError("no ad") on the main thread.
package cn.dow.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.dow.android.listener.DLoadListener;
import cn.dow.android.listener.DataListener;
import cn.dow.android.listener.DownloadListener;

import java.util.ArrayList;
import java.util.List;

public class DOW {
    private static DOW instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<DownloadListener> downloadListeners = new ArrayList<>();
    private String userId;

    public static synchronized DOW getInstance(Context context) {
        if (instance == null) instance = new DOW();
        return instance;
    }

    public void init() {
    }

    public void init(String userId, final DLoadListener listener) {
        this.userId = userId;
        main.post(() -> {
            listener.onStart();
            listener.onSuccess();
        });
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void onAOWLaunch() {
    }

    public void onAOWExit() {
    }

    public void onResume(Activity activity) {
    }

    public void getNormalAdList(Context context, int offset, DataListener listener) {
        noAd(listener);
    }

    public void getReopenAdList(Context context, int offset, DataListener listener) {
        noAd(listener);
    }

    public void getAdDetail(Context context, int adId, DataListener listener) {
        noAd(listener);
    }

    public void registerDownLoadListener(DownloadListener listener) {
        downloadListeners.add(listener);
    }

    public void unRegisterDownloadListener(DownloadListener listener) {
        downloadListeners.remove(listener);
    }

    private void noAd(final DataListener listener) {
        main.post(() -> listener.onError("no ad"));
    }
}
