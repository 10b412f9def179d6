package com.melvedor.model;

public class GrowthTaskBean {
    private int level;
    private String title;
    private String pic;
    private double money;
    private int state;

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public double getMoney() {
        return money;
    }

    public int getState() {
        return state;
    }
}
