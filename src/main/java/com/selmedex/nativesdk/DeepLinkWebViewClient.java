/*
 * Decides, for each URL the WebView is about to open, whether the WebView loads it or the host
 * activity hands it to another app. A chain of scheme prefix checks runs in order, and a matching
 * app scheme is wrapped in an Intent and started through the activity, with the method returning
 * true. URLs starting with "http" fall through to normal loading, any other scheme is swallowed,
 * and every SSL error cancels the load.
 */
package com.selmedex.nativesdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

class DeepLinkWebViewClient extends WebViewClient {

    /**
     * Activity used to start every external Intent; fixed for the client's lifetime.
     */
    final NativeWebViewActivity activity;

    DeepLinkWebViewClient(NativeWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        //微信与支付宝相关协议
        if (url != null && url.startsWith("weixin://") && !url.startsWith("weixin://wap/pay?")) {
            Uri webpage = Uri.parse(url);
            // This Intent carries only data and no action; a missing handler is ignored and the
            // URL is still consumed.
            Intent weixinIntent = new Intent();
            weixinIntent.setData(webpage);
            try {
                activity.startActivity(weixinIntent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
        } else if (url.startsWith("pinduoduo://")) {
            // Launches only when AppUtils reports the package installed; otherwise a short toast
            // says so, and the URL is consumed without loading either way.
            if (AppUtils.isAppInstalled("com.xunmeng.pinduoduo")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } else {
                ToastUtils.showShort("未安装拼多多");
            }
            return true;
        } else if (url.startsWith("weixin://wap/pay?")) {
            final Intent weixinPayIntent = new Intent();
            weixinPayIntent.setAction(Intent.ACTION_VIEW);
            weixinPayIntent.setData(Uri.parse(url));
            try {
                activity.startActivity(weixinPayIntent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
        } else if (url.startsWith("alipays://platformapi/startApp?")) {
            final Intent alipayIntent = new Intent();
            alipayIntent.setAction(Intent.ACTION_VIEW);
            alipayIntent.setData(Uri.parse(url));
            try {
                activity.startActivity(alipayIntent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
        }

        //淘宝
        if (url != null && url.startsWith("taobao://")) {
            Uri parse = Uri.parse(url);
            Intent intent = new Intent();
            intent.setData(parse);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
        }

        //京东的 Uri Scheme：跳转京东主要是openapp.jdmobile://相关协议  判断本机上是否安装了此应用
        if (url != null && url.startsWith("openapp.jdmobile://")) {
            if (AppUtils.isAppInstalled("com.jingdong.app.mall")) {  //京东
                Uri parse = Uri.parse(url);
                Intent mJdIntent = new Intent();
                mJdIntent.setData(parse);
                activity.startActivity(mJdIntent);
                return true;
            } else {
                ToastUtils.showShort("未安装京东");
                return true;
            }

        }

        // 苏宁Uri Scheme
        if (url != null && url.startsWith("suning://")) {
            if (AppUtils.isAppInstalled("com.suning.mobile.ebuy")) {  //苏宁易购
                Uri parse = Uri.parse(url);
                Intent mSNIntent = new Intent();
                mSNIntent.setData(parse);
                activity.startActivity(mSNIntent);
                return true;
            } else {
                ToastUtils.showShort("未安装苏宁易购");
                return true;
            }
        }

        //美团的Uri Scheme
        if (url != null && url.startsWith("imeituan://")) {
            Uri parse = Uri.parse(url);
            Intent mMTIntent = new Intent();
            mMTIntent.setData(parse);
            try {
                activity.startActivity(mMTIntent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
        }

        //一号店
        if (url != null && url.startsWith("wccbyihaodian://")) {
            Uri parse = Uri.parse(url);
            Intent mWccbyihaodianIntent = new Intent();
            mWccbyihaodianIntent.setData(parse);
            try {
                activity.startActivity(mWccbyihaodianIntent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
        }

        // For unmatched URLs, anything starting with "http" (http and https) returns false so the
        // WebView loads it; other schemes, such as mailto:x, return true and are dropped silently.
        if (!url.startsWith("http")) {
            return true;
        }
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Delegating to the default returns null, so the WebView fetches every resource itself.
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling rejects the page on any certificate error, so the load stops instead of
        // proceeding.
        handler.cancel();
    }

}
