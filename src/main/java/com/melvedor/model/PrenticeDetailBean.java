package com.melvedor.model;

import java.util.List;

public class PrenticeDetailBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String uid;
        private String mobile;
        private String bonus_parent;
        private String forecast_bonus_parent;
        private int notice_status;

        public String getUid() {
            return uid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBonus_parent() {
            return bonus_parent;
        }

        public String getForecast_bonus_parent() {
            return forecast_bonus_parent;
        }

        public int getNotice_status() {
            return notice_status;
        }
    }
}
