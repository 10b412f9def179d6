package com.selmedex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.selmedex.sdk.category.gaoead.JieTuAd;
import com.selmedex.sdk.common.bean.SmallCodeBean;
import com.selmedex.sdk.common.listener.GaoEListener;

/**
 * Task page opened by JieTuAd (extras url, appkey, uid, adType). The page hands the mini program
 * back as JSON through window.JieTuAd.onSmallCode(json) or reports a failure through
 * onError(msg); either goes to the listener stored under "gaoEListener".
 */
public class WebViewJieTuActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new Bridge(), "JieTuAd");
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    private GaoEListener listener() {
        return JieTuAd.listeners == null ? null : JieTuAd.listeners.get("gaoEListener");
    }

    private class Bridge {
        @JavascriptInterface
        public void onSmallCode(final String json) {
            runOnUiThread(() -> {
                GaoEListener listener = listener();
                if (listener != null) {
                    listener.onSuccess(JSON.parseObject(json, SmallCodeBean.class, Feature.SupportNonPublicField));
                }
            });
        }

        @JavascriptInterface
        public void onError(final String msg) {
            runOnUiThread(() -> {
                GaoEListener listener = listener();
                if (listener != null) {
                    listener.onError(msg);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
