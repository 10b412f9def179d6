/*
 * Runs the ASO task screen. It loads the task detail, shows it and keeps it in asoDetail. It then
 * sends the user to a market app's search with the keyword copied and runs a countdown that
 * watches whether the task app reaches the foreground. When it does, it reports the open and shows
 * a floating countdown window for the time the server returns. Screenshot upload for the reward
 * and giving up also go through here. A successful loadAsoDetail must come before any openApp
 * response with time left, because that path reads asoDetail. The single disposable and giveUpFlag
 * are shared between the timer methods and the request callbacks.
 */
package com.melvedor.xiaoyubigbomb.taskdetail.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melvedor.MyApp;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.ASODetailBean;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.GsonUtil;
import com.melvedor.util.LogUtil;
import com.melvedor.util.ToastUtil;
import com.melvedor.xiaoyubigbomb.taskdetail.AsoDetailActivity;
import com.melvedor.xiaoyubigbomb.taskdetail.contract.TaskDetailContract;
import com.melvedor.xiaoyubigbomb.taskdetail.service.FloatingServiceLauncher;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view must be both a LifecycleProvider<ActivityEvent> and an AsoDetailActivity, because the
 * methods cast it to each.
 */
public class AsoPresenterImpl extends BasePresenter<TaskDetailContract.Model, TaskDetailContract.View2> implements TaskDetailContract.Presenter {

    /**
     * Null until loadAsoDetail succeeds with a non-null bean; openApp reads its package name for
     * the countdown window.
     */
    private ASODetailBean asoDetail;
    /**
     * Handle of the one countdown; startCountdown replaces it, and onTick and cancelTimer dispose
     * it and set it to null when the countdown ends.
     */
    private Disposable disposable;
    /**
     * Set only when a give-up request succeeds, and checked by openApp only when the id is 0.
     */
    private boolean giveUpFlag = false;

    public AsoPresenterImpl(TaskDetailContract.Model model, TaskDetailContract.View2 view) {
        super(model, view);
    }

    /******************************************************************************************
     *                                 ASO 接口调用
     ******************************************************************************************/

    public void loadAsoDetail(int id) {
        // The detail load and giveUp pass STOP to the transformer, while the open, reward and
        // timer streams use DESTROY.
        model.loadDetail(id).compose(NewTransformerManager.observableSchedulers((LifecycleProvider<ActivityEvent>) view, ActivityEvent.STOP))
                .subscribe(new BaseObserver<ASODetailBean>("getAsoDetailP") {
                    @Override
                    protected void onSuccess(ASODetailBean bean) {
                        showDetail(bean);
                    }

                    protected void showDetail(ASODetailBean bean) {
                        // A null bean leaves both the screen and asoDetail as they were.
                        if (bean != null) {
                            view.updateUI(bean);
                            // Stored after the UI update so later openApp responses can take the
                            // package name from it.
                            asoDetail = bean;
                        }
                    }

                    @Override
                    protected void onFailure() {
                        super.onFailure();
                        LogUtil.debug("获取aso详情失败");
                    }
                });
    }

