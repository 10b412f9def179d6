package com.melvedor.model;

import java.util.List;

public class SelectChannelBeans {
    private List<SelectChannelBean> select_channel;
    private List<OthersChannelBean> others_channel;

    public List<SelectChannelBean> getSelect_channel() {
        return select_channel;
    }

    public List<OthersChannelBean> getOthers_channel() {
        return others_channel;
    }

    public static class SelectChannelBean {
        private String chaid;
        private String chaname;
        private int status;

        public String getChaid() {
            return chaid;
        }

        public void setChaid(String chaid) {
            this.chaid = chaid;
        }

        public String getChaname() {
            return chaname;
        }

        public void setChaname(String chaname) {
            this.chaname = chaname;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public static class OthersChannelBean {
        private String chaid;
        private String chaname;
        private int status;

        public String getChaid() {
            return chaid;
        }

        public void setChaid(String chaid) {
            this.chaid = chaid;
        }

        public String getChaname() {
            return chaname;
        }

        public void setChaname(String chaname) {
            this.chaname = chaname;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
