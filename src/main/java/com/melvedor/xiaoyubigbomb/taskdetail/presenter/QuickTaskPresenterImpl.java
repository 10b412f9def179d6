/*
 * Runs the quick trial-play screen. It loads the task detail into the view and runs a countdown
 * that keeps launching the task app until it is in the foreground. It then claims the open and
 * shows a floating countdown window for the seconds the server returns. Answer submission for the
 * reward, giving up and a file download tagged with the activity are handled here too. The one
 * disposable is shared by startCountdown, onTick and cancelTimer, and the view must be a
 * LifecycleProvider<ActivityEvent>, with giveUp also casting it to QuickTaskDetailActivity.
 */
package com.melvedor.xiaoyubigbomb.taskdetail.presenter;

import com.blankj.utilcode.util.AppUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.TrialPlayDetailBean;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.util.GsonUtil;
import com.melvedor.xiaoyubigbomb.taskdetail.QuickTaskDetailActivity;
import com.melvedor.xiaoyubigbomb.taskdetail.contract.TrialPlayContract;
import com.melvedor.xiaoyubigbomb.taskdetail.service.FloatingServiceLauncher;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickTaskPresenterImpl extends BasePresenter<TrialPlayContract.Model, TrialPlayContract.View2>
        implements TrialPlayContract.Presenter {

    /**
     * The one running countdown; startCountdown replaces it, and onTick or cancelTimer set it to
     * null once it ends.
     */
    private Disposable disposable;

    public QuickTaskPresenterImpl(TrialPlayContract.Model model, TrialPlayContract.View2 view) {
        super(model, view);
    }

    /******************************************************************************************
     *                                 快速试玩接口调用
     ******************************************************************************************/

    public void loadQuickDetail(int quickTaskID) {
        // A zero id returns with no request and no view callback.
        if (quickTaskID == 0) {
            return;
        }
        model.loadTrialDetail(quickTaskID).compose(NewTransformerManager.observableSchedulers((LifecycleProvider<ActivityEvent>) view, ActivityEvent.STOP))
                .subscribe(new BaseObserver<TrialPlayDetailBean>("getQuickDetailP") {
                    @Override
                    protected void onSuccess(TrialPlayDetailBean bean) {
                        showDetail(bean);
                    }

                    protected void showDetail(TrialPlayDetailBean bean) {
                        // A null bean is not passed to the view; the presenter keeps no copy of
                        // the detail.
                        if (bean != null) {
                            view.getQuickDetailData(bean);
                        }
                    }
                });
    }


    public void openApp(int taskId, final String pkgAppID, final String logo) {

        // The package name comes from the caller, so this works without a stored detail; there is
        // no zero-id check.
        model.claimReward(taskId).compose(NewTransformerManager.observableSchedulers((LifecycleProvider<ActivityEvent>) view, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Object>("quickOpenAppP") {
                    @Override
                    protected void onSuccess(Object object) {
                        try {
                            JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(object));
                            if (jsonObject.has("less_sec")) {
                                // A value that isn't a number becomes -1 and closes the window.
                                // For example, less_sec 45 opens the countdown window with 45 for
                                // pkgAppID and type 2, while 0 also closes it.
                                int lastedTime = jsonObject.optInt("less_sec", -1);
                                view.openAppCallback(lastedTime, logo);
                                if (lastedTime > 0) {
                                    FloatingServiceLauncher.startCountDownWindow(logo, lastedTime, pkgAppID, 2);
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

    /**
     * 提交任务，成功后回调奖励信息
     */
    public void takeReward(int taskID, String questions) {
        model.submitAnswer(taskID, questions).compose(NewTransformerManager.observableSchedulers((LifecycleProvider<ActivityEvent>) view, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Object>("takeAwardP") {
                    @Override
                    protected void onSuccess(Object object) {
                        try {
                            JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(object));
                            // The reward callback runs only when both keys exist; optString
                            // returns an empty string for a key that is absent.
                            if (jsonObject.has("price") && jsonObject.has("product")) {
                                String price = jsonObject.optString("price", "");
                                String product_name = jsonObject.optString("product_name", "");
                                view.rewardSuccess(price, product_name);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    public void giveUp(int id) {
        // Giving up goes through checkStatus and, like the detail load, is bound until STOP.
        model.checkStatus(id)
                .compose(NewTransformerManager.observableSchedulers((LifecycleProvider<ActivityEvent>) view, ActivityEvent.STOP))
                .subscribe(new BaseObserver<Object>("quickGiveupP") {
                    // The activity is finished before the floating window stops. The countdown is
                    // not cancelled here, so it runs until DESTROY or until its count ends.
                    @Override
                    protected void onSuccess(Object object) {
                        ((QuickTaskDetailActivity) view).finish();
                        FloatingServiceLauncher.stopFloatingWindow();
                    }
                });
    }

    /**
     * The GET request is tagged with the view's activity, and the result goes straight to the
     * caller's FileCallback; the presenter does not observe it.
     */
    public void fetchWithCallback(String url, FileCallback callback) {
        ((com.lzy.okgo.request.GetRequest) OkGo.get(url).tag(view.getActivity())).execute(callback);
    }


    /*******************************************************************************************************
     *                                           计时器
     *******************************************************************************************************/

    public void startCountdown(TrialPlayDetailBean bean, long start, long count, long initialDelay, long period) {
        // Disposes any earlier countdown so ticks from only one timer reach onTick.
        cancelTimer();
        // For example, start 0, count 10, initialDelay 0 and period 3 tick at 0, 3, … 27 seconds
        // on the main thread, then complete.
        disposable = Observable.intervalRange(start, count, initialDelay, period, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) view).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong -> onTick(bean, aLong));
    }

    /**
     * Each tick does one of three things. If the first check fails, nothing happens. If the second
     * fails, AppUtils.launchApp is called and a later tick retries. If both pass, the open is reported once and
     * the countdown ends.
     */
    private void onTick(TrialPlayDetailBean bean, Long aLong) throws Exception {
        // If the package is not installed, each tick does nothing and the countdown simply runs
        // out.
        if (AppUtils.isAppInstalled(bean.getPackage_name())) {
            if (!AppUtils.isAppForeground(bean.getPackage_name())) {
                // This runs again on every tick while the app stays out of the foreground, once
                // every period seconds.
                AppUtils.launchApp(bean.getPackage_name());
            } else if (disposable != null && !disposable.isDisposed()) {

                // The disposable check above keeps a tick already queued on the main thread from
                // reporting a second time after the countdown ended.
                openApp(bean.getId(), bean.getPackage_name(), bean.getLogo());
                //倒计时结束
                disposable.dispose();
                // Cleared so that the check above and cancelTimer both see no live timer.
                disposable = null;
            }
        }
    }

    /**
     * Disposes only a live subscription and then always clears the field, so repeated calls change
     * nothing.
     */
    private void cancelTimer() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
