/*
 * Mutable holder for share settings. The award count, limit and coin amount are ints, and the
 * share text, logo and URL are Strings, each behind a plain getter and setter.
 */
package com.melvedor.model;

public class ShareBean {

    private int award_num;
    /**
     * No code here compares award_num with limit_num or keeps either non-negative; ints read 0 and
     * Strings null until set.
     */
    private int limit_num;
    private int coin;
    private String share_content;
    private String share_logo;
    private String share_url;

    public int getAward_num() {
        return award_num;
    }

    public void setAward_num(int award_num) {
        this.award_num = award_num;
    }

    public int getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(int limit_num) {
        this.limit_num = limit_num;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_logo() {
        return share_logo;
    }

    public void setShare_logo(String share_logo) {
        this.share_logo = share_logo;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

}
