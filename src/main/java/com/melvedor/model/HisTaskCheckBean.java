package com.melvedor.model;

import java.util.List;

public class HisTaskCheckBean {
    private String product;
    private String logo;
    private List<String> tags;
    private int status;
    private String url;

    public String getProduct() {
        return product;
    }

    public String getLogo() {
        return logo;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
