package com.melvedor.mvp.ui.activity.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.melvedor.MyApp;
import com.melvedor.model.NewUserBean;
import com.melvedor.mvp.ui.activity.AuthActivity;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.util.AppUtil;
import com.melvedor.util.LogUtil;
import com.melvedor.util.UserSession;

public class WebJavaScript {

    private static final String TAG = "WebJavaScript";

    private WebJavaScriptListener listener;

    public WebJavaScript(WebJavaScriptListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public String getAccessToken() {
        return UserSession.getToken();
    }

    @JavascriptInterface
    public String getUserId() {
        NewUserBean user = UserSession.getUser();

        return user != null ? user.getUid() : null;
    }

    @JavascriptInterface
    public int getPlatform() {
        return 1;
    }

    @JavascriptInterface
    public boolean isXiaoyu() {
        return true;
    }

    @JavascriptInterface
    public boolean isAppInstall(String packageName) {
        LogUtil.debug("JavaScriptObject isAppInstall" + packageName);
        return AppUtil.isPackageInstalled(packageName);
    }

    @JavascriptInterface
    public void openUrlWithBrowser(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        listener.getActivityInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    listener.getActivityInstance().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.debug("openUrlWithBrowser no handler " + url);
                }
            }
        });
    }

    @JavascriptInterface
    public void login() {
        listener.getActivityInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = listener.getActivityInstance();

                UserSession.logoutAndUnbindPush();
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    @JavascriptInterface
    public void auth() {
        listener.getActivityInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = listener.getActivityInstance();
                Intent intent = new Intent(activity, AuthActivity.class);
                activity.startActivityForResult(intent, 10303);
            }
        });
    }

    @JavascriptInterface
    public void finishActivity() {
        listener.getActivityInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.getActivityInstance().finish();
            }
        });
    }

    @JavascriptInterface
    public void shareBridge(final String title, final String content, final String url, final String pic) {
        listener.getActivityInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StringBuilder builder = new StringBuilder("app://share.app.example");
                builder.append("?title=").append(title == null ? "" : Uri.encode(title))
                        .append("&content=").append(content == null ? "" : Uri.encode(content))
                        .append("&url=").append(url == null ? "" : Uri.encode(url))
                        .append("&pic=").append(pic == null ? "" : Uri.encode(pic));

                Intent intent = new Intent("com.melvedor.share");
                intent.setData(Uri.parse(builder.toString()));

                listener.getActivityInstance().startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void screenshot(final String title, final String content, final String json) {
        listener.getActivityInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // shot_title, shot_content, json
                SharedPreferences.Editor editor = MyApp.getContext().getSharedPreferences("sharepreference_screenshot", 0).edit();
                editor.clear().commit();
                editor.putString("shot_title", title);
                editor.putString("shot_content", content);
                editor.putString("json", json);
                editor.commit();

                listener.screenshot();
            }
        });
    }

    @JavascriptInterface
    public void screenshot(final String shot_title, final String title, final String url, final String content) {
        listener.getActivityInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // shot_title, shot_content, shot_url
                SharedPreferences.Editor editor = MyApp.getContext().getSharedPreferences("sharepreference_screenshot", 0).edit();
                editor.clear().commit();
                editor.putString("shot_title", shot_title);
                editor.putString("shot_content", title);
                editor.putString("shot_url", url);
                editor.commit();

                listener.screenshot();
            }
        });
    }

    @JavascriptInterface
    public void screenshot(final String shot_title, final String title, final String url, final String content, final String url2) {
        listener.getActivityInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // shot_title, shot_content, shot_pic, shot_url
                SharedPreferences.Editor editor = MyApp.getContext().getSharedPreferences("sharepreference_screenshot", 0).edit();
                editor.clear().commit();
                editor.putString("shot_title", shot_title);
                editor.putString("shot_content", title);
                editor.putString("shot_pic", content);
                editor.putString("shot_url", url);
                editor.commit();

                listener.screenshot();
            }
        });
    }

    public interface WebJavaScriptListener {
        public Activity getActivityInstance();

        void screenshot();
    }
}
