package com.melvedor.util;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 读取保存的微博授权, 没有时返回null
 */
public class WeiboTokenStore {

    public static Oauth2AccessToken readToken(Context context) {
        String uid = context.getSharedPreferences("weibo_token", Context.MODE_PRIVATE).getString("uid", null);
        if (uid == null) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(uid);
        return token;
    }
}
