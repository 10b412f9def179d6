package com.melvedor.model;

public class VestState {
    private int hide_flag;
    private VestBean gaoe;
    private VestBean invite;
    private VestBean more;

    public int getHide_flag() {
        return hide_flag;
    }

    public VestBean getGaoe() {
        return gaoe;
    }

    public VestBean getInvite() {
        return invite;
    }

    public VestBean getMore() {
        return more;
    }

    public static class VestBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
