package com.melvedor.model;

public class YugaoBean {
    private int id;
    private String keyword;
    private String price;
    private String start_date;
    private int limit_nums;
    private int subscribe_status;

    public int getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getPrice() {
        return price;
    }

    public String getStart_date() {
        return start_date;
    }

    public int getLimit_nums() {
        return limit_nums;
    }

    public int getSubscribe_status() {
        return subscribe_status;
    }
}
