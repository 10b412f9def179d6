package com.melvedor.hub;

import cn.dow.android.listener.DataListener;

/** Hands a DOW offer request's answer on to the screen that asked. */
public class AdListCallback implements DataListener {
    private final DataListener listener;

    public AdListCallback(DataListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Object... data) {
        listener.onResponse(data);
    }

    @Override
    public void onError(String message) {
        listener.onError(message);
    }
}
