/*
 * Binds MediaInfo items into RecyclerView rows showing a title, a cover image and a player area,
 * and forwards taps on the player area to the ItemClickListener given to the constructor.
 * onCreateViewHolder and onBindViewHolder only delegate to createItemView and bindItem. The bind
 * step casts the holder, so every holder it receives must have been built by createItemView.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.player;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvedor.R;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;
import com.draralio.sdk.uibase.util.ImageLoader;

public class VideoItem extends ItemViewHolder<MediaInfo, RecyclerView.ViewHolder> {
    /**
     * May be null; taps on the player area are then ignored.
     */
    ItemClickListener mediaAdapter;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createItemView(inflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position, MediaInfo item) {
        // Throws ClassCastException if the holder was not created by onCreateViewHolder of this
        // class.
        bindItem((VideoItem.VideoViewHolder) itemHolder, position, item);
    }
    public VideoItem(ItemClickListener mediaAdapter) {
        this.mediaAdapter = mediaAdapter;
    }

    /**
     * Caches the row's subviews and keeps the bound MediaInfo, so click handlers and the hosting
     * fragment can tell which item the row shows.
     */
    public  class  VideoViewHolder extends RecyclerView.ViewHolder{
        private   ImageView coverView;
        public   TextView titleView;
        public   ViewGroup playerContainer;
        public   ViewGroup contentContainer;
        public   ImageView playIcon;
        public MediaInfo mediaInfo;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.coverView = (ImageView) itemView.findViewById(R.id.cover);
            this.playerContainer = (ViewGroup) itemView.findViewById(R.id.layout_player);
            this.contentContainer = (ViewGroup) itemView.findViewById(R.id.layout_content);
            this.playIcon = (ImageView) itemView.findViewById(R.id.ic_play);
        }
    }

    public VideoViewHolder createItemView(LayoutInflater inflater, ViewGroup parent, int type) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.zl_item_videoview, parent, false);
        return new VideoViewHolder(view);
    }
    public void bindItem(VideoViewHolder videoHolder, int position, MediaInfo mediaInfo) {
        // With a null item nothing is rebound, so a recycled holder keeps its previous title,
        // cover and mediaInfo.
        if (mediaInfo != null) {
            videoHolder.mediaInfo = mediaInfo;
            videoHolder.titleView.setText(mediaInfo.getTitle());
            ImageLoader.loadWithDefault(videoHolder.coverView, mediaInfo.getImage(), R.drawable.yl_ui_bg_video_place_holder);
            // A new listener replaces the old one on each bind, and the listener field is read at
            // click time rather than at bind time.
            videoHolder.playerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaAdapter != null) {
                        mediaAdapter.onItemClick(videoHolder);
                    }
                }
            });

        }
    }


    public interface ItemClickListener
    {
        /**
         * Receives the whole holder so the handler can reach its containers, play icon and
         * mediaInfo.
         */
        void onItemClick(VideoItem.VideoViewHolder videoHolder);
    }
}