    public void openApp(int id, final String logo) {
        // A zero id is dropped only after a give-up; any non-zero id is always reported.
        if (id == 0) {
            if (giveUpFlag) return;
        }

        model.reportAppOpened(id).compose(NewTransformerManager.observableSchedulers((LifecycleProvider<ActivityEvent>) view, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Object>("asoopenapp") {
                    @Override
                    protected void onSuccess(Object object) {
                        try {
                            // The untyped body is turned back into JSON through Gson so less_time
                            // can be tested; a body without that key does nothing.
                            JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(object));
                            if (jsonObject.has("less_time")) {
                                // optInt falls back to -1 for a value that isn't a number, which
                                // lands in the stop branch. For example, 30 starts a countdown
                                // window of 30 for the task package with type 2, while 0 or -1
                                // only closes windows.
                                int lastedTime = jsonObject.optInt("less_time", -1);
                                view.openAppCallback(lastedTime, logo);
                                // Whatever floating window is showing is closed before the
                                // countdown window is started in its place.
                                FloatingServiceLauncher.stopFloatingWindow();
                                if (lastedTime > 0) {
                                    // asoDetail must be set by now: a NullPointerException here is
                                    // not caught by the JSONException handler.
                                    FloatingServiceLauncher.startCountDownWindow(logo, lastedTime, asoDetail.getPackage_name(),
                                            2);
                                } else {
                                    FloatingServiceLauncher.stopFloatingWindow();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    public void reward(int taskId, RequestBody taskIdRB, MultipartBody.Part[] requestImage, List<File> files, int requestPeriod) {
        // A zero task id returns before any request is made.
        if (taskId == 0) {
            return;
        }

        model.uploadScreenshots(taskId, requestImage, requestPeriod).compose(NewTransformerManager.observableSchedulers((LifecycleProvider<ActivityEvent>) view, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Object>("getAsoAwardP") {
                    @Override
                    protected void onSuccess(Object object) {
                        // The TalkingData event fires on every successful upload, whatever the
                        // body contains.
                        TalkingDataAppCpa.onCustEvent1();

                        try {
                            JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(object));
                            // The reward callback runs only when both price and product_name are
                            // present; otherwise the success is silent.
                            if (jsonObject.has("price") && jsonObject.has("product_name")) {
                                String price = jsonObject.optString("price", "");
                                String product_name = jsonObject.optString("product_name", "");
                                view.rewardSuccess(price, product_name);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }


    public void giveUp(int taskId, int currentStep) {
        // A zero task id returns without a request.
        if (taskId == 0) {
            return;
        }

        model.submitStep(taskId, currentStep).compose(NewTransformerManager
                .observableSchedulers((LifecycleProvider<ActivityEvent>) view, ActivityEvent.STOP))
                .subscribe(new BaseObserver<Object>("asoGiveupP") {
                    @Override
                    protected void onSuccess(Object object) {
                        // cancelTimer disposes the countdown before the activity finishes, so a
                        // pending tick cannot report the open after the give-up.
                        giveUpFlag = true;
                        cancelTimer();
                        FloatingServiceLauncher.stopFloatingWindow();
                        ((AsoDetailActivity) view).finish();
                    }
                });
    }

    /**
     * The market package must have a launcher activity; if it does, the keyword search opens, a
     * toast follows after 2 seconds, the guide window is shown and the task app is watched.
     * Otherwise the view shows its market download dialog and an analytics event is logged.
     * CheckResult is suppressed because the toast timer's subscription is not kept.
     */
    @SuppressLint("CheckResult")
    public void launchMarket(Context context, final ASODetailBean taskDetailBean, final int taskId) {
        // Without a detail or a market, or when the market package fails the StringUtils.isEmpty check, only the
        // toast below is shown.
        if (taskDetailBean != null && taskDetailBean.getMarket() != null && !StringUtils.isEmpty(taskDetailBean.getMarket().getPackage_name())) {
            // The keyword is copied before the launcher check, so it is copied even when the
            // dialog path follows.
            view.copyKeywords(taskDetailBean.getKeyword());
            // The VIEW action set here is replaced by MAIN below; this intent only asks whether
            // the market package has a launcher activity.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setPackage(taskDetailBean.getMarket().getPackage_name());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            List<ResolveInfo> activities = ((AsoDetailActivity) view).getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
            // A null or empty result means no launcher activity in the market package, which sends
            // the flow to the download dialog.
            if (activities != null && activities.size() > 0) {
                openMarketSearch(context, taskDetailBean.getMarket().getPackage_name(), taskDetailBean.getKeyword());
                // Bound until DESTROY, so the toast is not shown once the activity is destroyed
                // within the 2 seconds.
                Observable.timer(2, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(((LifecycleProvider<ActivityEvent>) view).bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(aLong -> showSearchToast(taskDetailBean, aLong));
                FloatingServiceLauncher.startFloatingWindow(taskDetailBean.getLogo(), taskDetailBean.getMarket().getPackage_name(),
                        1, taskDetailBean.getKeyword(), taskDetailBean.getRank());
                // Watches the task app, not the market. intervalRange(0, 20, 0, 5) ticks at 0, 5,
                // … 95 seconds (20 ticks), and type 2 makes a matching tick call openApp.
                startCountdown(taskDetailBean.getLogo(), taskDetailBean.getPackage_name(), taskId, 0, 20, 0, 5, 2);
            } else {
                view.showDownLoadAppStoreDialog(taskDetailBean);
                AnalyticsEvents.onEvent("show_nothing_about_appstore");
            }
        } else {
            ToastUtil.showToast("获取应用市场失败");
        }
    }

    /**
     * The timer value is ignored; the toast text is the market name followed by the keyword in
     * quotes.
     */
    private static void showSearchToast(ASODetailBean taskDetailBean, Long aLong) throws Exception {
        ToastUtil.showLongToast("在" + taskDetailBean.getMarket().getMarket_name() + "搜索" + "\"" + taskDetailBean.getKeyword() + "\"");
    }

    /**
     * Tries the market's own search URI first. If that package can't handle it, falls back to a
     * known game-center activity chosen by a substring of the package name, checked in the order
     * written.
     */
    private void openMarketSearch(Context context, String pkgName, String keywords) {
        try {
            // Only the characters that would cut or change the query are escaped; the rest of the
            // keyword goes to the market as it is.
            Uri uri = Uri.parse("market://search?q=" + String.valueOf(keywords).replace("%", "%25")
                    .replace("&", "%26").replace("#", "%23").replace("+", "%2B"));
            // % is replaced before the other characters so the %26, %23 and %2B added after it are
            // not escaped again; for example "a&b" becomes "a%26b". String.valueOf turns a null
            // keyword into the text "null".
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(pkgName);
            // resolveActivity returns null when no activity in pkgName accepts this search URI.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                view.launchActivity(intent);
            } else {
                // If pkgName contains none of the substrings below, no class is set and the bare
                // intent is passed to launchActivity.
                Intent it = new Intent();
                if (pkgName.contains("huawei")) {
                    it.setClassName("com.huawei.gamebox", "com.huawei.gamebox.GameBoxActivity");
                } else if (pkgName.contains("nearme")) {
                    it.setClassName("com.nearme.gamecenter", "com.nearme.gamecenter.ui.activity.SplashActivity");
                } else if (pkgName.contains("qihoo")) {
                    it.setClassName("com.qihoo.gameunion", "com.qihoo.gameunion.activity.splash.SplashActivity");
                } else if (pkgName.contains("vivo")) {
                    it.setClassName("com.vivo.game", "com.vivo.game.ui.LogoActivity");
                } else if (pkgName.contains("xiaomi")) {
                    it.setClassName("com.xiaomi.gamecenter", "com.xiaomi.gamecenter.ui.MainTabActivity");
                }
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.launchActivity(it);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MyApp.getContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
        }
    }

    /*******************************************************************************************************
     *                                           计时器
     *******************************************************************************************************/

    /**
     * @param logo      桌面悬浮窗 图标地址
     * @param pkgAppID  需要监控的包名
     * @param taskId    任务ID
     * @param start     起始计数值
     * @param count     计数次数
     */
    public void startCountdown(String logo, String pkgAppID, int taskId, long start, long count, long initialDelay, long period, int type) {
        // Any earlier countdown is disposed first, so only one timer feeds onTick at a time.
        cancelTimer();
        // Emits count values from start upward, the first after initialDelay seconds and the rest
        // every period seconds, then completes even if no tick ended it; ticks are handled on the
        // main thread.
        disposable = Observable.intervalRange(start, count, initialDelay, period, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) view).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong -> onTick(pkgAppID, type, taskId, logo, aLong));
    }


    /**
     * A tick does nothing until the watched package is in the foreground. Then, if the timer is
     * still live and the package is installed, type 2 reports the open and any other type shows
     * the ad window; either way the countdown ends.
     */
    private void onTick(String pkgAppID, int type, int taskId, String logo, Long aLong) throws Exception {
        if (AppUtils.isAppForeground(pkgAppID)) {
            // A tick already queued on the main thread can arrive after cancelTimer or an earlier
            // end; this check drops it.
            if (disposable == null || disposable.isDisposed()) {
                return;
            }
            if (AppUtils.isAppInstalled(pkgAppID)) {
                if (type == 2) {
                    // After a give-up, a zero taskId makes openApp return without a request, but
                    // the countdown still ends below.
                    openApp(taskId, logo);
                    //倒计时结束
                    disposable.dispose();
                    disposable = null;
                } else {
                    FloatingServiceLauncher.startAdWindow(4, logo);
                    //倒计时结束
                    disposable.dispose();
                    disposable = null;
                }
            }
        }
    }

    /**
     * Disposes only a live subscription, then always clears the field, so calling it again has no
     * further effect.
     */
    private void cancelTimer() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

}
