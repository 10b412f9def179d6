/*
 * Holds three integer award counters and prints them through toString, for example
 * CoinBean{coin_award_limit=50, limit_num=3, has_award_num=1}. The class never compares the
 * counters with one another.
 */
package com.melvedor.model;

public class CoinBean {
    private int coin_award_limit;
    private int limit_num;
    private int has_award_num;

    public int getCoin_award_limit() {
        return coin_award_limit;
    }

    public void setCoin_award_limit(int coin_award_limit) {
        this.coin_award_limit = coin_award_limit;
    }

    public int getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(int limit_num) {
        this.limit_num = limit_num;
    }

    public int getHas_award_num() {
        return has_award_num;
    }

    public void setHas_award_num(int has_award_num) {
        this.has_award_num = has_award_num;
    }

    /**
     * Fields that were never set print as 0, because int fields default to zero.
     */
    @Override
    public String toString() {
        return "CoinBean{" +
                "coin_award_limit=" + coin_award_limit +
                ", limit_num=" + limit_num +
                ", has_award_num=" + has_award_num +
                '}';
    }
}
