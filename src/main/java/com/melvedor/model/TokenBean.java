package com.melvedor.model;

public class TokenBean {
    private CookieBean cookie;

    public CookieBean getCookie() {
        return cookie;
    }

    public static class CookieBean {
        private String android_token;
        private String v4_token_tag;
        private String android_identify;

        public String getAndroid_token() {
            return android_token;
        }

        public String getV4_token_tag() {
            return v4_token_tag;
        }

        public String getAndroid_identify() {
            return android_identify;
        }
    }
}
