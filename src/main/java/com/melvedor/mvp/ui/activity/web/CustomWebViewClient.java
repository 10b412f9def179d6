package com.melvedor.mvp.ui.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvedor.api.DeviceHelper;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.api.retrofit.TransformerManager;
import com.melvedor.mvp.ui.activity.CreditActivity;
import com.melvedor.util.ActivityUtil;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CustomWebViewClient extends WebViewClient {

    private final WebPageView listener;
    private final Activity activity;
    private boolean redirecting = false;

    private Map<String, String> titleByUrl = new HashMap<String, String>();
    private boolean navigationBlocked = false;

    private boolean pageFinished = false;

    public CustomWebViewClient(WebPageView listener) {
        this.listener = listener;
        this.activity = this.listener.getActivity();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        if (TextUtils.isEmpty(url) || navigationBlocked) {
            return true;
        }

        if (handleCustomUrl(url)) {
            return true;
        }

        if (URLUtil.isNetworkUrl(url)) {
            return false;
        }

        return listener.requestOpenApp(url);
    }

    private boolean handleCustomUrl(String url) {
        boolean handled = true;
        if (!URLUtil.isNetworkUrl(url)) {//自定义url
            if ("app://cash.app.example".equals(url)) {//如果定义了自定义协议: 提现页面
                RetrofitUtils.getInstance().retrofitServer().duiba(DeviceHelper.getPreferences().getString("url_item", null))
                        .compose(TransformerManager.observableTransformer()).subscribe(new BaseObserver<Object>("duiba") {
                    @Override
                    protected void onSuccess(Object o) {
                        try {
                            JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(o));

                            if (!ActivityUtil.isActivityDead(activity)) {
                                String credit_url = jsonObject.optString("url", null);

                                Intent intent = new Intent(activity, CreditActivity.class);
                                intent.putExtra("url", credit_url);
                                intent.putExtra("navColor", "#2DBCFD");
                                intent.putExtra("titleColor", "#FFFFFF");
                                activity.startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (url.startsWith("app://share.app.example")) {//如果定义了自定义协议: 分享页面: 直接动原生
                Intent intent = new Intent("com.melvedor.share");
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } else {
                handled = false;
            }
        } else {
            handled = false;
        }
        return handled;
    }

    public void setRedirecting(boolean redirecting) {
        this.redirecting = redirecting;
    }

    @Override
    public void onPageFinished(WebView view, String url) {//加载玩页面
        if (url.equals(listener.getLoadUrl())) {
            if (!pageFinished) {
                ;
            }
        }

        pageFinished = true;
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书错误时取消加载
        handler.cancel();
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);

        String preTitle = titleByUrl.get(url);
        if (preTitle != null && !CommonUtils.isWebUrl(view, preTitle)) {
            listener.onGetTitle(view.getUrl(), preTitle);
        }
    }

    public void putTitle(String uri, String title) {
        titleByUrl.put(uri, title);
    }

    public void setNavigationBlocked(boolean block) {
        navigationBlocked = block;
    }
}
