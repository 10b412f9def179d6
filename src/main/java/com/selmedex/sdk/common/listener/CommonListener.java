package com.selmedex.sdk.common.listener;

public interface CommonListener {
    void onError(String err);
}
