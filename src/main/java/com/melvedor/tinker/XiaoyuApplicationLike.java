/*
 * Runs app start-up as the delegate named in XiaoyuApplication. onBaseContextAttached installs
 * MultiDex and then Tinker. onCreate registers the ActivityLifecycleHelper, starts FMAgent,
 * publishes the Application as a static context, creates the shared WeChat API handle and
 * registers the cloud push channel in every process. Main-process-only work (reflective component
 * loading, image loader, vendor and Umeng push, Unicorn and Bugly) sits behind a process check.
 * SDK callbacks only log, except a successful cloud push registration, which calls
 * AppUtils.onPushRegistered.
 */
package com.melvedor.tinker;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ReceiverCallNotAllowedException;
import android.os.Build;
import android.support.multidex.MultiDex;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.exception.FMException;

import com.aitangba.swipeback.ActivityLifecycleHelper;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.melvedor.R;
import com.melvedor.hub.YsfHandler;
import com.melvedor.mvp.ui.notification.push.UmengNotificationService;
import com.melvedor.task.StatusMonitor;
import com.melvedor.util.AppUtils;
import com.melvedor.util.LogUtil;
import com.melvedor.util.AppUtil;
import com.melvedor.util.ChannelHelper;
import com.melvedor.util.ImageLoaderUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;

public class XiaoyuApplicationLike extends DefaultApplicationLike {

    public static final String TAG = "XiaoyuApplicationLike";
    /**
     * Null until onCreate assigns the Application after the lifecycle helper and FMAgent set-up,
     * so getContext returns null before then.
     */
    private static Context mContext = null;

    public static Context getContext() {
        return mContext;
    }

    public XiaoyuApplicationLike(Application application, int tinkerFlags,
                                 boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                                 long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallback(ActivityLifecycleHelper.build());
        initTongdun();
        // Assigned before initCloudChannel and initOnMainThread because onlyMainProcessInit reads
        // this field for the image loader, security manager and push registrations.
        mContext = getApplication();
        com.melvedor.app.XiaoyuApplication.context = mContext;
        // WeChat OpenSDK handle shared by the login, withdraw and share screens.
        com.melvedor.app.XiaoyuApplication.iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        com.melvedor.app.XiaoyuApplication.iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Runs in every process, outside the main-process check below.
        initCloudChannel(getApplication());
        initOnMainThread();
    }

    private void initOnMainThread() {
        // Passes the package name to AppUtil.isMainProcess; when it returns false, none of this
        // block runs.
        if (AppUtil.isMainProcess(getApplication(), getApplication().getPackageName())) {
            registerActivityLifecycleCallback(new StatusMonitor());
            // Loaded by name through loadAssembly, so the class need not be on the compile
            // classpath. A missing class only prints a trace, while a failing constructor or init
            // stops start-up with a RuntimeException.
            loadAssembly("com.sylavio.cc.test.TestLibs",getApplication());
            com.blankj.utilcode.util.Utils.init(getApplication());
            onlyMainProcessInit();
            // Loaded after onlyMainProcessInit, so its init runs once the image loader, push and
            // Unicorn are set up.
            loadAssembly("com.sylavio.cc.test.TestApp",getApplication());
            initBugly();
        }
    }

    private void initBugly() {
        // These patch flags and the listener below are assigned before Bugly.init is called
        // further down.
        Beta.canAutoDownloadPatch = true;
        Beta.canAutoPatch = true;
        Beta.canNotifyUserRestart = true;

        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String s) {
                LogUtil.debug("补丁下载地址：" + s);
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // Logs progress as an integer percentage: 512 of 2048 gives 51200 / 2048 = 25,
                // shown as 25%. A zero total prints 0% instead of dividing by zero.
                LogUtil.debug(String.format(Locale.getDefault(), "%s %d%%",
                        Beta.strNotificationDownloading,
                        (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)));
            }

            @Override
            public void onDownloadSuccess(String msg) {
                LogUtil.debug("补丁下载成功");
            }

            @Override
            public void onDownloadFailure(String msg) {
                LogUtil.debug("补丁下载失败");
            }

            @Override
            public void onApplySuccess(String msg) {
                LogUtil.debug("补丁应用成功");
            }

            @Override
            public void onApplyFailure(String msg) {
                LogUtil.debug("补丁应用失败");
            }

