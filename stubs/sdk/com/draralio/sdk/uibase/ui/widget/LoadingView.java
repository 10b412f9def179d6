// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): full-page state of a list: loading, nothing to show, or no network (a tap retries).
package com.draralio.sdk.uibase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class LoadingView extends TextView {
    private OnRetryListener onRetryListener;
    private Type type;

    public enum Type {
        NODATA, NONET
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (type == Type.NONET && onRetryListener != null) {
                onRetryListener.onRetry();
            }
        });
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.onRetryListener = listener;
    }

    public void show() {
        type = null;
        setText("加载中...");
        setVisibility(VISIBLE);
    }

    public void show(Type type) {
        this.type = type;
        setText(type == Type.NONET ? "网络异常，点击重试" : "暂无内容");
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
