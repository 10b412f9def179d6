package com.melvedor.mvp.ui.activity.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.bugly.Bugly;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melvedor.MyApp;
import com.melvedor.R;
import com.melvedor.api.DeviceHelper;
import com.melvedor.api.SimIdentifiers;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.init.DeviceInfo;
import com.melvedor.model.NewUserBean;
import com.melvedor.model.VestState;
import com.melvedor.mvp.ui.activity.VestActivity;
import com.melvedor.mvp.ui.activity.abstracts.BasePushActivity;
import com.melvedor.mvp.ui.dialog.CustomDialog;
import com.melvedor.ui.guideview.util.GuideViewUtils;
import com.melvedor.util.ActivityUtil;
import com.melvedor.util.GsonUtil;
import com.melvedor.util.LogUtil;
import com.melvedor.util.NetworkUtils;
import com.melvedor.util.PermissionHelper;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.zy.phone.SDKInit;

public class LoadingActivity extends BasePushActivity implements SplashADListener {

    private static final String SKIP_TEXT = "点击跳过 %d";

    public static final String APPID = "YOUR_APP_ID";
    public static final String ADID = "YOUR_SPLASH_AD_ID";
    @BindView(R.id.splashc_ontainer_fl)
    FrameLayout container;
    @BindView(R.id.skip_view_tv)
    TextView skipView;
    @BindView(R.id.splash_holder)
    FrameLayout splashHolder;

    private Unbinder unbinder;

    public boolean canJump = false;

    private SplashAD splashAD;
    private int minSplashTimeWhenNoAD = 2000;
    private long fetchSplashADTime = 0;

    private Handler mHandler = null;
    private int mReTry = 0;

    {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loading);
        unbinder = ButterKnife.bind(this);

