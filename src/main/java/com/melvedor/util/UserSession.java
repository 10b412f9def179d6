/*
 * Stores the login session in DeviceHelper's preferences: three token strings, the user as JSON
 * under "user_info", and a phone number. A session counts as logged in only with both main tokens
 * and a stored user. The legacy UserBean in ApiClient2.userInfo is kept in step: saveUser reloads
 * it from the stored JSON and persistUserInfo writes its edits back. syncCookies copies the stored
 * tokens into WebView cookies. logout removes the two main tokens, the user and several other
 * keys, but leaves android_identify and the phone number.
 */
package com.melvedor.util;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.message.PushAgent;
import com.melvedor.api.DeviceHelper;
import com.melvedor.app.AppConfigHelper;
import com.melvedor.model.NewUserBean;
import com.melvedor.model.TokenBean;
import com.melvedor.model.UserBean;
import com.melvedor.net.ApiClient2;
import com.melvedor.mvp.ui.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * 这是针对用户登录信息的存储
 */
public class UserSession {


    public static void saveTokens(TokenBean token) {
        // A null token or cookie saves nothing. Each value is written by its own apply(), and
        // putting a null string removes that key.
        if (token == null || token.getCookie() == null)
            return;
        //保存Token
        DeviceHelper.getPreferences().edit().putString("token", token.getCookie().getAndroid_token()).apply();
        //保存新版token
        DeviceHelper.getPreferences().edit().putString("newToken", token.getCookie().getV4_token_tag()).apply();
        //保存新版android_identify
        DeviceHelper.getPreferences().edit().putString("android_identify", token.getCookie().getAndroid_identify()).apply();

    }

    public static String getToken() {
        return DeviceHelper.getPreferences().getString("token", "");
    }

    public static String getNewToken() {
        return DeviceHelper.getPreferences().getString("newToken", "");
    }

    public static String getAndroidIdentify() {
        return DeviceHelper.getPreferences().getString("android_identify", "");
    }

    /**
     * JSON is stored only when Gson produces a non-empty string, but reloadUserInfo runs either
     * way, so the legacy copy follows whatever user JSON is stored at that moment.
     */
    public static void saveUser(NewUserBean user) {
        if (user != null) {
            String userJson = GsonUtil.getInstance().toJson(user);
            if (!StringUtils.isEmpty(userJson))
                DeviceHelper.getPreferences().edit().putString("user_info", userJson).apply();
            reloadUserInfo();
        }
    }

    public static NewUserBean getUser() {
        // Parses the stored JSON afresh on each call with no caching; an empty entry yields null.
        String user = DeviceHelper.getPreferences().getString("user_info", "");
        if (!StringUtils.isEmpty(user)) {
            Type type = new TypeToken<NewUserBean>() {
            }.getType();
            return (NewUserBean) GsonUtil.getInstance().fromJson(user, type);
        }
        return null;
    }

    public static String getUserId() {
        NewUserBean user = getUser();
        return user == null ? null : user.getUid();
    }

    /**
     * 旧版页面的资料(ApiClient2.userInfo)从保存的登录信息重新读取
     */
    public static void reloadUserInfo() {
        try {
            // An empty stored string makes JSONObject throw, so after logout or before any save
            // the legacy copy becomes null.
            ApiClient2.userInfo = new UserBean(new JSONObject(DeviceHelper.getPreferences().getString("user_info", "")));
        } catch (JSONException e) {
            ApiClient2.userInfo = null;
        }
    }

    /**
     * 旧版页面改动的资料(ApiClient2.userInfo)写回保存的登录信息
     */
    public static void persistUserInfo() {
        UserBean info = ApiClient2.userInfo;
        if (info == null) {
            return;
        }
        try {
            // Starts from the stored JSON, defaulting to "{}", so unlisted fields survive. Only
            // the six listed keys are overwritten, and nickname is written under "name".
            JSONObject json = new JSONObject(DeviceHelper.getPreferences().getString("user_info", "{}"));
            json.put("uid", info.uid).put("name", info.nickname).put("gender", info.gender)
                    .put("avatar", info.avatar).put("birthday", info.birthday).put("mobile", info.mobile);
            DeviceHelper.getPreferences().edit().putString("user_info", json.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isLoggedIn() {

        // android_identify is not required; either missing main token or a missing user means
        // logged out.
        if (StringUtils.isEmpty(getToken()) || StringUtils.isEmpty(getNewToken()) || getUser() == null) {
            return false;
        }
        return true;
    }

    /**
     * Synchronized on the class so two concurrent logouts run one after the other. Each key is
     * removed in its own apply().
     */
    public static synchronized void logout() {
        LogUtil.error("user logout");
        Unicorn.logout();//网易七鱼：用户登出
        DeviceHelper.getPreferences().edit().remove("token").apply();
        DeviceHelper.getPreferences().edit().remove("newToken").apply();
        DeviceHelper.getPreferences().edit().remove("user_info").apply();
        DeviceHelper.getPreferences().edit().remove("info").apply();
        DeviceHelper.getPreferences().edit().remove("lose_task").apply();
        DeviceHelper.getPreferences().edit().remove("v4_invite").apply();
        // Clears every WebView cookie, not only the ones syncCookies set.
        CookieManager.getInstance().removeAllCookie();
    }


    public static void launchLogin(Activity activity, int actionCode) {
        // An already logged-in user gets a toast and no login screen.
        if (isLoggedIn()) {
            ToastUtil.showBottomToast("您已登录");
            return;
        }
        Intent loin = new Intent(activity, LoginActivity.class);
        // REORDER_TO_FRONT brings an existing LoginActivity forward instead of stacking a second
        // one; actionCode travels as the "action_code" extra.
        loin.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        loin.putExtra("action_code", actionCode);
        activity.startActivity(loin);
    }

    public static void saveUserPhone(String phone) {
        DeviceHelper.getPreferences().edit().putString("user_phone", phone).apply();
    }

    public static String getUserPhone() {
        // Defaults to null, unlike the token getters, which default to an empty string.
        String phone = DeviceHelper.getPreferences().getString("user_phone", null);
        return phone;
    }

    /**
     * Sets each non-empty stored token as a cookie on the fixed site address, so it should run
     * after saveTokens and before pages on that site load. File-scheme cookies are enabled as
     * well.
     */
    public static void syncCookies() {
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        if (!StringUtils.isEmpty(UserSession.getToken()))
            CookieManager.getInstance().setCookie("https://web.example/", "android_token=" + UserSession.getToken() + ";");
        if (!StringUtils.isEmpty(UserSession.getNewToken()))
            CookieManager.getInstance().setCookie("https://web.example/", "v4_token_tag=" + UserSession.getNewToken() + ";");
        if (!StringUtils.isEmpty(UserSession.getAndroidIdentify()))
            CookieManager.getInstance().setCookie("https://web.example/", "android_identify=" + UserSession.getAndroidIdentify() + ";");
    }

    /**
     * 退出登录同时删除alias
     */
    public static void logoutAndUnbindPush() {
        // The user must be read before logout(), because logout deletes "user_info" and with it
        // the uid needed to remove the alias.
        NewUserBean user = UserSession.getUser();
        if (user != null) {
            // Alias removal is asynchronous and its callback only logs; logout() runs right after
            // the request without waiting for the result.
            PushAgent.getInstance(AppConfigHelper.getApplication()).deleteAlias(user.getUid(), "xiaoyu", (isSuccess, message) -> {
                if (isSuccess && !StringUtils.isEmpty(message)) {
                    LogUtil.debug("alias token:" + message);
                }
            });
        }
        logout();
    }
}
