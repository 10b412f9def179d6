package com.melvedor.net;

import com.melvedor.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Result of an ApiClient request, called on the main thread. The reply's data comes to the
 * onSuccess matching its type; any failure calls onFailure (a server status first calls
 * onServerError); onFinish always comes last.
 */
public class JsonCallback2 {

    public void onSuccess(JSONObject data) {
    }

    public void onSuccess(JSONArray data) {
    }

    public void onServerError(int status, String msg) {
        ToastUtil.showToast(msg);
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}
