// Stand-in for the DianJoy SDK (not served by any registry): download and install progress of an offer's app.
package cn.dow.android.listener;

public interface DownloadListener {
    void onDownloadStart(int appId);
    void onProgressChange(int appId, long fileSize, long downedSize);
    void onDownloadSuccess(int appId);
    void onDownloadFailed(int appId, String failReason);
    void onInstallSuccess(int appId);
}
