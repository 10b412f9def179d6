/*
 * Base fragment that hosts a WebView inside a pull-to-refresh layout and loads a single page URL.
 * The URL comes from arguments, saved state or loadUrl, and is saved again with the title and a
 * resume flag. Link clicks never navigate in place: network URLs open through
 * CommonUtils.openWebPage, and share-prefixed URLs start a share intent. Page progress drives a
 * progress bar and ends the refresh spinner. A pause followed by a resume reloads the current URL,
 * and the WebView is detached and destroyed with the view.
 */
package com.melvedor.mvp.ui.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melvedor.R;
import com.melvedor.mvp.ui.activity.web.WebJavaScript;
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.mvp.ui.widget.view.MyWebView;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.LogUtil;
import com.melvedor.util.MySwipeRefreshLayout;

public abstract class WebFragment extends LoadingFragment implements WebJavaScript.WebJavaScriptListener {

    /**
     * 网页加载的地址
     */
    private String url = null;
    /**
     * pause后再resume时是否刷新网页
     */
    private boolean resumeFromPause = false;
    /**
     * 传递的标题
     */
    private String title;

    /*=============控件===============*/
    private MySwipeRefreshLayout refreshLayout;
    private ViewGroup webContainer;
    private MyWebView webView;
    private ProgressBar progressBar;
    private View upButton;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys match the ones onCreate reads back.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("loadUrl", url);
            outState.putString("title", title);
            outState.putBoolean("isResumeFromPause", resumeFromPause);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        // Arguments win here: when they carry a URL, only that URL is used, and the saved title
        // and resume flag are not restored.
        if (argument != null && argument.containsKey("loadUrl")) {
            url = argument.getString("loadUrl");
        } else if (savedInstanceState != null && savedInstanceState.containsKey("loadUrl")) {
            url = savedInstanceState.getString("loadUrl");
            title = savedInstanceState.getString("title");
            resumeFromPause = savedInstanceState.getBoolean("isResumeFromPause", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initWebView();
        // Nothing loads until a URL is available; a later loadUrl call can supply it.
        if (!TextUtils.isEmpty(url)) {
            LogUtil.debug("initLoadUrl:" + url);
            webView.loadUrl(url);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews(View view) {
        refreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refresh);
        webView = (MyWebView) view.findViewById(R.id.webview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        upButton = view.findViewById(R.id.upTop);
        webContainer = (ViewGroup) view.findViewById(R.id.fragment_web);

        refreshLayout.setColorSchemeResources(R.color.actionbar, R.color.yellow);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Geolocation is granted only to the page's own origin, and the false retain flag
                // means the choice is not remembered.
                callback.invoke(origin, isPageOrigin(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                updateProgress(view, newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Only a DNS lookup failure marks the network as not normal; every other error
                // code marks it normal.
                if (webView instanceof MyWebView) {
                    ((MyWebView) webView).setNetIsNormal(errorCode != ERROR_HOST_LOOKUP);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
                LogUtil.debug("WebFragment shouldOverrideUrlLoading:" + loadUrl);
                // Always returns true, so the WebView never follows a link itself. Non-network
                // URLs without the share prefix are dropped.
                if (loadUrl != null) {
                    if (!URLUtil.isNetworkUrl(loadUrl)) {
                        if (loadUrl.startsWith("app://share.app.example")) {
                            Intent intent = new Intent("com.melvedor.share");
                            intent.setData(Uri.parse(loadUrl));
                            getActivity().startActivity(intent);
                        }
                    } else {
                        CommonUtils.openWebPage(getActivity(), new WebPageParams(loadUrl, true, false, true, false));
                    }
                }
                return true;
            }
        });
        refreshLayout.setTouchSlop(300);
        // Pull-to-refresh reloads the current page, and updateProgress stops the spinner once
        // loading passes 60.
        refreshLayout.setOnRefreshListener(this::reloadPage);
    }

    private void reloadPage() {
        webView.reload();
    }

    private boolean isPageOrigin(String origin) {
        // Scheme, host and effective port must all match, case-insensitively. An empty origin or
        // no page URL denies.
        if (TextUtils.isEmpty(origin) || TextUtils.isEmpty(url)) return false;
        Uri requesting = Uri.parse(origin);
        Uri page = Uri.parse(url);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(requesting.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(requesting.getHost())
                && effectivePort(page) == effectivePort(requesting);
    }

    private static int effectivePort(Uri uri) {
        // A missing port falls back to the scheme default, so an https page URL with no port
        // matches an https origin with an explicit 443. Other schemes without a port give -1.
        int port = uri.getPort();
        if (port != -1) return port;
        if ("http".equalsIgnoreCase(uri.getScheme())) return 80;
        if ("https".equalsIgnoreCase(uri.getScheme())) return 443;
        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set by onPause and can also return from saved state. The reload goes through
        // loadUrl, which skips an empty URL.
        if (resumeFromPause) {
            loadUrl(url);
        }
        resumeFromPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumeFromPause = true;
    }

    /**
     * 更新进度条
     *
     * @param webView     WebView
     * @param newProgress 进度
     */
    private void updateProgress(WebView webView, int newProgress) {
        // The spinner stops once progress passes 60, before the page finishes; for example, 45
        // keeps it spinning and 61 stops it.
        if (refreshLayout.isRefreshing()) {
            if (newProgress > 60) {
                refreshLayout.setRefreshing(false);
            }
        }
        // Values of 1 or less and 100 hide the bar, so it shows only mid-load; for example, 45
        // shows it at 45.
        if (newProgress == 100 || newProgress <= 1) {
            progressBar.setVisibility(View.GONE);
        } else {
            if (progressBar.getVisibility() == View.GONE) progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }

    private void initWebView() {
        CommonUtils.initWebSettings(getActivity(), webView, createJavaScriptInterface(), false);
    }

    @Override
    public void onDestroyView() {
        // super runs first, hiding the loading dialog and unbinding. The WebView is then detached
        // from its container before destroy().
        super.onDestroyView();
        if (webContainer != null) {
            webContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Hook whose returned object is passed to CommonUtils.initWebSettings; subclasses can return a
     * different bridge object.
     */
    protected Object createJavaScriptInterface() {
        return new WebJavaScript(this);
    }

    @Override
    public void screenshot() {
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void loadUrl(String url) {
        LogUtil.info("loadUrl:" + url);
        // The call is ignored for an empty URL or before the view exists. Otherwise the URL is
        // remembered so onResume and saved state reuse it.
        if (!TextUtils.isEmpty(url) && webView != null) {
            this.url = url;
            webView.loadUrl(url);
        }
    }

    @Override
    public Activity getActivityInstance() {
        return getActivity();
    }
}
