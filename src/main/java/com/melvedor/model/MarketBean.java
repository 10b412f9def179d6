package com.melvedor.model;

public class MarketBean {
    private String market_name;
    private String market_logo;
    private String package_name;
    private String download_url;

    public String getMarket_name() {
        return market_name;
    }

    public String getMarket_logo() {
        return market_logo;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getDownload_url() {
        return download_url;
    }
}
