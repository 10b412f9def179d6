package com.melvedor.model;

import java.util.List;

/**
 * Gson reads the server keys type, remain_num and apply_status; their accessors keep the
 * callers' names (getTaskType, getRemainNum, getApplyStatus).
 */
public class OfficeTaskBean {
    private int id;
    private int type;
    private String product;
    private String logo;
    private String price;
    private String score;
    private List<String> tags;
    private int remain_num;
    private int apply_status;
    private String url;

    public int getId() {
        return id;
    }

    public int getTaskType() {
        return type;
    }

    public void setTaskType(int type) {
        this.type = type;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice() {
        return price;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getRemainNum() {
        return remain_num;
    }

    public int getApplyStatus() {
        return apply_status;
    }

    public String getUrl() {
        return url;
    }
}
