/*
 * Runs at app launch. It sets up analytics, push tags and the DR and DOW SDKs, makes sure the user
 * is logged in, and loads startup configuration before opening MainActivity. Without a session it
 * launches login with request code 10009. With a session, InitTask calls three endpoints in order
 * on a thread pool and passes each response to onProgressUpdate on the UI thread, which saves it
 * to preferences. A final type-100 update opens MainActivity through initDOW. Failures go through
 * handleError, which retries or shows a dialog, and returning from login (10009) or system
 * settings (10010) starts the task again.
 */
package com.melvedor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebView;

import cn.dow.android.DOW;

import com.thirdparty.log.core.config.LogConfig;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.MiPushSystemNotificationActivity;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.umeng.analytics.MobclickAgent;
import com.melvedor.MyApp;
import com.melvedor.R;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.melvedor.net.ApiClient2;
import com.melvedor.api.SimIdentifiers;
import com.melvedor.api.DeviceHelper;
import com.melvedor.dialog.CustomDialog;
import com.melvedor.event.BusEvent;
import com.melvedor.event.EventBus;
import com.melvedor.util.UserSession;
import com.melvedor.util.ActivityUtil;
import com.melvedor.util.ApiException;
import com.melvedor.util.ChannelHelper;
import com.melvedor.util.LogUtil;
import com.melvedor.util.NetworkUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.melvedor.util.SpStore;
import com.melvedor.util.ToastUtil;
import com.sellevo.dr.sdk.DRSdk;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends MiPushSystemNotificationActivity {
    private Context context;
    /**
     * Holds the dialog shown while the network is unavailable; it is cleared when a dialog is
     * shown while the network is up.
     */
    private CustomDialog mNetExceptionDialog = null;
    /**
     * Created in the constructor, so it is tied to the looper of the thread that builds the
     * activity; handleError uses it for the delayed retries.
     */
    private Handler mHandler = null;
    public LoadingActivity() {
        mHandler = new Handler();
    }

    /**
     * Called when a push notification shown as a system notification is opened. The extras map is
     * turned into a flat JSON object string, saved under "GOTO", and then BusEvent(1, 101) is
     * posted.
     */
    @Override
    protected void onMiPushSysNoticeOpened(String s, String s1, Map<String, String> map) {
        if (map != null) {
            // Serialize the extras into a JSON object string
            StringBuilder stringBuilder = new StringBuilder("{");
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                // The builder holds only "{" before the first entry, so a comma goes before every
                // entry except the first, giving for example {"a":"1","b":"2"}.
                if (stringBuilder.length() != 1) {
                    stringBuilder.append(",");
                }
                String key = iterator.next();
                // Each value is written through its string form inside quotes, so every value ends
                // up as JSON text.
                stringBuilder.append("\"" + key + "\":\"" + map.get(key) + "\"");
            }
            stringBuilder.append("}");
            MobclickAgent.onEvent(MyApp.getContext(), "notificationclick");
            // commit writes synchronously, so the value is stored before the event is posted.
            DeviceHelper.getPreferences().edit().putString("GOTO", stringBuilder.toString()).commit();
            EventBus.getInstance().post(new BusEvent(1, 101));

        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent calls return the newest launch intent instead
        // of the first one.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        context = this;
        String channel = ChannelHelper.getChannel(this);
        MobclickAgent.setDebugMode(LogUtil.isLogEnabled());
        // With logging enabled, the channel is reported as "debug" instead of the real channel,
        // and the next line turns crash catching on only when logging is off.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APPKEY", LogUtil.isLogEnabled() ? "debug" : channel, MobclickAgent.EScenarioType.E_UM_NORMAL));
        MobclickAgent.setCatchUncaughtExceptions(!LogUtil.isLogEnabled());
        LogConfig.setDebug(LogUtil.isLogEnabled());
        setContentView(R.layout.activity_loading);
        // Configuration and SDK setup finish before init, which may open the login screen or start
        // the network task.
        initConfig();
        DRSdk.initialize(getApplicationContext(), false, UserSession.getUserId());
        DOW.getInstance(this).init();
        init();
    }

    private void init() {
        if (UserSession.isLoggedIn()) {
            launchPhoto();
        } else {
            // The login result comes back in onActivityResult under request code 10009.
            UserSession.launchLogin(this, 10009);
        }
    }

    private void initConfig() {
        // setWebContentsDebuggingEnabled exists from API 19 on, hence the check for greater than
        // 18; remote WebView debugging follows the log flag.
        if (Build.VERSION.SDK_INT > 18) {
            WebView.setWebContentsDebuggingEnabled(LogUtil.isLogEnabled());
        }
        // The identifiers are read at startup; their return values are not kept here.
        SimIdentifiers.getImei();
        SimIdentifiers.getImsi();
        SimIdentifiers.getIccid();
        // The root check result is stored under "isRoot" for other code to read.
        DeviceHelper.getPreferences().edit().putBoolean("isRoot", DeviceUtils.isDeviceRooted()).apply();
        initAliPush();
    }

    /**
     * Keeps the "alipush_debug_tags" tag in line with the log flag. When the tag list is empty and
     * logging is on, the tag is bound; when tags exist and logging is off, it is unbound. Failed
     * calls are ignored, and the other two combinations leave the tags unchanged.
     */
    private void initAliPush() {
        final CloudPushService aly_pushService = PushServiceFactory.getCloudPushService();
        if (aly_pushService != null) {
            aly_pushService.listTags(1, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    LogUtil.info("alipush tags:" + response);
                    if (TextUtils.isEmpty(response)) {
                        if (LogUtil.isLogEnabled()) {
                            aly_pushService.bindTag(1, new String[]{"alipush_debug_tags"}, null, new CommonCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    LogUtil.info("alipush add tags:" + response);
                                }
                                @Override
                                public void onFailed(String errorCode, String errorMessage) {

                                }
                            });
                        }
                    } else {
                        if (!LogUtil.isLogEnabled()) {
                            aly_pushService.unbindTag(1, new String[]{"alipush_debug_tags"}, null, new CommonCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    LogUtil.info("alipush unbind tags:" + response);
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMessage) {

                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {

                }
            });
        }
    }
//初始化第一段接口返回数据
    private void launchPhoto() {
        // Each call starts a new InitTask on the thread pool, so a retry repeats all three
        // requests from the first one.
        new InitTask(LoadingActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The positive button dismisses the dialog and runs action. The negative button dismisses it
     * and finishes the activity, which ends startup.
     */
    private void showToastDialog(String message, String btn_yes, final Runnable action) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(btn_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                action.run();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        // Only a dialog shown while the device is offline is kept in mNetExceptionDialog.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            mNetExceptionDialog = builder.create();
            mNetExceptionDialog.show();
        } else {
            mNetExceptionDialog = null;
            builder.create().show();
        }
    }

    /**
     * Skipped when the activity is already dead, because the task's last update can arrive after
     * it has finished. Otherwise it gives the user id to both SDKs and hands off to MainActivity.
     */
    private void initDOW() {
        if (!ActivityUtil.isActivityDead(this)) {
            DRSdk.setUserId(UserSession.getUserId());
            DOW.getInstance(this).setUserId(UserSession.getUserId());
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10009 is the login request: success runs the config task, and any other result closes
        // this screen. 10010 is the return from system settings; the task runs again whatever the
        // result, so handleError checks the network anew.
        if (requestCode == 10009) {
            if (RESULT_OK == resultCode) {
                launchPhoto();
            } else {
                finish();
            }
        } else if (requestCode == 10010) {
            launchPhoto();
        }
    }

    /**
     * A static nested class that holds the activity explicitly; as a nested class it can still
     * reach the activity's private retry counter, handler and dialog method.
     */
    private static class InitTask extends AsyncTask<Void, ProgressUpdate, Void> {
        private final LoadingActivity activity;

        public InitTask(LoadingActivity activity) {
            this.activity = activity;
        }

        // 通过ApiClient获取配置数据
        @Override
        protected Void doInBackground(Void... params) {
            // The three requests run in order, and each result is published before the next
            // request starts. Any failure publishes a status and returns, so the later endpoints
            // are not called in that run.
            JSONObject json = null;
            try {
                json = ApiClient2.request(null, "androidauth/reflesh");
                if (json.has("quit_title")) {
                    try {
                        SpStore.getInstance(activity).putString2("quite_title", json.getString("quit_title"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (json.has("quit_msg")){
                    try {
                        SpStore.getInstance(activity).putString2("quite_value", json.getString("quit_msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (json == null)
                    return null;
                publishProgress(new ProgressUpdate(0, 0, json));
            } catch (ApiException e) {
                // Codes 0, 1 and 10 become type 101 for the account handling in onProgressUpdate.
                // Any other code leaves type 0 with no JSON, so case 0 treats it as a load
                // failure. For example, code 5 gives ProgressUpdate(0, 5, null), which leads to
                // handleError.
                int type = 0;
                switch (e.getCode()) {
                case 0:
                case 1:// 用户未登录
                case 10:// 用户已封禁
                    type = 101;
                    break;
                }
                postStatus(type, e.getCode());
                return null;
            }
            try {
                json = ApiClient2.request(null, "androidauth/entryin");
                if (json == null)
                    return null;
                publishProgress(new ProgressUpdate(1, 0, json));
            } catch (ApiException e) {
                // A failed later request is reported with its own stage type and no JSON, which
                // sends it to handleError.
                postStatus(1, 0);
                return null;
            }
            try {
                json = ApiClient2.request(null, "androidauth/hhnews");
                if (json == null)
                    return null;
                publishProgress(new ProgressUpdate(2, 0, json));
            } catch (ApiException e) {
                postStatus(2, 0);
                return null;
            }
            // Type 100 is published only after all three stages have succeeded.
            publishProgress(new ProgressUpdate(100, 0, null));
            return null;
        }

        // 支持和处理的请求类型
        @Override
        protected void onProgressUpdate(ProgressUpdate... values) {
            // Runs on the UI thread with one ProgressUpdate per call; the type selects which
            // stage's response is saved, or which status is handled.
            super.onProgressUpdate(values);
            switch (values[0].type) {
            case 0:
                if (values[0].json != null) {
                    JSONArray notice = values[0].json.optJSONArray("notice");
                    if (notice != null)
                        DeviceHelper.getPreferences().edit().putString("notice", notice.toString()).apply();
                    JSONObject startImages = values[0].json.optJSONObject("center");
                    if (startImages != null) {
                        DeviceHelper.getPreferences().edit().putString("defurls", startImages.toString()).apply();
                    }
                    // When bindwx is missing the default is null, and putString with null removes
                    // the key.
                    String wx = values[0].json.optString("bindwx", null);
                    DeviceHelper.getPreferences().edit().putString("xiaoyu_bwinxin", wx).apply();
                    JSONObject userInfo = values[0].json.optJSONObject("info");
                    // The info object is merged into the in-memory user info only when that object
                    // already exists, and is then persisted; reloadUserInfo runs in either case.
                    if (userInfo != null && ApiClient2.userInfo != null) {
                        ApiClient2.userInfo.addValues(userInfo);
                        UserSession.persistUserInfo();
                    }
                    UserSession.reloadUserInfo();
                } else {
                    handleError();
                }
                break;
            case 1:
                if (values[0].json != null) {
                    // Both host keys are cleared first, so values from an earlier launch do not
                    // remain when the response has no usable gaoe entry.
                    DeviceHelper.getPreferences().edit().remove("gaoe_host_url").apply();
                    DeviceHelper.getPreferences().edit().remove("gaoe_host_").apply();
                    // A hide_flag of 1 sets the hide preference; a missing flag or any other value
                    // clears it.
                    if (values[0].json.has("hide_flag") && values[0].json.optInt("hide_flag", -1) == 1) {
                        DeviceHelper.getPreferences().edit().putBoolean("app_menus_hide_v15", true).apply();
                    } else {
                        DeviceHelper.getPreferences().edit().putBoolean("app_menus_hide_v15", false).apply();
                    }
                    // hide_flag is removed so that the key loop below sees only menu entries.
                    if (values[0].json.has("hide_flag"))
                        values[0].json.remove("hide_flag");

                    // Builds the menu list with the "gaoe" entry first and all other entries after
                    // it, in key order.
                    JSONArray appNewGaoeArray = new JSONArray();
                    JSONArray appOtherArray = new JSONArray();
                    Iterator<String> keys = values[0].json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject app = values[0].json.optJSONObject(key);
                        if ("gaoe".equals(key)) {
                            appNewGaoeArray.put(app);
                            // The host keys are written only when the entry has a url and user
                            // info is loaded.
                            if (app != null && app.has("url") && ApiClient2.userInfo != null) {
                                String url = app.optString("url", null);
                                DeviceHelper.getPreferences().edit().putString("gaoe_host_url", url).apply();
                                // For a network URL, only the scheme and host are kept, so port,
                                // path and query are dropped; for any other URL the host key is
                                // cleared.
                                if (URLUtil.isNetworkUrl(url)) {
                                    Uri uri = Uri.parse(url);
                                    DeviceHelper.getPreferences().edit().putString("gaoe_host_", uri.getScheme() + "://" + uri.getHost()).apply();
                                } else {
                                    DeviceHelper.getPreferences().edit().putString("gaoe_host_", null).apply();
                                }
                            }
                        } else {
                            appOtherArray.put(app);
                        }
                    }
                    for (int i = 0; i < appOtherArray.length(); i++) {
                        appNewGaoeArray.put(appOtherArray.optJSONObject(i));
                    }

                    DeviceHelper.getPreferences().edit().putString("app_menus_v15", appNewGaoeArray.toString()).apply();
                } else {
                    handleError();
                }
                break;
            case 2:
                if (values[0].json != null) {
                    // The whole response is stored as one string.
                    DeviceHelper.getPreferences().edit().putString("app_extensions_", values[0].json.toString()).apply();
                } else {
                    handleError();
                }
                break;
            case 100:
                activity.initDOW();
                break;
            // Only codes 0, 1 and 10 reach this case. Code 10 shows a banned-account toast and
            // leaves the screen as it is, while 0 and 1 clear the session and reopen login with
            // 10009.
            case 101: {
                if (values[0].code == 10) {// 用户被封禁
                    ToastUtil.showToast("该账户已被封禁,请联系客服");
                } else if (values[0].code == 0 || values[0].code == 1) {// 用户未登录
                    LogUtil.debug("又开始重新登录了....");
                    UserSession.logout();
                    UserSession.launchLogin(activity, 10009);
                }
            }
                break;
            }
        }

        /**
         * Publishes a status update that carries no JSON.
         */
        private void postStatus(int type, int code) {
            publishProgress(new ProgressUpdate(type, code, null));
        }

        //初始化 错误提示弹窗提醒
        private void handleError() {
            // When offline, a dialog offers the settings screen (returning through 10010), or
            // retries directly if the network is back by the time it is tapped. When online, the
            // task retries up to three times, 1500ms apart, and then shows a retry dialog that
            // resets the counter. For example, mReTry goes 0, 1, 2, 3 over three delayed retries,
            // and the next failure sees 3 > 2 and shows the dialog.
            if (!ActivityUtil.isActivityDead(activity)) {
                if (!NetworkUtils.isNetworkAvailable(MyApp.getContext())) {
                    activity.showToastDialog(activity.getString(R.string.notnettoast), "去设置", new Runnable() {
                        @Override
                        public void run() {
                            if (!NetworkUtils.isNetworkAvailable(MyApp.getContext())) {
                                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 10010);
                            } else {
                                activity.launchPhoto();
                            }
                        }
                    });
                } else {
                    if (activity.mReTry > 2) {
                        activity.mReTry = 0;
                        activity.showToastDialog(activity.getString(R.string.netfailtoast), "重试", new Runnable() {
                            @Override
                            public void run() {
                                activity.launchPhoto();
                            }
                        });
                    } else {
                        activity.mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the activity may have finished during the
                                // 1.5-second wait.
                                if (!ActivityUtil.isActivityDead(activity)) {
                                    activity.launchPhoto();
                                    activity.mReTry++;
                                }
                            }
                        }, 1500);
                    }
                }
            }
        }



    }

    /**
     * Counts automatic retries since the last retry dialog; handleError increments it and resets
     * it.
     */
    private int mReTry = 0;

    /**
     * Carries one update from InitTask to the UI thread. type is the stage (0 to 2), 100 for
     * completion or 101 for an account problem; code is the API error code; json is the response,
     * or null on failure.
     */
    private static class ProgressUpdate {
        public ProgressUpdate(int type, int code, JSONObject json) {
            this.type = type;
            this.code = code;
            this.json = json;
        }

        int type;
        int code;
        JSONObject json;
    }

}
