/*
 * Drives one task's three steps (download, open the app, claim the award) for a task taken from
 * the host OfficeDetail2Activity. Downloading first applies for the task on the server, then
 * fetches the APK with OkGo, shows progress on the button and hands the file to the installer.
 * Opening reports to the server, stores the remaining seconds and may start a one-shot Timer,
 * while a Handler polls whether the task package is in the foreground and reports a stop once it
 * leaves. The award button unlocks at zero remaining seconds, and a successful commit finishes the
 * activity.
 */
package com.melvedor.fragment;

import okhttp3.Call;
import okhttp3.Response;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;
import com.melvedor.R;
import com.melvedor.activity.OfficeDetail2Activity;
import com.melvedor.net.ApiClient;
import com.melvedor.net.ApiClient2;
import com.melvedor.api.DeviceHelper;
import com.melvedor.net.JsonCallback2;
import com.melvedor.net.RequestParams;
import com.melvedor.mvp.ui.widget.ConfirmCallback;
import com.melvedor.dialog.PermissionDialog;
import com.melvedor.fragment.base.BaseFragment;
import com.melvedor.model.OfficeTaskDetailBean;
import com.melvedor.util.UserSession;
import com.melvedor.dialog.WarnDialog;
import com.melvedor.util.AppUtil;
import com.melvedor.util.AppUtils;
import com.melvedor.util.ClickGuard;
import com.melvedor.util.LogUtil;
import com.melvedor.util.UsageStatsPermission;
import com.melvedor.util.ToastUtil;
import com.melvedor.view.TextProgressBar;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetaiFragment extends BaseFragment {
    private static final String TAG = TaskDetaiFragment.class.getCanonicalName();

    @BindView(R.id.download_btn)
    TextProgressBar downloadBtn;

    /**
     * Set when OkGo begins the file request and cleared on success or error; download() refuses a
     * second start while it is true.
     */
    private boolean downloading = false;
    /**
     * Remaining seconds from the opencustapp reply; -1 means no reply yet, and startAwardTimer
     * schedules nothing while it is -1 or 0.
     */
    private int lessSec = -1;
    /**
     * Set by the monitor once it has seen the task package in the foreground and cleared when it
     * later sees it in the background; that change is what triggers stopCustApp.
     */
    private boolean awardReady = false;
    private boolean appInstalled = false;
    /**
     * Set by openApp and by the monitor's first foreground sighting; while it is false, that
     * sighting starts the award timer from the monitor itself.
     */
    private boolean appOpened = false;

    /**
     * Prevents overlapping opencustapp requests; cleared in both the success and the failure
     * callback.
     */
    private boolean openingApp = false;
    /**
     * Set when the commit request starts and cleared only on failure, because a successful commit
     * finishes the activity.
     */
    private boolean awarding = false;
    @BindView(R.id.get_award_btn)
    Button getAwardBtn;

    /**
     * Timer and task for the one-shot countdown; the monitor cancels and nulls both when the task
     * package goes to the background.
     */
    private Timer timer;
    private TimerTask timerTask;
    @BindView(R.id.open_app_btn)
    Button openAppBtn;
    @BindView(R.id.task_detail_id1)
    TextView taskDownloadDesId;
    @BindView(R.id.task_detail_id2)
    TextView taskOpenAppDesId;
    @BindView(R.id.task_detail_id3)
    TextView taskAwardDesId;
    @BindView(R.id.des1)
    TextView des1;
    @BindView(R.id.des2)
    TextView des2;
    @BindView(R.id.des3)
    TextView des3;
    private OfficeTaskDetailBean taskDetail;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; every
     * monitor poll is posted here.
     */
    private Handler handler = new Handler();
    /**
     * The pending poll; stopMonitor and stopCustApp remove and null it, and stopCustApp reports to
     * the server only while it is non-null.
     */
    private Runnable awardCheckRunnable;

    @Override
    public String getTagName() {
        return TAG;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Only an OfficeDetail2Activity host supplies a task; with any other host taskDetail stays
        // null, and onViewCreated and onResume return early.
        if (context instanceof OfficeDetail2Activity) {
            taskDetail = ((OfficeDetail2Activity) context).providerTask();
            // A null task closes the host after showing a fixed toast.
            if (taskDetail == null) {
                if(getActivity()!=null){
                    ToastUtil.showToast("\u4efb\u52a1\u4fe1\u606f\u4e3a\u7a7a");
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug("TaskDetailFragment onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.debug("TaskDetailFragment onCreateView");
        return inflater.inflate(R.layout.fragment_task_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtil.debug("TaskDetailFragment onViewCreated before");
        super.onViewCreated(view, savedInstanceState);

        // Views keep their layout state when there is no task, since initViews dereferences
        // taskDetail.
        if (taskDetail == null) {
            return;
        }
        initViews();
        LogUtil.debug("TaskDetailFragment onViewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("TaskDetailFragment onResume");
        if (taskDetail == null) {
            return;
        }
        // Re-checked on every resume, so returning from the installer unlocks the open step
        // without any callback.
        appInstalled = AppUtil.isPackageInstalled(taskDetail.getPackage_name());
        if (appInstalled) {
            downloadBtn.setText("\u5df2\u4e0b\u8f7d");
            // download() also tests isClickable, so this state blocks new downloads of an
            // installed app.
            downloadBtn.setClickable(false);
            enableIndicator(taskOpenAppDesId);
            enableButton(openAppBtn);
        } else {
            downloadBtn.setText("\u4e0b\u8f7d");
            downloadBtn.setClickable(true);
            disableIndicator(taskOpenAppDesId);
            disableButton(openAppBtn);
        }
    }

    private void initViews() {
        LogUtil.debug("TaskDetailFragment des1 before");
        downloadBtn.setText("\u4e0b\u8f7d");
        openAppBtn.setText("\u6253\u5f00\u5e94\u7528");
        getAwardBtn.setText("\u9886\u53d6\u5956\u52b1");
        des1.setText(Html.fromHtml("\u70b9\u51fb<font color='#FF0000'>\u4e0b\u8f7d</font>\u6309\u94ae\uff0c\u5f00\u59cb\u4efb\u52a1"));
        // A non-empty server requirement replaces the default step-two text and renames the open
        // button; otherwise a fixed HTML hint is used.
        if (!TextUtils.isEmpty(taskDetail.getRequire())) {
            des2.setText(Html.fromHtml(taskDetail.getRequire()));
            openAppBtn.setText("\u6253\u5f00\u5e76\u6ce8\u518c");
        } else {
            des2.setText(Html.fromHtml("\u5b89\u88c5\u540e<font color='#FF0000'>\u8fd4\u56de</font>\u672c\u9875\u9762\u70b9\u51fb<font color='#FF0000'>\u6253\u5f00\u5e94\u7528</font>\u8bd5\u73a9<font color='#FF0000'>3\u5206\u949f</font>\uff0c\u5426\u5219<font color='#FF0000'>\u65e0\u6cd5\u9886\u53d6</font>\u5956\u52b1"));
        }
        des3.setText(Html.fromHtml("\u6ee1\u8db3\u6761\u4ef6\u540e\uff0c\u8fd4\u56de\u672c\u9875\u9762<font color='#FF0000'>\u9886\u53d6\u5956\u52b1</font>"));

        LogUtil.debug("less_sec:" + taskDetail.getState().getLess_sec());
        LogUtil.debug("TaskDetailFragment \u9886\u53d6\u5956\u52b1 after");
        // The award step starts enabled only when the server state reports exactly zero seconds
        // left; any other value keeps it disabled.
        if (taskDetail.getState().getLess_sec() != 0) {
            disableButton(getAwardBtn);
            disableIndicator(taskAwardDesId);
        } else if (taskDetail.getState().getLess_sec() == 0) {
            enableButton(getAwardBtn);
            enableIndicator(taskAwardDesId);
        }
    }

    @OnClick({R.id.download_btn, R.id.open_app_btn, R.id.get_award_btn})
    void click(View view) {
        // Clicks rejected by ClickGuard.isClickAllowed are dropped before the dispatch by view id.
        if (!ClickGuard.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.download_btn:
                download();
                break;
            case R.id.open_app_btn:
                openApp();
                break;
            case R.id.get_award_btn:
                getAward();
                break;
        }
    }

    /**
     * Checks, in order, that the button is enabled, that usage access is granted, that the user is
     * logged in and that no download is running; only then does it apply for the task and download
     * the returned URL.
     */
    private void download() {
        if(!downloadBtn.isClickable()){
            return;
        }
        if (getActivity() != null) {
            // Without usage access the permission dialog is shown and nothing is requested.
            if (!UsageStatsPermission.hasUsageAccess(getActivity())) {
                new PermissionDialog(getActivity()).show();
                return;
            }
        }

        if (!UserSession.isLoggedIn() && getActivity() != null) {
            UserSession.launchLogin(getActivity(), 10009);
            return;
        }

        if (downloading) {
            ToastUtil.showToast("\u4efb\u52a1\u4e0b\u8f7d\u4e2d....");
            return;
        }
        // The button enters its progress state before the server reply arrives, while downloading
        // is set only once OkGo begins the file request.
        downloadBtn.startProgress();
        final RequestParams params = new RequestParams();
        params.put("task_id", taskDetail.getId());
        ApiClient.request("androidauth/applytask", params, new JsonCallback2() {
            @Override
            public void onSuccess(JSONObject returnData) {
                LogUtil.info("\u83b7\u53d6\u4e0b\u8f7d\u4efb\u52a1\u7684\u6570\u636ereturnData==" + returnData);
                try {
                    String download_url = null;
                    if (returnData.has("download_url")) {
                        download_url = returnData.getString("download_url");
                    }

                    String package_name = null;
                    if (returnData.has("package_name")) {
                        package_name = returnData.getString("package_name");
                    }

                    // uid is read from the stored user_info JSON and is only logged.
                    JSONObject userJson = new JSONObject(DeviceHelper.getPreferences().getString("user_info", null));
                    String uid = null;
                    if (userJson.has("uid")) {
                        uid = userJson.getString("uid");
                    }
                    LogUtil.debug("\u7528\u6237\u4fe1\u606fuid==" + uid);

                    LogUtil.debug("\u4efb\u52a1id===" + taskDetail.getId());
                    LogUtil.debug("download_url===" + download_url);


                    if (!TextUtils.isEmpty(download_url)) {
                        ((GetRequest) com.lzy.okgo.OkGo.get(download_url).tag(TaskDetaiFragment.this)).execute(new FileCallback(package_name + ".apk") {
                            @Override
                            public void onBefore(com.lzy.okgo.request.BaseRequest downloadInfo) {
                                downloading = true;
                            }

                            @Override
                            public void onSuccess(File file, Call request, Response response) {
                                try {
                                    // Everything here runs only while the bound button is
                                    // non-null.
                                    if (downloadBtn != null) {
                                        downloadBtn.setRunning(false);
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                        // Polling of the task package starts before the installer
                                        // opens; its first check runs one second later.
                                        startMonitor(getActivity(), taskDetail.getPackage_name(), taskDetail.getProduct());
                                        startActivity(intent);
                                        downloading = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }

                            @Override
                            public void downloadProgress(long downloadLength, long totalLength, float progress, long networkSpeed) {
                                try {
                                    if (downloadBtn != null) {
                                        LogUtil.debug("downloadProgress -- " + totalLength + "  " + downloadLength + "  " + progress + "  " + networkSpeed);
                                        downloadBtn.setRunning(true);
                                        // progress is a fraction: 0.425f becomes 42.5f, and
                                        // intValue truncates that to 42.
                                        int progressInt = Float.valueOf(progress * 100).intValue();
                                        downloadBtn.setProgress(progressInt);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Call request, @Nullable Response response, @Nullable Exception e) {
                                super.onError(request, response, e);
                                // Clearing the flag lets the next click retry.
                                downloading = false;
                            }
                        });
                    } else {
                        ToastUtil.showToast("\u4e0b\u8f7d\u94fe\u63a5\u4e3a\u7a7a\uff0c\u8bf7\u5c1d\u8bd5\u5176\u4ed6\u4efb\u52a1!!!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onServerError(int errCode, String errMsg) {
                super.onServerError(errCode, errMsg);
                // Only server error 31 is handled here: a WarnDialog shows the server message, and
                // confirming reports the task id and finishes the activity, after which
                // WarnDialog's own handler also finishes any host that is not MainActivity.
                if (errCode == 31) {
                    if (getActivity() != null) {
                        new WarnDialog(getActivity(), new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                AppUtils.reportTaskId(taskDetail.getId() + "");
                                getActivity().finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, errMsg).show();
                    }
                }
            }
        });
    }

    /**
     * Marks the app as opened, checks usage access and that no request is pending, then reports
     * the open to the server and launches the task package on success and on failure alike.
     */
    private void openApp() {
        if(!openAppBtn.isClickable()){
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Set before the permission check, so even a rejected attempt keeps the monitor's first
        // foreground sighting from starting the timer.
        appOpened = true;

        if(getActivity()!=null){
            if (!UsageStatsPermission.hasUsageAccess(getActivity())) {
                new PermissionDialog(getActivity()).show();
                return;
            }
        }

        if (openingApp) {
            return;
        }
        MobclickAgent.onEvent(getActivity(), "fast_task_open");
        if (taskDetail != null && taskDetail.getPackage_name() != null) {
            final RequestParams params = new RequestParams();
            params.put("task_id", taskDetail.getId());
            openingApp = true;
            ApiClient.request("androidauth/opencustapp", params, new JsonCallback2() {
                @Override
                public void onSuccess(JSONObject result) {
                    super.onSuccess(result);
                    int less_sec = result.optInt("less_sec");
                    lessSec = less_sec;
                    LogUtil.debug("start app,less_sec:" + less_sec);
                    // The countdown starts only while the award button is disabled, so a task that
                    // can already be claimed is not timed again.
                    if (!getAwardBtn.isClickable()) {
                        startAwardTimer();
                    }
                    // Cleared before the launch so that a later click can report again.
                    openingApp = false;
                    AppUtil.launchApp(taskDetail.getPackage_name(), getActivity());
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                    openingApp = false;
                    AppUtil.launchApp(taskDetail.getPackage_name(), getActivity());
                }
            });
        } else {
            ToastUtil.showToast("\u6709\u6570\u636e\u4e3anull");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels OkGo requests tagged with this fragment and removes the pending poll.
        com.lzy.okgo.OkGo.getInstance().cancelTag(this);
        stopMonitor();
    }

    private void getAward() {
        // isClickable serves as the enabled flag that enableButton and disableButton set.
        if (getAwardBtn.isClickable() && getActivity() != null) {
            if (awarding == true) {
                return;
            }
            MobclickAgent.onEvent(getActivity(), "fast_task_get_reward");
            // The task id is stored in a static field of ApiClient2 before the commit; the request
            // sends commit_type 0 together with the package name.
            ApiClient2.currentTaskId = taskDetail.getId();
            final RequestParams params = new RequestParams();
            params.put("task_id", taskDetail.getId());
            params.put("commit_type", 0);
            params.put("pkg", taskDetail.getPackage_name());
            awarding = true;
            ApiClient.request("androidauth/commit", params, new JsonCallback2() {
                @Override
                public void onSuccess(JSONObject returnData) {
                    // A JSON object reply and a JSON array reply are both treated as success: the
                    // commit is recorded through AppUtils and the activity finishes.
                    super.onSuccess(returnData);
                    AppUtils.onTaskCommitted();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onSuccess(JSONArray returnData) {
                    super.onSuccess(returnData);
                    AppUtils.onTaskCommitted();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                    awarding = false;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    /**
     * Restarts monitoring, then schedules a one-shot task that, after lessSec seconds, reports the
     * stop and unlocks the award step.
     */
    private void startAwardTimer() {
        if (getActivity() != null) {
            startMonitor(getActivity(), taskDetail.getPackage_name(), taskDetail.getProduct());
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    // The TimerTask runs on the Timer's own thread, so view changes are posted to
                    // the UI thread; a detached fragment skips them.
                    if (activity != null) activity.runOnUiThread(new Runnable() {
                        public void run() {
                            stopCustApp();
                            enableButton(getAwardBtn);
                            enableIndicator(taskAwardDesId);
                        }
                    });
                    timer = null;
                }

                @Override
                public boolean cancel() {
                    return super.cancel();
                }
            };
            // The delay is in milliseconds, so lessSec 180 schedules the task after 180000 ms;
            // with -1 or 0 the Timer is created but nothing is scheduled.
            if (lessSec != 0 && lessSec != -1) {
                timer.schedule(timerTask, 1000 * lessSec);
            }
        }

    }

    // Polls whether the task app is in the foreground and reacts when it leaves it.
    public void startMonitor(final Context context, final String packageName, final String product) {
        // Removes any earlier poll, so only one runnable is pending at a time.
        stopMonitor();
        awardCheckRunnable = new Runnable() {
            @Override
            public void run() {
                if (com.blankj.utilcode.util.AppUtils.isAppForeground(packageName)) {
                    // The first foreground sighting before any open marks the app as opened and
                    // goes through startAwardTimer, which calls startMonitor again, so polling
                    // continues with a fresh runnable.
                    if (awardReady == false && appOpened == false) {
                        appOpened = true;
                        stopMonitor();
                        startAwardTimer();
                    } else {
                        LogUtil.debug(packageName + "\u4f4d\u4e8e\u524d\u53f0");
                        handler.postDelayed(this, 3000);
                    }
                    // Set on both foreground paths; because it is a field, the next background
                    // sighting by either runnable ends the run.
                    awardReady = true;
                } else {
                    // Leaving after being seen in the foreground ends polling: the stop is
                    // reported, the countdown is cancelled, and nothing is reposted until
                    // startMonitor is called again.
                    if (awardReady) {
                        awardReady = false;
                        LogUtil.debug(packageName + "\u4f4d\u4e8e\u540e\u53f0");
                        ToastUtil.showLongToast("\u4efb\u52a1\u9a6c\u4e0a\u5b8c\u6210\uff0c\u8bf7\u70b9\u51fb\u201c\u6253\u5f00\u5e94\u7528\u201d\u7ee7\u7eed\u4f53\u9a8c\uff0c\u5426\u5219\u65e0\u6cd5\u9886\u53d6\u5956\u52b1\uff01\uff01");
                        stopCustApp();
                        if (timerTask != null) {
                            timerTask.cancel();
                            timerTask = null;
                        }
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    } else {
                        // Not yet seen in the foreground, so polling goes on every 3 seconds.
                        handler.postDelayed(this, 3000);
                    }
                }

            }
        };
        // The first check comes after 1 second; later ones come 3 seconds apart.
        handler.postDelayed(awardCheckRunnable, 1000);
    }

    private void stopMonitor() {
        if (awardCheckRunnable != null) {
            handler.removeCallbacks(awardCheckRunnable);
            awardCheckRunnable = null;
        }
    }

    // Stops monitoring and reports to the server that the task app was left.
    public void stopCustApp() {
        // Does nothing when no poll is pending, so the timer and the monitor together report at
        // most once per monitoring run.
        if (awardCheckRunnable != null) {
            handler.removeCallbacks(awardCheckRunnable);
            awardCheckRunnable = null;
            if (taskDetail != null && taskDetail.getPackage_name() != null) {
                RequestParams params = new RequestParams();
                params.put("task_id", taskDetail.getId());
                ApiClient.request("androidauth/stopCustApp", params, new JsonCallback2() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        super.onSuccess(result);
                        int less_sec = result.optInt("less_sec");
                        LogUtil.debug("stop app,less_sec:" + less_sec);
                        // A reply of zero remaining seconds unlocks the award step and shows a
                        // toast with the product name; any other value leaves the step as it is.
                        if (less_sec == 0) {
                            enableIndicator(taskAwardDesId);
                            enableButton(getAwardBtn);
                            ToastUtil.showToast("\u300a" + taskDetail.getProduct() + "\u300b\u4efb\u52a1\u5df2\u5b8c\u6210\uff0c\u5feb\u6765\u9886\u5956\uff01\uff01");
                        }
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                    }
                });
            } else {
                ToastUtil.showToast("\u6709\u6570\u636e\u4e3anull");
            }
        }
    }

    /**
     * Sets clickable along with the enabled background and white text; download, openApp and
     * getAward all test that clickable flag.
     */
    private void enableButton(Button button) {
        button.setClickable(true);
        // setBackground exists from API 16 on; older versions fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            button.setBackground(getResources().getDrawable(R.drawable.task_btn_enable));
        } else {
            button.setBackgroundDrawable(getResources().getDrawable(R.drawable.task_btn_enable));
        }
        button.setTextColor(getResources().getColor(R.color.white));
    }

    private void disableButton(Button button) {
        // Clears clickable so the guards in download, openApp and getAward reject clicks, and
        // applies the disabled background and gray text.
        button.setClickable(false);
        if (Build.VERSION.SDK_INT >= 16) {
            button.setBackground(getResources().getDrawable(R.drawable.task_btn_disable));
        } else {
            button.setBackgroundDrawable(getResources().getDrawable(R.drawable.task_btn_disable));
        }
        button.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * Indicators change only their background; they have no click state.
     */
    private void enableIndicator(TextView textView) {
        if (Build.VERSION.SDK_INT >= 16) {
            textView.setBackground(getResources().getDrawable(R.drawable.index_circle));
        } else {
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.index_circle));
        }
    }

    private void disableIndicator(TextView textView) {
        if (Build.VERSION.SDK_INT >= 16) {
            textView.setBackground(getResources().getDrawable(R.drawable.index_circle_disable));
        } else {
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.index_circle_disable));
        }
    }

}
