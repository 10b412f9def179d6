package com.melvedor.config;

/**
 * 分享平台的应用id(微博、微信、QQ), 发布时填入申请到的值
 */
public enum AppId {
    SINAID("YOUR_SINA_APP_KEY"),
    WEIXINID("YOUR_WX_APP_ID"),
    QQID("YOUR_QQ_APP_ID");

    private final String value;

    AppId(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
