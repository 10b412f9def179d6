// Stand-in for the Weibo SDK v3 (not served by any registry): a saved login; only the user id is kept.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
