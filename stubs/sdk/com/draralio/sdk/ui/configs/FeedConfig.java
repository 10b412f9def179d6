// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): feed settings; the item click listener decides what a tap on a video does.
package com.draralio.sdk.ui.configs;

import android.content.Context;

import com.draralio.sdk.entity.MediaInfo;

public class FeedConfig {
    private static final FeedConfig INSTANCE = new FeedConfig();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        boolean onItemClick(Context context, MediaInfo info);
    }

    public static FeedConfig getInstance() {
        return INSTANCE;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
}
