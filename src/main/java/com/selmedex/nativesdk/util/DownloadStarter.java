/*
 * When run, starts a DownloadTask on AsyncTask's shared thread pool with the held params' context,
 * app name, listener and URL, plus DownloadParams' static channel and notification ids.
 */
package com.selmedex.nativesdk.util;

import android.os.AsyncTask;

class DownloadStarter implements Runnable {
    final DownloadParams params;

    DownloadStarter(DownloadParams params) {
        this.params = params;
    }

    @Override
    public void run() {
        new DownloadTask(params.context, params.appName, DownloadParams.channelId, DownloadParams.notificationId,
                params.listener)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params.downloadUrl);
    }
}
