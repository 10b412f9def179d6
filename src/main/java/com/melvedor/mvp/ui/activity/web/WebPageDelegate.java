/*
 * Runs a web page inside WebRedirectActivity as its lifecycle delegate. onCreate reads the URL and
 * display flags from the intent, lets saved state override them, inflates the layout, builds a
 * WebViewController and starts the load. The controller calls back through WebPageView for
 * progress, titles, app-open requests and the JavaScript bridge object, while JavaScript callbacks
 * such as screenshot arrive through WebJavaScriptListener. backPressCount is shared by the
 * action-bar back button and the system back key. screenshotting stops screenshot requests from
 * overlapping.
 */
package com.melvedor.mvp.ui.activity.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvedor.MyApp;
import com.melvedor.R;
import com.melvedor.mvp.ui.activity.WebRedirectActivity;
import com.melvedor.mvp.ui.activity.lifecycle.ActivityDelegate;
import com.melvedor.mvp.ui.dialog.SysDialog;
import com.melvedor.mvp.ui.widget.CustomDialog;
import com.melvedor.mvp.ui.widget.GifView;
import com.melvedor.mvp.ui.widget.ScrollListener;
import com.melvedor.mvp.ui.widget.view.MyWebView;
import com.melvedor.util.ActivityUtil;
import com.melvedor.util.AppUtil;
import com.melvedor.util.DialogUtil;
import com.melvedor.util.LogUtil;
import com.melvedor.util.ScreenUtil;
import com.melvedor.util.StorageUtil;
import com.melvedor.util.ToastUtil;
import com.melvedor.util.NetworkUtils;
import com.melvedor.util.share.ShareHelper;
import com.melvedor.util.share.ShareParam;
import com.melvedor.util.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPageDelegate extends ActivityDelegate implements WebJavaScript.WebJavaScriptListener, WebPageView {


    WebRedirectActivity activity;
    private WebViewController controller;
    private MyWebView webView;
    private String url;
    /**
     * When true, the loading dialog is hidden at 10% progress instead of 50%.
     */
    private boolean lowProgress = false;
    private ProgressBar progressBar;
    private TextView titleView;
    private ImageView rightButton;
    private ViewGroup rootView;
    private ImageView leftSecondButton;
    private boolean showTitle = true;
    private boolean showProgress = true;
    /**
     * Set before the share request starts. Cleared when the request's callback runs, on every
     * early exit before the request, and when the WebView is gone.
     */
    private boolean screenshotting = false;
    /**
     * Passed to controller.setImageLoading, which forwards it to the client's setRedirecting.
     */
    private boolean singleMode = false;
    private CustomDialog loadingDialog;
    private View loadingView;
    private GifView loadingGif;
    /**
     * 1 enables back-press counting and the JavaScript cancel popup. With 0, the action-bar back
     * button closes the page when there is no history. Any other value leaves that button inert
     * and lets onBackPressed defer to the superclass.
     */
    private int activityType = 0;
    private int backPressCount = 0;
    private View upTopView;
    private View titleBanner;
    private boolean titleBannerShow;//判断是否显示标题栏，true：不显示，false：显示。默认false
    public WebPageDelegate(WebRedirectActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // This saves the controller's own flag, which only changes through setBlockNetworkImage.
        // onLoadProgress changes the WebSettings directly, so those changes are not recorded here.
        // titleBannerShow is not saved; it is re-read from the intent on every create.
        outState.putString("url", url);
        outState.putBoolean("lowprogress", lowProgress);
        outState.putBoolean("BlockNetworkImage", controller.isBlockNetworkImage());
        outState.putBoolean("showTitle", showTitle);
        outState.putBoolean("showProgress", showProgress);
        outState.putBoolean("singleMode", singleMode);
        outState.putInt("activityType", activityType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView, so the window is accelerated before any
        // content is attached.
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        super.onCreate(savedInstanceState);

        Intent intent = activity.getIntent();
        url = intent.getStringExtra("url");
        lowProgress = intent.getBooleanExtra("lowprogress", false);
        showTitle = intent.getBooleanExtra("showTitle", true);
        showProgress = intent.getBooleanExtra("showProgress", true);
        singleMode = intent.getBooleanExtra("singleMode", false);
        titleBannerShow = intent.getBooleanExtra("titleBannershow", false);
        activityType = intent.getIntExtra("activityType", 0);

        // 默认屏蔽网络图片
        boolean blockNetworkImage = intent.getBooleanExtra("BlockNetworkImage", true);

        // Saved values take precedence over the intent extras. A recreated page therefore reloads
        // the URL it last stored rather than the one in the intent.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            lowProgress = savedInstanceState.getBoolean("lowprogress", false);
            blockNetworkImage = savedInstanceState.getBoolean("BlockNetworkImage", true);
            showTitle = savedInstanceState.getBoolean("showTitle", true);
            showProgress = savedInstanceState.getBoolean("showProgress", true);
            singleMode = savedInstanceState.getBoolean("singleMode", false);
            activityType = savedInstanceState.getInt("activityType", 0);
        }

        // With no URL the layout is never inflated, so views, webView and controller stay null.
        // onDestroy and onActivityResult check for this.
        if (url == null) {
            ToastUtil.showToast("加载页错误");
            finish2();
        } else {
            activity.setContentView(R.layout.activity_web);
            initViews();
            // Must follow initViews because it needs webView. The constructor also calls back into
            // getActivity and getJavaScriptObject on this delegate.
            controller = new WebViewController(this, webView);
            controller.setImageLoading(singleMode);
            controller.setBlockNetworkImage(blockNetworkImage);
            // The load starts before the network check. With no network the page is still closed
            // right after.
            webView.loadUrl(url);
            initActionBarListeners();

            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtil.showToast("没有网络,请检查手机");
                finish2();
            } else {
                if (showProgress) {
                    this.showLoading();
                }
            }
        }
    }

    private void initViews() {
        rootView = (ViewGroup) findView(R.id.myrootview);
        webView = (MyWebView) findView(R.id.webview);

        progressBar = (ProgressBar) findView(R.id.progressBar);
        upTopView = findView(R.id.upTop);
        titleView = (TextView) findView(R.id.actionbar_title);
        rightButton = (ImageView) findView(R.id.actionbar_right);
        leftSecondButton = (ImageView) findView(R.id.actionbar_left_second);

        titleView.setVisibility(showTitle ? View.VISIBLE : View.INVISIBLE);
        titleBanner = findView(R.id.title_banner);
        if(titleBannerShow){
            titleBanner.setVisibility(View.GONE);
        }else{
            titleBanner.setVisibility(View.VISIBLE);
        }
        leftSecondButton.setOnClickListener(v -> finish2());
        rightButton.setOnClickListener(v -> {
            // controller.reload turns off navigation blocking on the client before reloading.
            controller.reload();
        });

        webView.setOnScrollListener(new ScrollListener() {
            @Override
            public void onScroll(float ratio) {
                // The scroll value is compared with 1.5 screen heights. On a 2000px screen the
                // back-to-top button appears from 3000 onward and hides below that.
                if (ratio >= (ScreenUtil.getScreenHeight() * 1.5)) {
                    upTopView.setVisibility(View.VISIBLE);
                } else {
                    upTopView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollEnd() {

            }
        });

        upTopView.setOnClickListener(v -> {
            // Both branches jump to the top. The fallback keeps the current horizontal offset.
            if (Build.VERSION.SDK_INT >= 14) {
                webView.setScrollY(0);
            } else {
                webView.scrollTo(webView.getScrollX(), 0);
            }
        });
    }

    public void showLoading() {
        // A dialog that is already showing is dismissed and its gif paused first. The view and the
        // dialog are created once and reused on later calls.
        hideLoading();
        if (loadingView == null) {
            loadingView = View.inflate(getActivityInstance(), R.layout.dialog_loading, null);
            loadingGif = (GifView) loadingView.findViewById(R.id.loading_gif);
            loadingGif.setGifResource(R.drawable.loading);
        }
        if (loadingDialog == null) {
            loadingDialog = new CustomDialog(getActivityInstance(), loadingView, R.style.Loading_Dialog);

        }
        loadingDialog.show();
        // hideLoading pauses the gif, so it has to be restarted whenever the dialog is shown
        // again.
        if (loadingGif.isPaused()) {
            loadingGif.play();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingGif.pause();
        }
    }

    private void initActionBarListeners() {
        findView(R.id.actionbar_left).setOnClickListener(v -> {
            // With history, this goes back without resetting backPressCount, unlike onBackPressed.
            // For type 1 without history, each press adds one. The fifth press finishes the
            // activity and resets the count, and the popup script is still requested on that
            // press.
            if (!controller.canGoBack()) {//判断webview是否有网页记录。回退。
                if (activityType == 1) {
                    backPressCount = backPressCount + 1;
                    if (backPressCount == 5) {
                        if (activity != null) {
                            backPressCount = 0;
                            activity.finish();
                        }
                    }
                    webView.loadUrl("javascript:showcanceltaskPop1()");
                } else if (activityType == 0) {
                    finish2();
                }
            } else {
                controller.getWebView().goBack();
            }
        });
        findView(R.id.actionbar_left_second).setOnClickListener(s -> {
            finish2();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused only when the activity is finishing. On an ordinary pause it keeps
        // running.
        if (activity.isFinishing()) {
            if (webView != null) {
                webView.onPause();
            }
        }
    }


    @Override
    public boolean onBackPressed() {
        // The count goes up before the history check. Going back in history resets it to 0, so
        // only five presses in a row with no history finish the activity. For type 1, the key is
        // always consumed.
        if (activityType == 1) {
            backPressCount = backPressCount + 1;
            if (backPressCount == 5) {
                if (activity != null) {
                    backPressCount = 0;
                    activity.finish();
                }
            }
            if (controller.canGoBack()) {//判断webview是否有网页记录。回退。
                controller.getWebView().goBack();
                backPressCount = 0;
                return true;
            }
            webView.loadUrl("javascript:showcanceltaskPop1()");
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the loading dialog so it is not left over a stopped activity.
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // rootView is null only when onCreate exited before initViews. The WebView is detached
        // from the hierarchy, cleared and destroyed, then nulled so that onResume, onPause and
        // screenshot skip it.
        if (rootView != null) {
            rootView.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The controller is null when onCreate finished early, for example when there was no URL.
        if (controller != null) {
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoadProgress(WebView view, int progress) {
        if (loadingDialog != null) {
            // With lowProgress, a progress of 30 hides the dialog. Without it, the dialog stays
            // until 50.
            if (progress >= (lowProgress ? 10 : 50)) {
                hideLoading();
            }
        }

        // The bar is hidden at 0, 1 and 100 and shown for values in between.
        if (progress == 100 || progress <= 1) {
            progressBar.setVisibility(View.GONE);
        } else {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(progress);
        }

        // Network images are blocked when a load starts and unblocked once it reaches 100, so text
        // renders before images are fetched.
        if (progress == 0) {
            view.getSettings().setBlockNetworkImage(true);
        } else if (progress == 100 && view.getSettings().getBlockNetworkImage()) {
            view.getSettings().setBlockNetworkImage(false);
        }
    }

    @Override
    public String getLoadUrl() {
        return url;
    }

    @Override
    public Object getJavaScriptObject() {
        // A new bridge object is created on each call. The controller asks for it once, while
        // setting up the WebView.
        return new WebJavaScript(this);
    }

    @Override
    public void onGetTitle(String url, String title) {
        // The controller filters titles before they reach here. The url argument is not used.
        titleView.setText(title);
    }

    /**
     * 尝试识别网页上的跳转App的URL，然后调用App打开
     *
     * @param url 判断URL是否需要由App直接打开
     * @return 始终返回true
     */
    @Override
    public boolean requestOpenApp(String url) {
        // Only the resolved target package decides what happens. Targets inside this app are
        // started directly with request code 110. Other packages, and in-app starts that fail, get
        // a confirmation dialog showing the app name. With no resolvable target, nothing happens.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
            if (componentName != null) {
                try {
                    if (activity.getPackageName().equals(componentName.getPackageName())) {
                        try {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivityForResult(intent, 110);
                            return true;
                        } catch (SecurityException | ActivityNotFoundException e) {
                            // 打开失败时改为询问用户
                        }
                    }
                    // If the app name cannot be found, the outer NameNotFoundException handler
                    // runs and no dialog is shown.
                    final String appName = AppUtil.getAppName(activity.getPackageManager(), componentName.getPackageName());
                    DialogUtil.showDialog(activity, null, "当前网页请求打开" + appName, "确定", "取消",
                            (dialog, which) -> {
                        try {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivityForResult(intent, 110);
                        } catch (SecurityException | ActivityNotFoundException e) {
                            ToastUtil.showToast("打开" + appName + "失败");
                        }
                    });
                } catch (PackageManager.NameNotFoundException e) {
                    // 找不到应用名称时不打开
                }
            }
        } catch (ActivityNotFoundException e) {
            return true;
        }
        return true;
    }

    @Override
    public Activity getActivityInstance() {
        return activity;
    }

    // screenshot+gallery
    @Override
    public void screenshot() {
        if (webView == null) {
            screenshotting = false;
            return;
        }

        if (screenshotting) {
            return;
        }

        screenshotting = true;
        // The avatar and qrcode paths come from a JSON string in preferences. A missing or empty
        // string is treated like invalid JSON: the flag is cleared and nothing happens.
        SharedPreferences sp = activity.getSharedPreferences("sharepreference_screenshot", Context.MODE_PRIVATE);
        String json = sp.getString("json", null);
        JSONObject jsonObj;
        try {
            if (TextUtils.isEmpty(json)) {
                throw new JSONException("json 为空");
            }
            jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            screenshotting = false;
            return;
        }

        List<ShareParam> params = new ArrayList<>();
        String qrcodeImagePath = null;
        String avatarImagePath = null;

        // optString with a null fallback passes null for a missing key, so both ShareParams are
        // always added.
        avatarImagePath = jsonObj.optString("avatar", null);
        qrcodeImagePath = jsonObj.optString("qrcode", null);
        params.add(new ShareParam("avatar", avatarImagePath));
        params.add(new ShareParam("qrcode", qrcodeImagePath));

        if (params.isEmpty()) {
            return;
        }

        ShareHelper.getInstance().request(activity, params, (content, errno) -> {
            // The flag is cleared before the error check, so a failed request still allows a new
            // screenshot. The capture runs only on errno 0 while the activity is alive.
            screenshotting = false;
            if (errno == 0 && !ActivityUtil.isActivityDead(activity)) {

                Bitmap bitmap = captureScreen();
                // The JPEG goes to the external storage root at quality 85. Its name is built by
                // StorageUtil with the share_web_ prefix.
                File path = Environment.getExternalStorageDirectory();
                String fileName = StorageUtil.createFileName(getActivity(), "share_web_", false);
                File file = new File(path, fileName + ".jpg");

                // 存储到本地media.
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ToastUtil.showLongToast("生成文件错误,请检查存储器");
                    return;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The bitmap is recycled on both the success and failure paths, after the
                    // stream is closed.
                    bitmap.recycle();
                }
                // 通知媒体库扫描新图片
                MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(final String path, final Uri uri) {
                        LogUtil.error("there is a new jpg image file which has been scanned");
                    }
                });

                SysDialog alertDialog = new SysDialog(activity);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            }
        });
    }

    /**
     * Renders the window's decor view through its drawing cache and crops away the top 80dp. At
     * density 3, a 1080x2160 display yields a 1080x1920 bitmap taken from y=240. The status bar
     * height is measured only for printing. The crop is made before the cache is destroyed.
     */
    public Bitmap captureScreen() {
        // 获取windows中最顶层的view
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        // 获取状态栏高度
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeights = rect.top;
        System.out.println(statusBarHeights);
        // 获取屏幕宽和高
        int widths = activity.getWindowManager().getDefaultDisplay().getWidth();
        int heights = activity.getWindowManager().getDefaultDisplay().getHeight();
        // 去掉标题栏
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, CommonUtils.dp2px(MyApp.getContext(), 80f), widths, heights - CommonUtils.dp2px(MyApp.getContext(), 80f));
        view.destroyDrawingCache();

        return bitmap;
    }
}
