package com.melvedor.model;

import java.util.List;

public class ASODetailBean {
    private int type;
    private String keyword;
    private String logo;
    private String price;
    private String rank;
    private String tip;
    private int try_time;
    private int award_time;
    private int less_time;
    private List<String> sample_pic;
    private String package_name;
    private MarketBean market;

    public int getType() {
        return type;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice() {
        return price;
    }

    public String getRank() {
        return rank;
    }

    public String getTip() {
        return tip;
    }

    public int getTry_time() {
        return try_time;
    }

    public int getAward_time() {
        return award_time;
    }

    public int getLess_time() {
        return less_time;
    }

    public List<String> getSample_pic() {
        return sample_pic;
    }

    public String getPackage_name() {
        return package_name;
    }

    public MarketBean getMarket() {
        return market;
    }
}
