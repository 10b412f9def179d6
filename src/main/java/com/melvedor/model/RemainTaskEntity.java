package com.melvedor.model;

import java.util.List;

public class RemainTaskEntity {
    private int task_id;
    private String product;
    private String logo;
    private String desc;
    private List<String> tags;
    private String package_name;
    private String download;

    public int getTask_id() {
        return task_id;
    }

    public String getProduct() {
        return product;
    }

    public String getLogo() {
        return logo;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getDownload() {
        return download;
    }
}
