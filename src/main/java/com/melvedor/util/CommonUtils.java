/*
 * Static helpers that screens call directly. They compute an MD5 hex digest and convert dp to
 * pixels. They also configure a WebView, decide whether a URL belongs in a WebView, and launch
 * WebRedirectActivity with WebPageParams packed into intent extras. The rest open the
 * customer-service screen with the logged-in user's details from UserSession and hide the soft
 * keyboard. The class keeps no state of its own. The web helpers depend on AppConfigHelper for the
 * JavaScript bridge name and on extra key strings that form the contract with WebRedirectActivity.
 */
package com.melvedor.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;
import com.melvedor.app.AppConfigHelper;
import com.melvedor.init.InitKey;
import com.melvedor.model.NewUserBean;
import com.melvedor.mvp.ui.activity.WebRedirectActivity;
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.hub.CustomWebViewDownloadListener;

import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用工具类
 */
public class CommonUtils {

    public static Context getAppContext() {
        return null;
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset. A null
     * argument also ends in null, because the NullPointerException from getBytes is caught inside
     * the try.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            byte[] input = string.getBytes();
            MessageDigest md5s = MessageDigest.getInstance("MD5");
            md5s.update(input);
            hash = md5s.digest();

            StringBuilder hex = new StringBuilder();
            for (byte aHash : hash) {
                // A byte below 0x10 would print as one hex digit, so a leading zero keeps every
                // byte at two characters. For example 0x0A becomes "0a" rather than "a", which
                // keeps the result at 32 characters.
                if ((aHash & 0xff) < 0x10) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(aHash & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Turns on JavaScript and exposes jsClient under the configured bridge name, then enables file
     * and content access, DOM storage, databases and geolocation. It also sets a wide viewport,
     * network-only loading and a download listener, and optionally blocks network images.
     * Precondition: the WebView's own context must be an Activity, because the download listener
     * is built from a cast of it.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    public static void initWebSettings(Context context, WebView webView, Object jsClient, boolean isBlockNetworkImage) {
        WebSettings webSettings = webView.getSettings();

        // When settings are null the method returns before anything is applied, including the
        // JavaScript bridge and the download listener.
        if (null == webSettings) return;


        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        // The configured value is cast to String, so a non-String entry under that key throws
        // ClassCastException here.
        webView.addJavascriptInterface(jsClient, (String) AppConfigHelper.getValue(InitKey.JAVASCRIPT_INTERFACE_NAME));

        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCachePath(context.getFilesDir().getAbsolutePath() + "/webcache");
        webSettings.setGeolocationDatabasePath(context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Every page load goes to the network and ignores the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A WebView created with a non-Activity context, such as the application context, throws
        // ClassCastException at this cast.
        webView.setDownloadListener(new CustomWebViewDownloadListener((Activity) webView.getContext()));
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(isBlockNetworkImage);


        webView.setLayerType(View.LAYER_TYPE_NONE, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, compatibility mode lets an https page load some http content in
            // the way a modern browser would.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Returns true for any http or https URL. For any other string it returns true only when the
     * WebView's current URL contains it and it is longer than 30 characters. For example a
     * 9-character custom-scheme link is false, while a 40-character string found inside the
     * current page URL is true. A null or empty url is false.
     */
    public static boolean isWebUrl(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (URLUtil.isNetworkUrl(url)) { //是否为http/https地址
            return true;
        } else {
            String reqUrl = webView.getUrl();
            if (!TextUtils.isEmpty(reqUrl) && reqUrl.contains(url) && (url.length() > 30)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 打开新网页
     *
     * @param context
     * @param url
     * @param showTitle
     */
    public static void openWebPage(Context context, String url, boolean showTitle) {
        // The short form passes showTitle plus fixed true, true, false for the remaining
        // WebPageParams constructor arguments.
        openWebPage(context, new WebPageParams(url, showTitle, true, true, false));
    }



    /**
     * An empty or null URL launches nothing. Every WebPageParams field is copied into an extra,
     * and the key strings must match what WebRedirectActivity reads. From an Activity the page
     * starts for result with the fixed request code 10302; any other context uses a plain
     * startActivity and gets no result.
     */
    public static void openWebPage(Context context, WebPageParams webPageParams) {
        if (TextUtils.isEmpty(webPageParams.getUrl()))
            return;
        Intent intent = new Intent(context, WebRedirectActivity.class);
        intent.putExtra("url", webPageParams.getUrl());
        intent.putExtra("showTitle", webPageParams.getShowTitle());
        intent.putExtra("BlockNetworkImage", webPageParams.getBlockNetworkImage());
        intent.putExtra("showProgress", webPageParams.getShowProgress());
        intent.putExtra("singleMode", webPageParams.getSingleMode());
        intent.putExtra("activityType", webPageParams.getActivityType());
        intent.putExtra("titleBannershow", webPageParams.getTitleBannerShow());
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 10302);
        } else {
            context.startActivity(intent);
        }
    }


    /**
     * 打开新网页
     *
     * @param context
     * @param webPageParams
     * @param REQUEST_REFRESH_DATA
     */
    public static void openWebPage(Context context, WebPageParams webPageParams, int REQUEST_REFRESH_DATA) {
        // Same as the two-argument form, except the caller supplies the request code so its
        // onActivityResult can tell this page's result apart.
        if (TextUtils.isEmpty(webPageParams.getUrl()))
            return;
        Intent intent = new Intent(context, WebRedirectActivity.class);
        intent.putExtra("url", webPageParams.getUrl());
        intent.putExtra("showTitle", webPageParams.getShowTitle());
        intent.putExtra("BlockNetworkImage", webPageParams.getBlockNetworkImage());
        intent.putExtra("showProgress", webPageParams.getShowProgress());
        intent.putExtra("singleMode", webPageParams.getSingleMode());
        intent.putExtra("activityType", webPageParams.getActivityType());
        intent.putExtra("titleBannershow", webPageParams.getTitleBannerShow());
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_REFRESH_DATA);
        } else {
            context.startActivity(intent);
        }
    }


    /**
     * 打开客服
     *
     * @param context
     * @param title
     * @param uri
     * @param source
     */
    public static void openCustomerService(Context context, String title, String uri, String source) {
        // Builds the consult source and lets the user close the session and leave the queue. When
        // someone is logged in, it registers their uid and a JSON array of profile fields before
        // opening the service screen. A logged-out user enters without any user info being set
        // here.
        ConsultSource consulteSource = new ConsultSource(uri, source, "custom information string");
        //Pass in a session life cycle control object
        SessionLifeCycleOptions options = new SessionLifeCycleOptions();
        options.setCanCloseSession(true)
                .setCanQuitQueue(true)
                .setQuitQueuePrompt("您已退出聊天");
        consulteSource.sessionLifeCycleOptions = options;
        NewUserBean user = UserSession.getUser();
        // isLoggedIn and getUser each parse the stored user separately, so the null check on user
        // is still needed for the fields used below.
        if (UserSession.isLoggedIn() && user != null) {
            YSFUserInfo info = new YSFUserInfo();
            info.userId = user.getUid();
            try {
                JSONArray infoArray = new JSONArray();
                JSONObject obj = new JSONObject();
                obj.put("key", "mobile_phone");
                obj.put("hidden", false);
                infoArray.put(obj);
                obj = new JSONObject();
                obj.put("key", "avatar");
                obj.put("value", user.getAvatar());
                infoArray.put(obj);
                obj = new JSONObject();
                obj.put("index", 1);
                obj.put("key", "sex");
                obj.put("label", "性别");
                // Only the gender string "1" maps to the male label; any other value, including
                // null, maps to the female label.
                obj.put("value", "1".equals(user.getGender()) ? "男" : "女");
                infoArray.put(obj);
                info.data = infoArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Unicorn.setUserInfo(info);
        }
        Unicorn.openServiceActivity(context, title, consulteSource);
    }

   //隐藏键盘
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument only reports whether the input method is active at all. A
        // null editText skips hiding, because the window token comes from that view.
        boolean isOpen = imm.isActive();
        if (isOpen && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
