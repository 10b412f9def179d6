/*
 * Holds two integer award values, a count and a coin amount, each 0 until set; the class has no
 * logic beyond its accessors.
 */
package com.melvedor.model;

public class GaojiAwardBean {
    private int has_award_num;
    private int award_coin;

    public int getHas_award_num() {
        return has_award_num;
    }

    public void setHas_award_num(int has_award_num) {
        this.has_award_num = has_award_num;
    }

    public int getAward_coin() {
        return award_coin;
    }

    public void setAward_coin(int award_coin) {
        this.award_coin = award_coin;
    }
}
