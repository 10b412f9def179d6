/*
 * Holds sign-in page data: an Advert with a picture and link, a list of SignList entries that each
 * pair a coin amount with a signed flag, and int counts for signed days and for today's and
 * tomorrow's coins. All members are plain accessors. Nothing here derives sign_days from the
 * has_sign flags or checks the list length against it.
 */
package com.melvedor.model;

import java.util.List;

/**
 * 签到页返回的数据
 */
public class SignInBean {

    private Advert adv_banner;
    /**
     * Null until set and kept by reference; its entries are instances of the inner SignList class
     * below.
     */
    private List<SignList> coin_array;
    private int sign_days;
    private int today_coin;
    private int tomorrow_coin;

    public Advert getAdv_banner() {
        return adv_banner;
    }

    public void setAdv_banner(Advert adv_banner) {
        this.adv_banner = adv_banner;
    }

    public List<SignList> getCoin_array() {
        return coin_array;
    }

    public void setCoin_array(List<SignList> coin_array) {
        this.coin_array = coin_array;
    }

    public int getSign_days() {
        return sign_days;
    }

    public void setSign_days(int sign_days) {
        this.sign_days = sign_days;
    }

    public int getToday_coin() {
        return today_coin;
    }

    public void setToday_coin(int today_coin) {
        this.today_coin = today_coin;
    }

    public int getTomorrow_coin() {
        return tomorrow_coin;
    }

    public void setTomorrow_coin(int tomorrow_coin) {
        this.tomorrow_coin = tomorrow_coin;
    }


    //广告栏实体
    public class Advert {

        /**
         * Advert is not static, so building one in code needs an enclosing SignInBean instance.
         */
        private String pic;
        private String link;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    //签到列表实体
    public class SignList {

        /**
         * SignList is also a non-static inner class, so each instance built in code is tied to an
         * enclosing SignInBean.
         */
        private int coin;
        private boolean has_sign;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public boolean isHas_sign() {
            return has_sign;
        }

        public void setHas_sign(boolean has_sign) {
            this.has_sign = has_sign;
        }
    }

}
