package com.melvedor.model;

public class TopAwardBean {
    private int type;
    private int award_num;

    public int getType() {
        return type;
    }

    public int getAward_num() {
        return award_num;
    }
}
