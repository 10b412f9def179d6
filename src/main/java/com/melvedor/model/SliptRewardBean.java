/*
 * Extends BaseBean with a coin amount held as a String and a BannerBean, each behind a plain
 * getter and setter with no checks.
 */
package com.melvedor.model;

public class SliptRewardBean extends BaseBean {

    private String award_coin;

    private BannerBean adv_banner;

    public String getAward_coin() {
        return award_coin;
    }

    public void setAward_coin(String award_coin) {
        this.award_coin = award_coin;
    }

    public BannerBean getAdv_banner() {
        return adv_banner;
    }

    public void setAdv_banner(BannerBean adv_banner) {
        this.adv_banner = adv_banner;
    }
}
