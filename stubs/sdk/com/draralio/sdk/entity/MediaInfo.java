// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): one video of the feed.
package com.draralio.sdk.entity;

import java.io.Serializable;

public class MediaInfo implements Serializable {
    private String video_id;
    private String title;
    private String image;
    private String h5_url;
    private long duration;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
