package com.melvedor.model;

import java.util.List;

public class HasInviteMobileBean {
    private List<MobileListBean> mobile_list;

    public List<MobileListBean> getMobile_list() {
        return mobile_list;
    }

    public static class MobileListBean {
        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
