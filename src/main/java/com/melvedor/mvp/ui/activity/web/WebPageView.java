/*
 * Callbacks WebViewController uses to reach its host: progress, titles, app-open requests, the
 * URL, the JavaScript object and the Activity.
 */
package com.melvedor.mvp.ui.activity.web;

import android.app.Activity;
import android.webkit.WebView;

public interface WebPageView {
    public void onLoadProgress(WebView view, int progress);
    public void onGetTitle(String url, String title);
    public boolean requestOpenApp(String url);
    public String getLoadUrl();
    public Object getJavaScriptObject();
    public Activity getActivity();
}
