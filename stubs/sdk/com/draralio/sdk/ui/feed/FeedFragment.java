// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): the video feed page of one channel. Without the SDK's content server it shows only an empty
// notice with the channel name.
package com.draralio.sdk.ui.feed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralio.sdk.entity.Channel;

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
        TextView empty = new TextView(getContext());
        empty.setGravity(Gravity.CENTER);
        Channel channel = (Channel) getArguments().getSerializable("channel");
        empty.setText(channel.getName() + "：暂无内容");
        return empty;
    }
}
