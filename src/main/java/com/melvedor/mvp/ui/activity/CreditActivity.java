package com.melvedor.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melvedor.R;
import com.melvedor.mvp.ui.activity.abstracts.BaseActivity;

/**
 * 积分商城页面: 打开服务器给出的商城地址(url), 导航栏和标题用调用方给的颜色(navColor, titleColor)
 */
public class CreditActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
        TextView title = findViewById(R.id.credit_title);
        findViewById(R.id.credit_nav).setBackgroundColor(Color.parseColor(getIntent().getStringExtra("navColor")));
        title.setTextColor(Color.parseColor(getIntent().getStringExtra("titleColor")));
        findViewById(R.id.credit_back).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.credit_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // 商城内的链接(兑换)在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
