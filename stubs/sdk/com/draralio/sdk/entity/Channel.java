// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): a feed channel.
package com.draralio.sdk.entity;

import java.io.Serializable;

public class Channel implements Serializable {
    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
