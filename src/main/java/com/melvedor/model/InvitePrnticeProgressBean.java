package com.melvedor.model;

import java.util.List;

public class InvitePrnticeProgressBean {
    private List<InviteListBean> invite_list;

    public List<InviteListBean> getInvite_list() {
        return invite_list;
    }

    public static class InviteListBean {
        private String uid;
        private String name;
        private String mobile;
        private String avatar;
        private int notice_status;
        private StepBean reg;
        private StepBean cpa;
        private StepBean sign_in;
        private StepBean gaoe;
        private StepBean granpa;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getNotice_status() {
            return notice_status;
        }

        public StepBean getReg() {
            return reg;
        }

        public StepBean getCpa() {
            return cpa;
        }

        public StepBean getSign_in() {
            return sign_in;
        }

        public StepBean getGaoe() {
            return gaoe;
        }

        public StepBean getGranpa() {
            return granpa;
        }
    }

    public static class StepBean {
        private String desc;
        private String money;
        private int status;

        public String getDesc() {
            return desc;
        }

        public String getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }
    }
}
