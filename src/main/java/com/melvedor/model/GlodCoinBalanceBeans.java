package com.melvedor.model;

import java.util.List;

public class GlodCoinBalanceBeans {
    private String coin;
    private int today_coin;
    private List<HistoryDatasBean> history_datas;

    public String getCoin() {
        return coin;
    }

    public int getToday_coin() {
        return today_coin;
    }

    public List<HistoryDatasBean> getHistory_datas() {
        return history_datas;
    }

    public static class HistoryDatasBean {
        private String memo;
        private String coin;
        private String created_at;

        public String getMemo() {
            return memo;
        }

        public String getCoin() {
            return coin;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
