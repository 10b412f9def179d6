package com.selmedex.sdk.common.bean;

/**
 * Reply to the task init request; code 0 carries the task page url.
 */
public class InitBean {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
