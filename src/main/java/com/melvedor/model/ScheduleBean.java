package com.melvedor.model;

public class ScheduleBean {
    private int id;
    private String product;
    private String logo;
    private String price;
    private String tags;
    private String updated_at;
    private int apply_status;
    private String url;

    public int getId() {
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

    public String getTags() {
        return tags;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getApply_status() {
        return apply_status;
    }

    public String getUrl() {
        return url;
    }
}