            @Override
            public void onPatchRollback() {
                LogUtil.debug("补丁回滚");
            }
        };

        // ChannelHelper is given debug as the fallback channel, and the same call feeds the
        // crash-report strategy below.
        Bugly.setAppChannel(getApplication(), ChannelHelper.getChannelOrDefault(getApplication(), "debug"));
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);
        // CrashReport is initialised separately, with a strategy carrying the same channel and
        // setUploadProcess(true).
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplication());
        strategy.setUploadProcess(true);
        strategy.setAppChannel(ChannelHelper.getChannelOrDefault(getApplication(), "debug"));
        CrashReport.initCrashReport(getApplication().getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
    }

    private void initTongdun() {
        // An FMException is only printed, so start-up continues without FMAgent.
        try {
            FMAgent.init(getApplication(), FMAgent.ENV_PRODUCTION);
        } catch (FMException e) {
            e.printStackTrace();
        }
    }

    private void onlyMainProcessInit() {
        ImageLoaderUtil.initImageLoader(mContext);
        com.sylavio.security.SecurityManager.getInstance().init(mContext);

        // Vendor push registrations run before the Umeng registration, on every main-process
        // start.
        MiPushRegister.register(mContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        HuaWeiRegister.register(mContext);
        // The channel every notice of the app is posted to (from Android O a notice needs one).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("xiaoyu_id", mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Umeng push hands its messages to UmengNotificationService.
        PushAgent.getInstance(mContext).setPushIntentServiceClass(UmengNotificationService.class);
        // The outcome arrives through the callback, which only logs the device token or the two
        // failure strings and stores nothing.
        PushAgent.getInstance(mContext).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.info("友盟推送注册成功:" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.error("友盟推送注册失败:" + s + " - " + s1);
            }
        });
        initYSF();
    }

    /**
     * The parameter shadows the static mContext field; onCreate passes the Application itself.
     */
    private void initCloudChannel(final Context mContext) {
        // 初始化移动推送通道SDK
        PushServiceFactory.init(mContext);
        final CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        // A null service is logged as an error and registration is skipped.
        if(cloudPushService!=null) {
            try {
                // log level 2 in debug builds, -1 (off) otherwise
                cloudPushService.setLogLevel(LogUtil.isLogEnabled() ? 2 : -1);
                // Only the success callback does more than log: it logs both device IDs and then
                // calls AppUtils.onPushRegistered.
                cloudPushService.register(mContext, new CommonCallback() {

                    @Override
                    public void onSuccess(String s) {
                        LogUtil.info("阿里云推送服务初始化正常");
                        LogUtil.info("DeviceId:" + cloudPushService.getDeviceId() + ";UTDeviceId:" + cloudPushService.getUTDeviceId());
                        AppUtils.onPushRegistered();
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        LogUtil.error("阿里云推送服务初始化异常-->init cloudchannel failerr:" + s + " - message:" + s1);
                    }
                });
            } catch (ReceiverCallNotAllowedException e) {
                // A ReceiverCallNotAllowedException from registration is printed, and start-up
                // carries on.
                e.printStackTrace();
            }
        }else{
            LogUtil.error("阿里云推送服务初始化异常-->CloudPushService is null");
        }
    }

    private void initYSF() {
        // Starts Unicorn with the configs built by options() and a new YsfHandler.
        Unicorn.init(getApplication(), "YOUR_QIYU_APP_KEY", options(), new YsfHandler());
    }

    /**
     * 载入组件
     */
    private static boolean loadAssembly(String assemblyName, Context tinkerApplication) {
        // Returns false only when the class is absent. Otherwise it takes the first entry of
        // getConstructors(), which must need no arguments, creates an instance and calls its
        // public init(Context). Any failure there, including a class with no public constructor
        // (index 0 out of range), is rethrown as a RuntimeException, so start-up stops.
        Class<?> appMainClass = null;
        try {
            appMainClass = Class.forName(assemblyName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        try {
            Constructor<?> constructor = appMainClass.getConstructors()[0];
            Object appInit = constructor.newInstance();
            Method method = appMainClass.getMethod("init", Context.class);
            method.invoke(appInit, tinkerApplication);
        } catch (Exception e) {
            throw new RuntimeException("为保证组件正常初始化--->1,请实现构造函数;2,请实现AssemblyInterface接口", e);
        }
        //加载完毕组件
        return true;
    }

    /**
     * Sets fresh status-bar notification and power-saving configs; every other option keeps its
     * default.
     */
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.savePowerConfig = new SavePowerConfig();
        return options;
    }

    /**
     * Installs MultiDex before installing Tinker.
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Secondary dex files become loadable only after this call, so their classes are available
        // when Beta.installTinker runs.
        MultiDex.install(base);

        // 安装tinker
        Beta.installTinker(this);
    }

    /**
     * Application.registerActivityLifecycleCallbacks exists from API 14. onCreate registers the
     * lifecycle helper through this method in every process, and StatusMonitor only in the main
     * process.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }
}
