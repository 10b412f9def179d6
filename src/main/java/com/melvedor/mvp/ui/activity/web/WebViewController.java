/*
 * Attaches a WebChromeClient and a CustomWebViewClient to a WebView. Progress and titles are
 * passed on to a WebPageView, and geolocation prompts and file-chooser requests are handled here.
 * The constructor asks the listener for its Activity and JavaScript object, so the listener must
 * already be able to supply them. A file-chooser request stores its callback and opens an image
 * picker with request code 13. The host must forward onActivityResult so that the callback gets
 * the result and is cleared. Request code 10303 triggers a reload.
 */
package com.melvedor.mvp.ui.activity.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melvedor.util.CommonUtils;

public class WebViewController {

    private WebPageView listener;
    private final WebView webView;
    private final Activity activity;

    private CustomWebViewClient client;
    /**
     * Holds at most one pending chooser callback of each kind. The array form comes from
     * onShowFileChooser, the single-Uri form from the older openFileChooser overloads. Each is
     * nulled after delivery.
     */
    private ValueCallback<Uri[]> fileCallbackArray;
    private ValueCallback<Uri> fileCallback;

    /**
     * Still false when initWebView runs, because the constructor finishes before any call to
     * setBlockNetworkImage.
     */
    private boolean blockNetworkImage = false;

    private WebChromeClient chromeClient = new WebChromeClient() {

        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles that CommonUtils.isWebUrl rejects are not shown. Every title, null included,
            // is still stored for the page URL whenever that URL is known.
            if (title != null && !CommonUtils.isWebUrl(view, title)) {
                listener.onGetTitle(view.getUrl(), title);
            }

            if (view.getUrl() != null) {
                client.putTitle(view.getUrl(), title);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(
                final String origin,
                final GeolocationPermissions.Callback callback) {
            // The dialog cannot be cancelled, so the user must answer. The false retain argument
            // means the answer only applies to this request.
            new AlertDialog.Builder(activity)
                    .setMessage(origin + " 请求获取您的位置")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        public void onProgressChanged(WebView view, int newProgress) {
            listener.onLoadProgress(view, newProgress);
            super.onProgressChanged(view, newProgress);
        }

        // The openFileChooser overloads ignore the accept type and capture hints and always open
        // the image chooser.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            fileCallback = uploadMsg;
            openImageChooser();
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            fileCallback = uploadMsg;
            openImageChooser();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                       String capture) {
            fileCallback = uploadMsg;
            openImageChooser();
        }

        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            fileCallbackArray = filePathCallback;
            openImageChooser();
            // Returning true commits to calling filePathCallback later; onFileChooserResult does
            // this.
            return true;
        }

    };

    public WebViewController(WebPageView listener, WebView webView) {
        this.listener = listener;
        this.activity = listener.getActivity();
        this.webView = webView;
        initWebView();
    }

    private void initWebView() {
        client = new CustomWebViewClient(listener);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(client);

        // blockNetworkImage is always false at this point. The real value comes from a later
        // setBlockNetworkImage call.
        CommonUtils.initWebSettings(activity, webView, listener.getJavaScriptObject(), blockNetworkImage);
    }

    void reload() {
        if (webView == null) return;
        // Navigation blocking is turned off before reloading.
        setClientEnabled(false);
        webView.reload();
    }

    boolean canGoBack() {
        return webView.canGoBack();
    }

    public void setClientEnabled(boolean isBlock) {
        client.setNavigationBlocked(isBlock);
    }

    /**
     * 网络图片的下载开关
     **/
    public void setBlockNetworkImage(boolean blockNetworkImage) {
        this.blockNetworkImage = blockNetworkImage;
        // Applies the setting to the WebView immediately as well as recording it.
        webView.getSettings().setBlockNetworkImage(blockNetworkImage);
    }

    public boolean isBlockNetworkImage() {
        return blockNetworkImage;
    }

    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Request code 13 must match the check in onActivityResult.
        activity.startActivityForResult(
                Intent.createChooser(intent, "Image Chooser"),
                13);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 13) {

            // Results with no pending callback are ignored.
            if (fileCallback == null && fileCallbackArray == null)
                return;

            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }

            // The array callback takes precedence. result is only used for the single-Uri
            // callback.
            if (fileCallbackArray != null) { // Android 5
                onFileChooserResult(requestCode, resultCode, intent);

            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        } else if (requestCode == 10303) {
            reload();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onFileChooserResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == 13 && fileCallbackArray != null) {

            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-selection fills one entry per ClipData item. If a data string is also
                // present, it replaces those with a single Uri: three clip items plus a data
                // string deliver just that one Uri. Cancelling, or getting no intent, delivers
                // null.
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

            fileCallbackArray.onReceiveValue(results);
            // Cleared so the next chooser request has its own callback.
            fileCallbackArray = null;

        }
    }

    public void setImageLoading(boolean isBlock) {
        // Forwards to the client's setRedirecting.
        client.setRedirecting(isBlock);
    }

    public WebView getWebView() {
        return webView;
    }

}
