// Stand-in for the DianJoy SDK (not served by any registry): progress of DOW.init.
package cn.dow.android.listener;

public interface DLoadListener {
    void onStart();
    void onSuccess();
    void onLoading();
    void onFail();
}
