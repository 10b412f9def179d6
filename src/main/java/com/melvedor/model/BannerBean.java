package com.melvedor.model;

import java.io.Serializable;

/**
 * Serializable because NewHomeBean, which holds a list of these, is.
 */
public class BannerBean implements Serializable {
    private String pic;
    private String link;
    private String link_type;
    private String android_type;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getAndroid_type() {
        return android_type;
    }
}
