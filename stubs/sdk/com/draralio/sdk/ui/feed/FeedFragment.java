// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): the video feed page of one channel. It lists the channel's
// videos from the SDK's content server (system property draralio.api; without it, or with no videos, it shows an empty notice with the channel
// name) and hands a tapped video to FeedConfig's item click listener.
package com.draralio.sdk.ui.feed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draralio.sdk.entity.Channel;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.littlevideo.LittleVideoPresenter;

import java.util.ArrayList;
import java.util.List;

public class FeedFragment extends Fragment {
    public static FeedFragment newInstance(Channel channel) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView page = new ScrollView(getContext());
        page.addView(list);
        Channel channel = (Channel) getArguments().getSerializable("channel");
        String api = System.getProperty("draralio.api");
        new Thread(() -> {
            List<MediaInfo> got = new ArrayList<>();
            if (api != null) {
                try {
                    got = LittleVideoPresenter.fetch(api + "yl/feed?channel_id=" + channel.getId());
                } catch (Exception e) {
                    // no answer: the empty notice
                }
            }
            List<MediaInfo> videos = got;
            new Handler(Looper.getMainLooper()).post(() -> show(list, channel, videos));
        }).start();
        return page;
    }

    private static void show(LinearLayout list, Channel channel, List<MediaInfo> videos) {
        if (videos.isEmpty()) {
            TextView empty = new TextView(list.getContext());
            empty.setGravity(Gravity.CENTER);
            empty.setText(channel.getName() + "：暂无内容");
            list.addView(empty);
        }
        for (MediaInfo m : videos) {
            TextView row = new TextView(list.getContext());
            row.setPadding(24, 24, 24, 24);
            row.setText(m.getTitle());
            row.setOnClickListener(v -> {
                FeedConfig.OnItemClickListener l = FeedConfig.getInstance().getOnItemClickListener();
                if (l != null) l.onItemClick(v.getContext(), m);
            });
            list.addView(row);
        }
    }
}
