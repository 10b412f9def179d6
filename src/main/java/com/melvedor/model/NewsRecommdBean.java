package com.melvedor.model;

import java.util.List;

public class NewsRecommdBean {
    private int reward_nums;
    private int limit_nums;
    private int has_award;
    private List<RelatedNewsBean> related_news;

    public int getReward_nums() {
        return reward_nums;
    }

    public int getLimit_nums() {
        return limit_nums;
    }

    public int getHas_award() {
        return has_award;
    }

    public List<RelatedNewsBean> getRelated_news() {
        return related_news;
    }

    public static class RelatedNewsBean {
        private String nid;
        private String chaid;
        private String title;
        private String author;
        private long pubtime;
        private String h5url;
        private List<String> show_img;
        private String show_type;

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

        public String getH5url() {
            return h5url;
        }

        public List<String> getShow_img() {
            return show_img;
        }

        public String getShow_type() {
            return show_type;
        }
    }
}
