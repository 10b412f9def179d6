/*
 * Pairs an int coin amount with a String link, both behind plain accessors; the amount reads 0 and
 * the link null until set.
 */
package com.melvedor.model;

/**
 * 摇一摇可以领取的现金和广告信息
 */

public class SharkCouponCoin {

    private int award_coin;
    private String adv_link;

    public int getAward_coin() {
        return award_coin;
    }

    public void setAward_coin(int award_coin) {
        this.award_coin = award_coin;
    }

    public String getAdv_link() {
        return adv_link;
    }

    public void setAdv_link(String adv_link) {
        this.adv_link = adv_link;
    }
}
