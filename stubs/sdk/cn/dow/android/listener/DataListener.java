// Stand-in for the DianJoy SDK (not served by any registry): answer of an offer list or detail request.
package cn.dow.android.listener;

public interface DataListener {
    void onResponse(Object... data);
    void onError(String message);
}
