/*
 * Holds the signed-in user's profile, token and account figures, filled from a server JSON object.
 * The constructor runs initUser and then addValues on the same object. Later responses can be
 * merged either with addValues, for profile and income fields, or with copyLogin, for the login
 * fields.
 */
package com.melvedor.model;

import org.json.JSONObject;

public class UserBean {
    // union user info
    public String uid;
    public String nickname;
    public String gender;
    public String birthday;
    public String avatar;
    public String weibo;
    public String weixin;
    public String qq;

    public String master;    // Parent user id

    public String mobile;
    // user token
    public String token;
    // integral points
    public int money;
    public int fund;
    public int new_num = 0;
    public long balance = 0; //余额
    public long add_up = 0; //累计
    public String qrcode;//二维码
    public double todayincome;

    public UserBean(JSONObject obj) {
        // addValues runs second, so for keys read by both methods, its reading is the one kept.
        initUser(obj);
        addValues(obj);
    }

    private void initUser(JSONObject obj) {
        uid = obj.optString("uid", null);
        nickname = obj.optString("name", null);
        gender = obj.optString("gender", null);
        mobile = obj.optString("mobile", null);
        avatar = obj.optString("avatar", null);
        weibo = obj.optString("weibo", null);
        weixin = obj.optString("weixin", null);
        qq = obj.optString("qq", null);
        token = obj.optString("token", null);
        // money is read from "integral", with default 0.
        money = obj.optInt("integral", 0);
        fund = obj.optInt("fund");
        new_num = obj.optInt("new_num", 0);
        balance = obj.optLong("balance", 0);
        add_up = obj.optLong("add_up", 0);
        qrcode = obj.optString("qrcode", null);
        master = obj.optString("parent_id", null);
    }

    public void addValues(JSONObject obj) {
        // No fallback is given, so a missing key sets 0 rather than keeping the old value. The
        // string fields below likewise become null when their key is missing.
        balance = obj.optLong("balance");
        add_up = obj.optLong("add_up");
        nickname = obj.optString("name", null);
        birthday = obj.optString("birthday", null);
        gender = obj.optString("gender", null);
        weixin = obj.optString("weixin", null);
        mobile = obj.optString("mobile", null);

        // Accepts either an object holding "today_income" or a bare number under "todayincome".
        // Without the key, the field keeps its previous value. For example,
        // {"todayincome":{"today_income":3.5}} gives 3.5, and {"todayincome":2} gives 2.0.
        JSONObject  todayIncome = obj.optJSONObject("todayincome");
        if (todayIncome != null) {
            todayincome = todayIncome.optDouble("today_income", 0);
        } else if (obj.has("todayincome")){
            todayincome = obj.optDouble("todayincome", 0);
        }
    }

    /**
     * Runs initUser only, so birthday and todayincome keep the values set by earlier calls.
     */
    public void copyLogin(JSONObject obj) {
        initUser(obj);
    }
}
