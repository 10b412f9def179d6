package com.selmedex.nativesdk.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.SparseArray;

import com.selmedex.nativesdk.common.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file into the app's download folder and shows the progress in a notification.
 * Running tasks are kept by notification id so that CancelNoticeReceiver can stop them.
 */
class DownloadTask extends AsyncTask<String, Integer, String> {
    static final SparseArray<DownloadTask> running = new SparseArray<>();
    private final Context context;
    private final String appName;
    private final String channelId;
    private final int notificationId;
    private final StringCallback listener;

    DownloadTask(Context context, String appName, String channelId, int notificationId, StringCallback listener) {
        this.context = context;
        this.appName = appName;
        this.channelId = channelId;
        this.notificationId = notificationId;
        this.listener = listener;
        running.put(notificationId, this);
    }

    @Override
    protected String doInBackground(String... urls) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), appName);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            long total = conn.getContentLength();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int last = -1;
                int n;
                while (!isCancelled() && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != last) {
                        last = progress;
                        publishProgress(progress);
                    }
                }
            }
            return isCancelled() ? null : file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        notify("正在下载 " + values[0] + "%", values[0], false, null);
    }

    @Override
    protected void onPostExecute(String path) {
        running.remove(notificationId);
        notify(path != null ? "下载完成，点击安装" : "下载失败", 100, path != null, path);
        if (listener != null) {
            listener.onResult(path);
        }
    }

    @Override
    protected void onCancelled(String path) {
        running.remove(notificationId);
        if (listener != null) {
            listener.onResult(null);
        }
    }

    private void notify(String content, int progress, boolean success, String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtils.showNotification(appName, content, notificationId, channelId, progress, 100, success, path);
        } else {
            NotificationUtils.showCompatNotification(appName, content, notificationId, progress, 100, success, path);
        }
    }
}
