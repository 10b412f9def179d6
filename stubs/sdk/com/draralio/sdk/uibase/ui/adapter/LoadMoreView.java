// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): list footer telling that more items are loading or that there are no more; a tap asks
// for more.
package com.draralio.sdk.uibase.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class LoadMoreView extends TextView {
    public enum Type {
        LOADING, NODATA
    }

    public interface ClickListener {
        void onClick();
    }

    public LoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setVisibility(GONE);
    }

    public void setClickLisener(final ClickListener listener) {
        setOnClickListener(v -> listener.onClick());
    }

    public void show(Type type) {
        setText(type == Type.LOADING ? "加载中..." : "没有更多了");
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
