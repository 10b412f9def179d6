/*
 * Configures and starts an SDK once per process through a chained singleton builder. Callers set
 * the application, access key, access token, web style and optionally a prid, then call build.
 * build first checks that the required values are present and that it runs in the app's main
 * process. It then initializes helper singletons in a fixed order and pushes the key, token and
 * style into FSDevice.Client. Only when every step has run does it set the static hasInit flag.
 */
package com.draralio.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.draralio.sdk.common.BaseApp;
import com.draralio.sdk.common.util.FSDevice;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.FSString;
import com.draralio.sdk.common.util.FSUdid;
import com.draralio.sdk.common.util.NFSDevice;
import com.draralio.sdk.common.util.Preference;
import com.draralio.sdk.net.Net;
import com.draralio.sdk.report.YLReport;

public class YLInit {
    public final static String TAG = "YLSDK.YLInit";
    /**
     * Created lazily by getInstance and shared by every caller in the process.
     */
    private static YLInit mInstance;
    private Application mApplication;
    private String mAccessKey;
    private String mAccessToken;
    private int mWebStyle;
    /**
     * Returned by getSdkVersion and appended to the success log in build.
     */
    private String mSDKVersion = "1.8.0.4";
    private String mPrid;
    /**
     * Set to true only at the end of a build whose checks passed. Nothing in this class sets it
     * back to false.
     */
    public static boolean hasInit = false;

    private YLInit() {
    }

    /**
     * 获取单例
     */
    public static YLInit getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (mInstance == null) {
            synchronized (YLInit.class) {
                if (mInstance == null) {
                    mInstance = new YLInit();
                }
            }
        }

        return mInstance;
    }

    /**
     * 设置注册accessKey
     *
     * @return this
     */
    public YLInit setAccessKey(String accessKey) {
        this.mAccessKey = accessKey;
        return this;
    }

    /**
     * 设置注册的accessToken
     *
     * @param accessToken 注册的accessToken
     * @return this
     */
    public YLInit setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
        return this;
    }

    /**
     * 设置application
     *
     * @param application application实例
     * @return this
     */
    public YLInit setApplication(Application application) {
        this.mApplication = application;
        return this;
    }

    /**
     * 设置风格样式
     *
     * @param style 风格样式
     * @return this
     */
    public YLInit setWebStyle(int style) {
        this.mWebStyle = style;
        return this;
    }

    /**
     * 配置信息，初始化
     */
    public void build() {
        // When a check fails, build logs and returns before any initialization, so hasInit stays
        // false. A later build can be tried after setting the missing values.
        if (!check()) {
            return;
        }
        BaseApp.init(mApplication);
        FSUdid.getInstance().init(mApplication);
        Preference.instance().init(mApplication);
        FSDevice.Client.setAccessKey(mAccessKey);
        FSDevice.Client.setAccessTokey(mAccessToken);
        FSDevice.Client.setWebStyle(mWebStyle);
        // A null or empty prid becomes "1", so getPrid gives a non-empty value after a successful
        // build. Before build it returns whatever setPrid stored, possibly null.
        if (TextUtils.isEmpty(mPrid)) {
            mPrid = "1";
        }
        Net.getInstance().init();
        YLReport.instance().init(mApplication);
        NFSDevice.initAID(mApplication);
        FSLogcat.e(TAG, "draralio sdk init success ! " + getSdkVersion());
        hasInit = true;
    }

    public String getSdkVersion() {
        return mSDKVersion;
    }

    public String getPrid() {
        return mPrid;
    }

    public YLInit setPrid(String prid) {
        this.mPrid = prid;
        return this;
    }

    /**
     * Checks run in order, and only the first failing one logs its message. mApplication is tested
     * first because checkProcess dereferences it.
     */
    private boolean check() {
        if (mApplication == null) {
            FSLogcat.e(TAG, "draralio sdk must set application context !!!!!!!");
            return false;
        }
        if (TextUtils.isEmpty(mAccessKey)) {
            FSLogcat.e(TAG, "draralio sdk must set accessKey !!!!!!!");
            return false;
        }
        if (TextUtils.isEmpty(mAccessToken)) {
            FSLogcat.e(TAG, "draralio sdk must set accessToken !!!!!!!");
            return false;
        }
        if (!checkProcess()) {
            return false;
        }
        return true;
    }

    private boolean checkProcess() {
        // The process running this pid must have a name equal to the package name. A secondary
        // process, whose name usually adds a suffix to the package name, fails the check.
        String processName = FSString.getProcessName(mApplication, android.os.Process.myPid());
        if (!mApplication.getPackageName().equals(processName)) {
            FSLogcat.e(TAG, "draralio sdk must call in main process !!!!!!!");
            return false;
        }
        return true;
    }

}
