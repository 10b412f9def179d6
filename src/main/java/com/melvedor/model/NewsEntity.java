package com.melvedor.model;

import java.util.List;

public class NewsEntity {
    private String nid;
    private String chaid;
    private String title;
    private String author;
    private long pubtime;
    private String url;
    private List<String> show_img;
    private int show_type;
    private int is_precious;

    public String getNid() {
        return nid;
    }

    public String getChaid() {
        return chaid;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public long getPubtime() {
        return pubtime;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getShow_img() {
        return show_img;
    }

    public int getShow_type() {
        return show_type;
    }

    public int getIs_precious() {
        return is_precious;
    }
}
