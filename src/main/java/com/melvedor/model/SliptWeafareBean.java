package com.melvedor.model;

public class SliptWeafareBean {
    private int id;
    private String title;
    private String pic;
    private String link;
    private int benefit_nums;
    private String benefit_tags;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }

    public int getBenefit_nums() {
        return benefit_nums;
    }

    public String getBenefit_tags() {
        return benefit_tags;
    }
}
