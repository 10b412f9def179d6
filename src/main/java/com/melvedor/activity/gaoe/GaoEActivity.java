/*
 * Hosts one web page in a WebView, whose address comes from the launching intent or, after
 * recreation, from saved state. The activity closes itself when neither source supplies an
 * address. A chrome client drives the progress bar, asks the user about location requests, and
 * sends page file pickers to an image chooser; the chooser's result comes back through the
 * activity's onActivityResult. A view client decides for each navigation whether the page stays in
 * the view, the screen exits, another screen opens, or an outside app is offered. The back key
 * walks the page history before leaving, and page scripts reach the activity through the
 * WebJavaScript bridge.
 */
package com.melvedor.activity.gaoe;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melvedor.R;
import com.melvedor.mvp.ui.activity.CreditActivity;
import com.melvedor.activity.abstracts.BaseSwipeBackActivity;
import com.melvedor.activity.web.WebJavaScript;
import com.melvedor.activity.web.WebUrlMatcher;
import com.melvedor.net.ApiClient;
import com.melvedor.api.DeviceHelper;
import com.melvedor.net.JsonCallback2;
import com.melvedor.net.RequestParams;
import com.melvedor.event.BusEvent;
import com.melvedor.event.EventBus;
import com.melvedor.hub.CustomWebViewDownloadListener;
import com.melvedor.util.ActivityUtil;
import com.melvedor.util.DialogUtil;
import com.melvedor.util.AppUtil;
import com.melvedor.util.ImageLoaderUtil;
import com.melvedor.util.LogUtil;
import com.melvedor.util.ToastUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class GaoEActivity extends BaseSwipeBackActivity
        implements WebJavaScript.ActivityHost{

    /**
     * Appended to the app's internal files directory to form the WebView application cache path.
     */
    public static final String APP_CACAHE_DIRNAME = "/gaoe_webcache";
    /**
     * Request code shared by openChooser and UploadChromeClient.onActivityResult; the chooser
     * handling ignores results carrying any other code.
     */
    private static final int FILE_CHOOSER_RESULT_CODE=13;
    /*加载的网页*/
    private String mLoadUrl;
    private WebView wView;
    /**
     * Kept as a field so onActivityResult can hand picker results back to the client that launched
     * the picker.
     */
    private UploadChromeClient myWebChrome = null;
    private ProgressBar progressBar;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the address under the same "loadUrl" key that onCreate reads, so a recreated
        // activity without the intent extra still reloads the page.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("loadUrl", mLoadUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gao_e, true);

        // The intent extra takes priority over saved state. A missing or empty address finishes
        // the activity before any view is touched, so the rest of onCreate can rely on mLoadUrl
        // being non-empty.
        if (getIntent()!=null && getIntent().hasExtra("loadUrl")){
            mLoadUrl = getIntent().getStringExtra("loadUrl");
        }else if (savedInstanceState!=null && savedInstanceState.containsKey("loadUrl")){
            mLoadUrl = savedInstanceState.getString("loadUrl", null);
        }
        if (TextUtils.isEmpty(mLoadUrl)){
            finish();
            return;
        }
        wView = (WebView) findViewById(R.id.webview);
        progressBar= (ProgressBar) findViewById(R.id.progressBar);

        myWebChrome = new UploadChromeClient(this, progressBar);
        wView.setWebChromeClient(myWebChrome);

        wView.setWebViewClient(new RedirectWebViewClient(this));

        // 获取WebView的基本设置对象
        WebSettings settings = wView.getSettings();
        // Returning here leaves the views and clients set up but loads no page.
        if (settings == null) {
            return;
        }
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        // Gives page scripts a WebJavaScript object named XiaoyuApp and bound to this activity;
        // through it they reach the ActivityHost methods such as screenshot and
        // getActivityInstance.
        wView.addJavascriptInterface(new WebJavaScript(this), "XiaoyuApp");
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT>=19) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 开启DOM, 开启localStorage
        settings.setDatabaseEnabled(true);
        settings.setAppCachePath(getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", 0).getPath());
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);// 网页自适应屏幕
        settings.setLoadWithOverviewMode(true);// 网页自适应屏幕
        // Pages are fetched from the network on every load rather than from the HTTP cache, even
        // though app cache and DOM storage are enabled above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The cast assumes the WebView's context is an Activity.
        wView.setDownloadListener(new CustomWebViewDownloadListener((Activity) wView.getContext()));

        /**优先加载可视页面，当webkit初始解析dom树，生成渲染树树完成时还未加载图片资源便会显示内容，防止出现大片空白**/
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setBlockNetworkImage(false);
        // Uses a hardware layer on KitKat and newer and a software layer below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            wView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            wView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        wView.loadUrl(mLoadUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when onBackDown actually moved the WebView; otherwise the key gets
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && onBackDown()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Scans history backward from the entry before the current one, skips entries isGaoERedirect
     * flags, and jumps by the negative distance to the first entry kept. Example: with current
     * index 4 and entries 3 and 2 flagged, it calls goBackOrForward(-3) and lands on index 1. It
     * returns false when the view can't go back or every earlier entry is flagged.
     */
    private boolean onBackDown() {
        if (wView.canGoBack()){
            WebBackForwardList list = wView.copyBackForwardList();
            if (list!=null){
                int size = list.getSize();
                int current = list.getCurrentIndex();
                for (int i = current-1; i>=0; i--){
                    WebHistoryItem item = list.getItemAtIndex(i);
                    if (item!=null && isGaoERedirect(item.getUrl())) {
                        continue;
                    }
                    wView.goBackOrForward(-(current - i));
                    return true;
                }
            }
        }
        return false;
    }

    // Currently never reports a redirect, so no history entry is skipped
    private boolean isGaoERedirect(String url){
        if (URLUtil.isNetworkUrl(url)
                && TextUtils.isEmpty(DeviceHelper.getPreferences().getString("gaoe_host_", null))) {
        }
        return false;
    }

    @Override
    public Activity getActivityInstance() {
        return this;
    }

    /**
     * Title of the page shown now, which can differ from mLoadUrl after navigation.
     */
    public String getWebTitle() {
        return wView.getTitle();
    }

    /**
     * Returns the address the screen was opened with, not the current page; RedirectWebViewClient
     * compares hosts against this value.
     */
    public String getUrl() {
        return mLoadUrl;
    }

    @Override
    public void screenshot() {
        // Captures the window's decor view through its drawing cache and saves the bitmap under a
        // "xiaoyu" folder in the first external media directory. A save failure is only printed;
        // filePath stays null, so no toast or scan follows.
        getWindow().getDecorView().setDrawingCacheEnabled(true);
        Bitmap bitmap = getWindow().getDecorView().getDrawingCache();
        String filePath = null;
        try {
            filePath = ImageLoaderUtil.saveBitmap(getExternalMediaDirs()[0] + "/xiaoyu", true, bitmap);
        } catch (IOException e){
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(filePath)){
            ToastUtil.showToast("图片保存成功");
            // The media scan broadcast makes the saved image visible to gallery apps.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(filePath);
            mediaScanIntent.setData(Uri.fromFile(file));
            sendBroadcast(mediaScanIntent);
        }
    }

    void reloadUrl(){
        if (wView!=null)
            wView.reload();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to the chrome client, which ignores codes other than
        // FILE_CHOOSER_RESULT_CODE; request code 10303 also reloads the page.
        if (myWebChrome != null) {
            myWebChrome.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 10303) {
            reloadUrl();
        }
    }

    /**
     * Holds at most one pending callback of each kind: fileCallback from the openFileChooser
     * overloads (a single Uri) and filePathCallback from onShowFileChooser (a Uri array). Each
     * callback is cleared after one delivery.
     */
    private static class UploadChromeClient extends WebChromeClient {
        private ValueCallback<Uri> fileCallback;
        private ValueCallback<Uri[]> filePathCallback;

        private final ProgressBar progressBar;
        private final Activity activity;

        private UploadChromeClient(Activity activity, ProgressBar progressBar){
            this.activity = activity;
            this.progressBar = progressBar;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // The prompt can't be cancelled, so the callback is invoked once with the user's
            // choice; the false third argument means the decision is not retained.
            new AlertDialog.Builder(activity)
                    .setMessage(origin + " 请求获取您的位置")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is hidden at 1 or below and above 90, and shown and updated in between.
            // Example: 50 shows the bar at 50, and 95 hides it.
            if (newProgress>90 || newProgress<=1){
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility()==View.GONE){
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        }

        /**
         * Each of the three openFileChooser overloads stores the single-Uri callback and opens the
         * same image picker.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            fileCallback = uploadMsg;
            openChooser();
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            fileCallback = uploadMsg;
            openChooser();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            fileCallback = uploadMsg;
            openChooser();
        }

        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that filePathCallback will be answered later, from
            // onActivityResult.
            this.filePathCallback = filePathCallback;
            openChooser();
            return true;
        }

        private void openChooser() {
            // Asks for openable content of any image type through a system chooser; the activity's
            // onActivityResult forwards the result here.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
        }

        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            // Returns early for foreign request codes or when no callback is waiting. A cancelled
            // pick or a missing intent still delivers null, so the page's request completes.
            if (requestCode != FILE_CHOOSER_RESULT_CODE || (fileCallback==null && filePathCallback==null))
                return;
            Uri result = null;
            if (intent!=null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            // The array callback takes precedence; if both callbacks are set, fileCallback stays
            // pending.
            if (filePathCallback!=null){
                handleChooserResult(requestCode, resultCode, intent);
            } else if (fileCallback!=null){
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private void handleChooserResult(int requestCode, int resultCode, Intent intent){
            if (requestCode!=FILE_CHOOSER_RESULT_CODE || filePathCallback==null) return;
            Uri[] results = null;
            if (resultCode == RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    private static class RedirectWebViewClient extends WebViewClient{

        private final Activity activity;
        private Dialog dialog;

        public RedirectWebViewClient(Activity activity){
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.debug("shouldOverrideUrlLoading:" + url);
            boolean handled = false;
            if (!TextUtils.isEmpty(url)) {
                if (WebUrlMatcher.isExitUrl(url)) {
                    activity.finish();
                    BusEvent busEvent = new BusEvent(1, 105);
                    EventBus.getInstance().post(busEvent);
                    handled = true;
                } else if (WebUrlMatcher.isInternalUrl(url)) {
                    view.loadUrl(url);
                    handled = true;
                } else {
                    handled = handleUrl(url);
                }
            }
            return handled;
        }

        private boolean handleUrl(String url){
            // Starts as handled, so the cash and share branches always stop the WebView from
            // loading the URL.
            boolean handled = true;
            if (!URLUtil.isNetworkUrl(url)) {
                if ("app://cash.app.example".equals(url)) {
                    // Any earlier progress dialog is dismissed first, so the field holds only the
                    // newest one.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // The last argument makes the dialog cancelable with back, but cancelling does
                    // not stop the request.
                    dialog = ProgressDialog.show(activity, "", "跳转中...", false, true);

                    RequestParams params = new RequestParams();
                    params.put("item", DeviceHelper.getPreferences().getString("url_item", null));
                    ApiClient.request("androidauth/duibaurl", params, new JsonCallback2() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            // A response that arrives after the activity is gone is dropped, so no
                            // intent starts from a dead activity.
                            if (ActivityUtil.isActivityDead(activity)){
                                return;
                            }
                            String duibaUrl = response.optString("url", null);

                            Intent intent = new Intent(activity, CreditActivity.class);
                            intent.putExtra("url", duibaUrl);
                            intent.putExtra("navColor", "#2DBCFD");
                            intent.putExtra("titleColor", "#FFFFFF");
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onFinish() {
                            // Dismisses whatever dialog the field holds when the request ends and
                            // clears the field.
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                        }
                    });
                } else if (url.startsWith("app://share.app.example")) {
                    // Sends the whole URL as data on the custom com.melvedor.share action.
                    Intent intent = new Intent("com.melvedor.share");
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                } else {
                    handled = openExternalApp(url);
                }
            } else {
                // Pages of the host this screen opened stay in the view; others go to an outside
                // app.
                handled = !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(((GaoEActivity) activity).getUrl()).getHost()) && openExternalApp(url);
            }
            return handled;
        }

        /**
         * Resolves a VIEW intent for the URL. A target inside this app is started directly. Any
         * other target, or an own-app start that throws, gets a confirm dialog naming the target
         * app; confirming launches it, and a launch failure shows a toast. Every path returns
         * true, so the WebView never loads the URL itself, even when nothing resolves.
         */
        public boolean openExternalApp(final String url){
            final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            try {
                ComponentName resolve = intent.resolveActivity(activity.getPackageManager());
                if (resolve!=null){
                    try {
                        if (activity.getPackageName().equals(resolve.getPackageName())) {
                            try {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivityForResult(intent, 110);
                                return true;
                            } catch (SecurityException | ActivityNotFoundException e){
                            }
                        }
                        // If getAppName throws NameNotFoundException, the catch below swallows it
                        // and no dialog appears.
                        final String appLabel = AppUtil.getAppName(activity.getPackageManager(), resolve.getPackageName());
                        DialogUtil.showDialog(activity, null, "当前网页请求打开" + appLabel, "确定", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            activity.startActivityForResult(intent, 110);
                                        } catch (SecurityException | ActivityNotFoundException e){
                                            ToastUtil.showToast("打开" + appLabel + "失败");
                                        }
                                    }
                                });
                    } catch (PackageManager.NameNotFoundException e){
                    }
                }
            } catch (ActivityNotFoundException ignored){
            }
            return true;
        }
    }
}
