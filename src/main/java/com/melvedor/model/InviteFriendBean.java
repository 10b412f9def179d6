package com.melvedor.model;

import java.util.List;

public class InviteFriendBean {
    private User user;
    private String invite_show;
    private List<InviteEntity> invite_rank;
    private List<ScrollContentBean> scroll_content;

    public User getUser() {
        return user;
    }

    public String getInvite_show() {
        return invite_show;
    }

    public List<InviteEntity> getInvite_rank() {
        return invite_rank;
    }

    public List<ScrollContentBean> getScroll_content() {
        return scroll_content;
    }

    public static class User {
        private String qrcode;
        private String share_title;
        private String share_url;

        public String getQrcode() {
            return qrcode;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_url() {
            return share_url;
        }
    }

    public static class InviteEntity {
        private String mobile;
        private String invite_num;
        private double income;

        public String getMobile() {
            return mobile;
        }

        public String getInvite_num() {
            return invite_num;
        }

        public double getIncome() {
            return income;
        }
    }

    public static class ScrollContentBean {
        private String scroll_content;

        public String getScroll_content() {
            return scroll_content;
        }
    }
}
