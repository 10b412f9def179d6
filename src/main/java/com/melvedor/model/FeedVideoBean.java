/*
 * Holds three integer video award counters that default to 0. The class only stores them and
 * applies no limit between limit_video_num and award_video_num.
 */
package com.melvedor.model;

public class FeedVideoBean {
    private int limit_video_num;
    private int award_video_num;
    private int has_award;

    public int getLimit_video_num() {
        return limit_video_num;
    }

    public void setLimit_video_num(int limit_video_num) {
        this.limit_video_num = limit_video_num;
    }

    public int getAward_video_num() {
        return award_video_num;
    }

    public void setAward_video_num(int award_video_num) {
        this.award_video_num = award_video_num;
    }

    public int getHas_award() {
        return has_award;
    }

    public void setHas_award(int has_award) {
        this.has_award = has_award;
    }
}
