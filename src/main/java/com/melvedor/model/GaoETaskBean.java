package com.melvedor.model;

import java.util.List;

public class GaoETaskBean {
    private String id;
    private String product;
    private String logo;
    private String price;
    private int remain_num;
    private List<String> tags;
    private String detail_url;

    public String getId() {
        return id;
    }

    public String getProduct() {
        return product;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice() {
        return price;
    }

    public int getRemain_num() {
        return remain_num;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getDetail_url() {
        return detail_url;
    }
}