        // 广告配置项
        MultiProcessFlag.setMultiProcess(true);
        if (Build.VERSION.SDK_INT >= 23) {
            checkAndRequestPermission();
        } else {
            fetchSplashAD(this, container, skipView, APPID, ADID, this, 0);
        }
    }

    private void checkAndRequestPermission() {
        LoadingActivity activity = this;
        PermissionHelper.request(new PermissionHelper.GrantedCallback() {
            @Override
            public void onGranted() {
                initLeimu();
                splashHolder.setVisibility(View.INVISIBLE);
                fetchSplashAD(LoadingActivity.this, container, skipView, APPID, ADID, LoadingActivity.this, 0);
            }
        }, () -> {
            activity.splashHolder.setVisibility(View.VISIBLE);
        }, new String[]{Manifest.permission_group.PHONE,
                Manifest.permission_group.STORAGE});
    }

    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
        fetchSplashADTime = System.currentTimeMillis();
        try {
            splashAD = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, container, skipView, APPID, ADID, this, 0);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void next() {
        if (canJump) {
            startActivity(new Intent(this, MainActivity.class));
            this.finish();
        } else {
            canJump = true;
        }
    }

    private void requestPermissions() {
        initConfig();
    }

    private void initConfig() {
        WebView.setWebContentsDebuggingEnabled(LogUtil.isLogEnabled());

        boolean isRoot = DeviceUtils.isDeviceRooted();

        if (isRoot) {
            DeviceHelper.getPreferences().edit().putBoolean("isRoot", true).apply();
        } else {
            DeviceHelper.getPreferences().edit().putBoolean("isRoot", false).apply();
        }

        SimIdentifiers.getImei();
        SimIdentifiers.getImsi();
        SimIdentifiers.getIccid();

        initApp();
    }

    private void initLeimu() {
        DeviceInfo deviceInfo = new DeviceInfo();

        RetrofitUtils.getInstance().retrofitServer().leimuSend(
                deviceInfo.first,
                deviceInfo.second,
                deviceInfo.third,
                deviceInfo.fourth,
                deviceInfo.fifth,
                deviceInfo.sixth,
                deviceInfo.seventh,
                deviceInfo.eighth,
                deviceInfo.ninth,
                deviceInfo.tenth,
                deviceInfo.eleventh,
                deviceInfo.twelfth,
                deviceInfo.thirteenth,
                deviceInfo.fourteenth,
                deviceInfo.fifteenth,
                deviceInfo.sixteenth,
                deviceInfo.seventeenth,
                deviceInfo.eighteenth,
                deviceInfo.nineteenth,
                deviceInfo.twentieth,
                deviceInfo.twentyFirst,
                deviceInfo.twentySecond,
                deviceInfo.twentyThird,
                deviceInfo.twentyFourth,
                deviceInfo.twentyFifth,
                deviceInfo.twentySixth,
                deviceInfo.twentySeventh,
                deviceInfo.twentyEighth,
                deviceInfo.twentyNinth,
                deviceInfo.thirtieth,
                deviceInfo.thirtyFirst,
                deviceInfo.thirtySecond,
                deviceInfo.thirtyThird,
                deviceInfo.thirtyFourth
        )
                .compose(NewTransformerManager.observableSchedulers(this, ActivityEvent.STOP))
                .subscribe(new BaseObserver<Object>("leimu") {
                    @Override
                    protected void onSuccess(Object o) {
                        GuideViewUtils.handleResult(o.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    private void initApp() {
        if (ActivityUtil.isActivityDead(this)) {
            return;
        }

        RetrofitUtils.getInstance().retrofitServer().vest_state(isTodayFirst())
                .compose(NewTransformerManager.observableSchedulers(this, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver("vest_state") {
                    @Override
                    protected void onSuccess(Object o) {
                        handleVestState((VestState) o);
                    }

                    protected void handleVestState(VestState vestState) {
                        if (vestState != null && vestState.getHide_flag() == 1) {
                            String vest_msg = GsonUtil.getInstance().toJson(vestState);
                            DeviceHelper.getPreferences().edit().putString("vest_msg", vest_msg).apply();

                            Intent intent = new Intent(LoadingActivity.this, VestActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            initThird();
                        }
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        failInit();
                    }
                });
    }

    /**
     * 此处为了保存传递$today_first
     */
    private boolean isTodayFirst() {
        Long last_day = DeviceHelper.getPreferences().getLong("today_first", 0L);

        if (!TimeUtils.isToday(last_day)) {
            DeviceHelper.getPreferences().edit().putLong("today_first", System.currentTimeMillis()).apply();
            return true;
        }

        return false;
    }

    private void failInit() {
        if (ActivityUtil.isActivityDead(this)) return;

        if (!NetworkUtils.isNetworkAvailable(MyApp.getContext())) {
            LoadingActivity activity = this;
            showToastDialog(getString(R.string.notnettoast), "去设置", () -> {
                if (!NetworkUtils.isNetworkAvailable(MyApp.getContext())) {
                    activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 10010);
                } else {
                    activity.initApp();
                }
            });
        } else {
            if (mReTry >= 2) {
                mReTry = 0;
                LoadingActivity activity = this;
                showToastDialog(getString(R.string.netfailtoast), "重试", () -> {
                    activity.initApp();
                });
            } else {
                LoadingActivity activity = this;
                mHandler.postDelayed(() -> {
                    if (ActivityUtil.isActivityDead(activity)) return;
                    activity.initApp();
                    activity.mReTry++;
                }, 1500L);
            }
        }
    }

    private void showToastDialog(String message, String confirmText, Runnable confirmTask) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(confirmText, (dialog, which) -> {
            dialog.dismiss();
            confirmTask.run();
        });

        LoadingActivity activity = this;
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
            activity.finish();
        });

        //是否有网络
        if (!NetworkUtils.isNetworkAvailable(this)) {
            builder.create().show();
        } else {
            builder.create().show();
        }
    }

    private void initThird() {
        if (ActivityUtil.isActivityDead(this)) {
            return;
        }

        NewUserBean user = UserSession.getUser();

        if (UserSession.isLoggedIn() && user != null) {
            Bugly.setUserId(this, user.getUid());

            SDKInit.initAd(getApplicationContext(), "YOUR_SDK_APP_KEY", user.getUid());

            UserSession.syncCookies();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10010) {
            initApp();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    //启动页生命周期回调
    @Override
    public void onADDismissed() {
        requestPermissions();
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i(
                "AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(),
                        error.getErrorMsg())
        );
        requestPermissions();
        /* 如果加载广告失败，则直接跳转 */
        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
        long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;//为了防止加载广告失败后立刻跳进首页导致的空白等待，我们可以延迟一段时间再跳转至首页
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                    LoadingActivity.this.finish();
                }
            }, shouldDelayMills);
        }
    }

    @Override
    public void onADPresent() {
        splashHolder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            //禁用退出键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
    }
}
