package com.melvedor.hub;

import cn.dow.android.listener.DownloadListener;

/** Hands DOW download and install progress on to the screen that registered it. */
public class InstallListener implements DownloadListener {
    private final DownloadListener listener;

    public InstallListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDownloadStart(int appId) {
        listener.onDownloadStart(appId);
    }

    @Override
    public void onProgressChange(int appId, long fileSize, long downedSize) {
        listener.onProgressChange(appId, fileSize, downedSize);
    }

    @Override
    public void onDownloadSuccess(int appId) {
        listener.onDownloadSuccess(appId);
    }

    @Override
    public void onDownloadFailed(int appId, String failReason) {
        listener.onDownloadFailed(appId, failReason);
    }

    @Override
    public void onInstallSuccess(int appId) {
        listener.onInstallSuccess(appId);
    }
}
