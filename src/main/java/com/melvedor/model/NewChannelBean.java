package com.melvedor.model;

import java.util.List;

public class NewChannelBean {
    private List<AllChannelBean> all_channel;

    public List<AllChannelBean> getAll_channel() {
        return all_channel;
    }

    public static class AllChannelBean {
        private String chaid;
        private String chaname;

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
    }
}
