/*
 * Holds a reading income summary: a total as a String plus a list of TodayBanlanceBean rows, each
 * with a title, award time and price, all Strings.
 */
package com.melvedor.model;

import java.util.List;

public class ReadIncomeBean {

    private String total_newsincome;
    /**
     * Null until setToday_banlance runs and kept by reference, so callers must check for null
     * before iterating.
     */
    private List<TodayBanlanceBean> today_banlance;

    public String getTotal_newsincome() {
        return total_newsincome;
    }

    public void setTotal_newsincome(String total_newsincome) {
        this.total_newsincome = total_newsincome;
    }

    public List<TodayBanlanceBean> getToday_banlance() {
        return today_banlance;
    }

    public void setToday_banlance(List<TodayBanlanceBean> today_banlance) {
        this.today_banlance = today_banlance;
    }

    /**
     * Static nested, so rows can be created without an enclosing ReadIncomeBean instance.
     */
    public static class TodayBanlanceBean {

        private String title;
        private String award_time;
        private String price;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAward_time() {
            return award_time;
        }

        public void setAward_time(String award_time) {
            this.award_time = award_time;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
