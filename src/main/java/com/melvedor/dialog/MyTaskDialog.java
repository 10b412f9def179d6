/*
 * Shows one task from a `TaskBean` and starts it. `setBean` and `onCreate` both call `initValue`,
 * which fills in the name, the description with its reward amount and the logo once both the bean
 * and the views exist. At creation, a background thread reads the installed package names, and
 * `MessageHandler` sets `isAlreadyInstall` when the task's package is among them. The start button
 * runs type 3 through `AppUtils.startTask` and type 6 through `startOfficeTask`, which either
 * downloads the APK and opens the installer or launches the installed app. For office type 2, a
 * loop checks every 3 s whether that app is in the foreground; on the first hit it posts one
 * commit request and stops, and a 60 s timer ends the loop otherwise.
 */
package com.melvedor.dialog;

import okhttp3.Call;
import com.melvedor.util.MoneyFormat;
import okhttp3.Response;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.FileCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.melvedor.R;
import com.melvedor.net.ApiClient;
import com.melvedor.net.ApiClient2;
import com.melvedor.api.DeviceHelper;
import com.melvedor.net.JsonCallback2;
import com.melvedor.net.RequestParams;
import com.melvedor.dialog.abstracts.BaseDialog;
import com.melvedor.model.OfficeApi;
import com.melvedor.model.Task;
import com.melvedor.model.TaskBean;
import com.melvedor.util.AppUtil;
import com.melvedor.util.AppUtils;
import com.melvedor.util.UserSession;
import com.melvedor.util.ImageLoaderUtil;
import com.melvedor.util.LogUtil;
import com.melvedor.util.ToastUtil;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTaskDialog extends BaseDialog implements View.OnClickListener{

    private Activity mContext;
    private TextView title,description;
    private TaskBean bean;
    private ImageView task_icon;
    /**
     * Stays false until the package scan finishes, so tapping start before then takes the download
     * path.
     */
    private boolean isAlreadyInstall=false;
    private boolean isRewarding=false;
    /**
     * True while a commit request is in flight; each of its callbacks resets it.
     */
    private boolean isRewardingFile=false;
    private List<String> appInfos=null;
    private View close,cont_task;
    /**
     * Uses the looper of the thread that constructs the dialog, so the scan result is handled on
     * that thread.
     */
    private MessageHandler myHandler=new MessageHandler();
    private ToastCallback toast;
    /**
     * True from `onBefore` until the download succeeds or fails; while it is true, another tap
     * only shows a "downloading" toast.
     */
    private boolean isLoadingNow=false;
    private Timer timer;
    private TimerTask task;
    private Runnable runnable;
    /**
     * Drives the foreground polling loop in `start`.
     */
    private Handler handler = new Handler();
    public MyTaskDialog(Context context,ToastCallback toast) {
        super(context);
        // The context must be an `Activity`, or this cast throws.
        this.mContext=(Activity)context;
        this.toast=toast;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mytask);
        // Covers a bean set before the views existed, when `initValue` skipped its work because
        // `title` was still null.
        initValue();
        uploadPhoneApp();
    }

    @Override
    protected void onViewCreated() {
        close=findViewById(R.id.close);
        cont_task=findViewById(R.id.cont_task);
        title = (TextView) findViewById(R.id.title);
        description=(TextView) findViewById(R.id.description);
        task_icon=(ImageView)findViewById(R.id.photo);
        close.setOnClickListener(this);
        cont_task.setOnClickListener(this);
    }

    private void initValue() {
        // Only runs once both the bean and the views exist. The description comes from the first
        // task's text, otherwise from the bean's description, otherwise from the first `OfficeApi`
        // text. The reward line is `MoneyFormat.format2(point)` in red followed by 元. If none of
        // the three sources is present, the description view is left as it was.
        if(bean!=null&&title!=null){
            title.setText(bean.getName());
            if(bean.getTasks()!=null&&!bean.getTasks().isEmpty()){
                Task task=bean.getTasks().get(0);
                description.setVisibility(View.VISIBLE);
                description.setText(Html.fromHtml(task.getDesc()+"<br/>奖励<font color=\"#ff4949\">"+ MoneyFormat.format2(bean.getPoint())+"</font>元"));
            }else if(!TextUtils.isEmpty(bean.getDescription())){
                description.setVisibility(View.VISIBLE);
                description.setText(Html.fromHtml(bean.getDescription()+"<br/>奖励<font color=\"#ff4949\">"+ MoneyFormat.format2(bean.getPoint())+"</font>元"));
            }else if(bean.getApi()!=null&&!bean.getApi().isEmpty()){
                OfficeApi api=bean.getApi().get(0);
                description.setVisibility(View.VISIBLE);
                description.setText(Html.fromHtml(api.getDesc()+"<br/>奖励<font color=\"#ff4949\">"+ MoneyFormat.format2(bean.getPoint())+"</font>元"));
            }
            ImageLoader.getInstance().displayImage(bean.getLogo(), task_icon, ImageLoaderUtil.getDisplayOptions(R.mipmap.default_icon, true, 0, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                break;
            case R.id.cont_task:
                Context context = getContext();
                if(bean.getType()== 3){
                    MobclickAgent.onEvent(context,"deep_open");
                    AppUtils.startTask(context,bean);
                }else if (bean.getType() == 6) {
                    // Records the task id in the shared field before the task starts.
                    ApiClient2.currentTaskId=bean.getId();
                    MobclickAgent.onEvent(context,"deep_open");
                    startOfficeTask(mContext,isAlreadyInstall);
                }
                break;
            default:
                break;
        }
        dismiss();
    }
    public void setBean(TaskBean bean){
        this.bean=bean;
        initValue();
    }
    private void uploadPhoneApp() {
        new Thread(){
            @Override
            public void run() {
                super.run();
                // Runs off the main thread. The message is sent only after `appInfos` is assigned,
                // so the handler reads the finished list.
                appInfos= AppUtil.getInstalledPackages(getContext().getPackageManager());
                Message message=new Message();
                myHandler.sendMessage(message);
            }
        }.start();
    }

    // marks the task app as installed once the installed package list is loaded
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for(int i=0;i<appInfos.size();i++){
                if(appInfos.get(i).equals(bean.getPackage_name())){
                    isAlreadyInstall=true;
                }
            }
        }
    }
    /**
     * A user who is not logged in goes to login with request code 10009 and nothing else happens.
     * Otherwise, a missing package leads to a download, which needs both a download URL and a
     * package name. An installed package is launched according to its office type.
     */
    public void startOfficeTask(final Activity activity, boolean isAlreadyInstall) {
        if(!UserSession.isLoggedIn()){
            UserSession.launchLogin(activity, 10009);
            return;
        }
        if (!isAlreadyInstall) {
            if(isLoadingNow==true){
                ToastUtil.showToast("任务下载中....");
                return;
            }
            if (!TextUtils.isEmpty(bean.getDownloadUrl()) && !TextUtils.isEmpty(bean.getPackage_name())) {
                try {
                    // Saves the current user info as JSON in preferences, then reads it back to
                    // take the "uid". `str` stays null when that key is absent. A `JSONException`
                    // skips the download and only prints the stack trace.
                    DeviceHelper.getPreferences().edit().putString("user", JSON.toJSONString(ApiClient2.userInfo)).apply();
                    JSONObject jsonObject = new JSONObject(DeviceHelper.getPreferences().getString("user", null));
                    String str= null;
                    if(jsonObject.has("uid")){
                        str=jsonObject.getString("uid");
                    }
                    AppUtils.recordDownload(bean.getId() + "",str,activity,bean.getPackage_name());
                    ToastUtil.showToast("任务开始下载");
                    ((com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(bean.getDownloadUrl()).tag(this)).execute(new FileCallback(bean.getPackage_name() + ".apk") {
                        @Override
                        public void onBefore(com.lzy.okgo.request.BaseRequest downloadInfo) {
                            isLoadingNow = true;
                        }
                        @Override
                        public void onSuccess(File response, Call request, Response rawResponse) {
                            isLoadingNow = false;
                            Intent install = new Intent();
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            install.setAction(Intent.ACTION_VIEW);
                            // The downloaded file is handed to the system installer through a file
                            // URI with the APK MIME type.
                            Uri data = Uri.fromFile(response);
                            install.setDataAndType(data, "application/vnd.android.package-archive");
                            if(!TextUtils.isEmpty(bean.getDescription())){
                                ToastUtil.showLongToast(bean.getDescription());
                            }
                            activity.startActivity(install);
                            // For office type 2, foreground polling starts once the installer has
                            // been opened.
                            if (bean.getOfficeType() == 2) {
                                startTimerTask();
                            }
                        }
                        @Override
                        public void downloadProgress(long currentBytes, long totalBytes, float progress, long networkSpeed) {
                            LogUtil.debug("downloadProgress -- " + totalBytes + "  " + currentBytes + "  " + progress + "  " + networkSpeed);
                            int mProgress = Float.valueOf(progress * 100).intValue();
                        }

                        @Override
                        public void onError(Call request, @Nullable Response rawResponse, @Nullable Exception exception) {
                            super.onError(request, rawResponse, exception);
                            isLoadingNow = false;
                        }
                    });
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            } else {
                ToastUtil.showToast("任务信息出错，请尝试其他任务");
            }
        } else {
            // Office type 2 starts polling before launching the app, type 3 only launches it, and
            // any other type only logs an error.
            if (bean != null && bean.getPackage_name() != null) {
                if(!TextUtils.isEmpty(bean.getDescription())){
                    ToastUtil.showLongToast(bean.getDescription());
                }
                if (bean.getOfficeType() == 2) {
                    startTimerTask();
                    AppUtil.launchApp(bean.getPackage_name(), activity);
                } else if (bean.getOfficeType() == 3) {
                    AppUtil.launchApp(bean.getPackage_name(), activity);
                }else{
                    LogUtil.error("officeType is -1");
                }
            }else{
                ToastUtil.showToast("数据错误，请尝试其他任务");
            }
        }
    }
    /**
     * Starts the polling loop and schedules a timer that stops both the loop and itself after
     * 60000 ms, one minute. The timer fires on its own thread.
     */
    private void startTimerTask() {
        LogUtil.debug("start timertask");
        start(mContext,bean.getPackage_name());
        task = new TimerTask() {
            @Override
            public void run() {
                stopRunnable();
                stopTask();
            }
        };
        timer = new Timer();
        timer.schedule(task, 60000);
    }
    /**
     * Any earlier loop is removed first, so only one loop runs. The first check is at 1000 ms and
     * repeats every 3000 ms while the app is in the background. For example, if the app comes to
     * the foreground at 6 s, checks happen at 1, 4 and 7 s, and the commit is sent at 7 s.
     */
    private void start(final Context context,final String packageName) {
        LogUtil.debug(packageName+"start");
        stopRunnable();
        runnable = new Runnable() {
            @Override
            public void run() {
                if (com.blankj.utilcode.util.AppUtils.isAppForeground(packageName)) {
                    LogUtil.debug(packageName + "is foreground");
                    final RequestParams params = new RequestParams();
                    params.put("task_id",bean.getId());
                    params.put("commit_type", 1);
                    params.put("pkg", bean.getPackage_name());
                    // At most one commit is sent per loop, after which polling and the timer are
                    // stopped. If a commit is still in flight, this pass neither sends nor
                    // reposts, so the loop ends.
                    if (!isRewardingFile) {
                        isRewardingFile = true;
                        ApiClient.request("androidauth/commit", params, new JsonCallback2() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                super.onSuccess(response);
                                isRewardingFile = false;
                            }

                            @Override
                            public void onSuccess(JSONArray response) {
                                super.onSuccess(response);
                                isRewardingFile = false;
                            }

                            @Override
                            public void onFailure() {
                                super.onFailure();
                                isRewardingFile = false;
                            }
                        });
                        stopRunnable();
                        stopTask();
                    }
                } else {
                    handler.postDelayed(this, 3000);
                    LogUtil.debug(packageName + "is back");
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Nulls both fields after cancelling them, so repeated calls do nothing.
     */
    private void stopTask() {
        LogUtil.debug("stop task");
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    /**
     * Removes only the pending callback currently stored; once it is null, further calls do
     * nothing.
     */
    private void stopRunnable() {
        LogUtil.debug("stop runnable");
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            runnable=null;
        }
    }
    public interface ToastCallback{

    }
}
