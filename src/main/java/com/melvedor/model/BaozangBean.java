/*
 * Carries five integer coin and award counters that default to 0. Nothing ties them together, so a
 * bound such as has_award_num staying at or below limit_award_num is not enforced here.
 */
package com.melvedor.model;

public class BaozangBean {
    private int last_coin;
    private int next_coin;
    private int limit_award_num;
    private int has_award_num;
    private int award_coin;

    public int getLast_coin() {
        return last_coin;
    }

    public void setLast_coin(int last_coin) {
        this.last_coin = last_coin;
    }

    public int getNext_coin() {
        return next_coin;
    }

    public void setNext_coin(int next_coin) {
        this.next_coin = next_coin;
    }

    public int getLimit_award_num() {
        return limit_award_num;
    }

    public void setLimit_award_num(int limit_award_num) {
        this.limit_award_num = limit_award_num;
    }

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
