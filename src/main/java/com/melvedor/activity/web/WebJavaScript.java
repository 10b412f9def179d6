/*
 * Bridges JavaScript in a WebView to the app. JavaScript calls these methods off the UI thread, so
 * each method that touches the activity posts its work through the host's activity with
 * runOnUiThread. The host passed to the constructor supplies that activity and the screenshot
 * action. The screenshot overloads write their arguments to a private preferences file, commit it,
 * and only then call the host's screenshot. The getters return session data, a fixed platform code
 * and package checks directly on the calling thread.
 */
package com.melvedor.activity.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.melvedor.MyApp;
import com.melvedor.activity.AuthActivity;
import com.melvedor.mvp.ui.activity.LoginActivity;
import com.melvedor.util.UserSession;
import com.melvedor.util.AppUtil;
import com.melvedor.util.LogUtil;

/**
 * <pre>
 *     WebJavascript Interface Class
 * </pre>
 */
public class WebJavaScript {

    private static final String TAG = "WebJavaScript";

    /**
     * Every bridge method dereferences the host, so it must be non-null before the page calls any
     * of them.
     */
    public WebJavaScript(ActivityHost mActivity) {
        listener = mActivity;
    }

    private ActivityHost listener;

    @JavascriptInterface
    public int getPlatform() {
        // Always 1, whatever the device.
        return 1;
    }

    @JavascriptInterface
    public String getAccessToken() {
        return UserSession.getToken();
    }

    @JavascriptInterface
    public String getUserId() {
        // Reloads the session's user info first, then returns the uid; returns null when the
        // session holds no user.
        UserSession.reloadUserInfo();
        return UserSession.getUser() != null ? UserSession.getUser().getUid() : null;
    }

    @JavascriptInterface
    public boolean isXiaoyu() {
        // Always true.
        return true;
    }

    @JavascriptInterface
    public boolean isAppInstall(String packageName) {
        LogUtil.debug("JavaScriptObject isAppInstall" + packageName);
        // Answers for any package name the page passes in.
        return AppUtil.isPackageInstalled(packageName);
    }

    @JavascriptInterface
    public void openUrlWithBrowser(String url) {
        // 防空
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The view intent is started on the UI thread; when no installed app handles the URL, the
        // ActivityNotFoundException is only logged and the page gets no result.
        listener.getActivityInstance().runOnUiThread(new Runnable() {

            public void run() {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    listener.getActivityInstance().startActivity(i);
                } catch (ActivityNotFoundException e) {
                    LogUtil.debug(TAG + " openUrlWithBrowser no handler " + url);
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
                // MyApp.Logout runs before LoginActivity starts; the hosting activity itself is
                // not finished.
                MyApp.Logout(activity);
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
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
                // The outcome comes back to the host activity's onActivityResult under request
                // code 10303.
                activity.startActivityForResult(intent, 10303);
            }
        });
    }

    @JavascriptInterface
    public void finishActivity() {
        listener.getActivityInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ends the hosting activity, which closes the page as well.
                listener.getActivityInstance().finish();
            }
        });
    }

    /**
     * 如果字符串为null，转化为""。
     */
    @JavascriptInterface
    public void shareBridge(final String title, final String content, final String url,
            final String pic) {
        listener.getActivityInstance().runOnUiThread(new Runnable() {

            public void run() {
                // Each value is percent-encoded before it is appended, so spaces and '&' cannot
                // split the query; for example a title of "a b" becomes title=a%20b.
                StringBuilder sb = new StringBuilder();
                sb.append("app://share.app.example");
                sb.append("?title=" + (title == null ? "" : Uri.encode(title)));
                sb.append("&content=" + (content == null ? "" : Uri.encode(content)));
                sb.append("&url=" + (url == null ? "" : Uri.encode(url)));
                sb.append("&pic=" + (pic == null ? "" : Uri.encode(pic)));

                // Implicit intent with a custom action; if no app claims it, the failure is only
                // logged.
                Intent i = new Intent("com.melvedor.share");
                i.setData(Uri.parse(sb.toString()));
                try {
                    listener.getActivityInstance().startActivity(i);
                } catch (ActivityNotFoundException e) {
                    LogUtil.debug(TAG + " shareBridge no handler");
                }
            }
        });
    }

    @JavascriptInterface
    public void screenshot(final String shot_title, final String shot_content, final String json) {
        listener.getActivityInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The file is emptied and committed first, so keys left by another overload, such
                // as shot_url or shot_pic, do not leak into this screenshot. The new values are
                // committed synchronously before listener.screenshot() runs, so the host reads
                // them already stored.
                SharedPreferences share =
                        MyApp.getContext().getSharedPreferences("sharepreference_screenshot",
                                Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = share.edit();
                editor.clear().commit();
                editor.putString("shot_title", shot_title);
                editor.putString("shot_content", shot_content);
                editor.putString("json", json);
                editor.commit();

                listener.screenshot();
            }
        });
    }

    @JavascriptInterface
    public void screenshot(final String shot_title, final String shot_content,
            final String shot_url, final String shot_bitmaps) {
        listener.getActivityInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same clear-then-commit order as the other overloads; this one stores title,
                // content and shot_url.
                SharedPreferences share =
                        MyApp.getContext().getSharedPreferences("sharepreference_screenshot",
                                Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = share.edit();
                editor.clear().commit();
                editor.putString("shot_title", shot_title);
                editor.putString("shot_content", shot_content);
                editor.putString("shot_url", shot_url);
                editor.commit();

                listener.screenshot();
            }
        });
    }

    @JavascriptInterface
    public void screenshot(final String shot_title, final String shot_content, final String shot_url,
            final String shot_pic, final String shot_bitmaps) {
        listener.getActivityInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same clear-then-commit order; this one stores title, content, shot_pic and
                // shot_url.
                SharedPreferences share =
                        MyApp.getContext().getSharedPreferences("sharepreference_screenshot",
                                Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = share.edit();
                editor.clear().commit();
                editor.putString("shot_title", shot_title);
                editor.putString("shot_content", shot_content);
                editor.putString("shot_pic", shot_pic);
                editor.putString("shot_url", shot_url);
                editor.commit();

                listener.screenshot();
            }
        });
    }

    /**
     * getActivityInstance must return a live activity, because every UI-bound bridge call runs on
     * it. screenshot is called on the UI thread after the preferences commit.
     */
    public interface ActivityHost {
        Activity getActivityInstance();

        void screenshot();
    }

}
