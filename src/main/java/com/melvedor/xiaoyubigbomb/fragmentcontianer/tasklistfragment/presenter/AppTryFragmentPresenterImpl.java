/*
 * Presents the app-trial task list in the same way as the combined list, but without a banner row
 * and with prioritised CPA tasks sorted first. It loads the task groups into taskList and hands
 * both the raw response and the flattened rows to the view. It maps row clicks, give-ups, award
 * claims and reservations to model requests. Every request casts the view to LifecycleProvider,
 * and click handlers index taskList by position, so they rely on loadAppTryList having filled it.
 * A countdown measured in seconds, held in one Disposable, polls until the task's app is in the
 * foreground, then reports the task as committed.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lzy.okgo.callback.FileCallback;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.melvedor.R;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.AllTaskListBean;
import com.melvedor.model.NewCpaTaskBean;
import com.melvedor.model.QuickTaskDownLoadBean;
import com.melvedor.model.QuickTaskEntity;
import com.melvedor.model.RemainTaskEntity;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.CustomToastUtil;
import com.melvedor.util.DeviceIdHelper;
import com.melvedor.util.GsonUtil;
import com.melvedor.util.LogUtil;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.contract.TaskListContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AppTryFragmentPresenterImpl extends BasePresenter<TaskListContract.AppTryModel, TaskListContract.AppTryView> implements TaskListContract.AppTryPresenter {

    /**
     * Rows in display order with no placeholder: sorted CPA entries, then quick tasks, then remain
     * tasks, so position 0 is already a task.
     */
    private ArrayList<Object> taskList = new ArrayList<>();
    /**
     * Handle of the single running countdown; it is null when none is active.
     */
    private Disposable disposable;

    public AppTryFragmentPresenterImpl(TaskListContract.AppTryModel model, TaskListContract.AppTryView rootView) {
        super(model, rootView);
    }


    /**
     * Shows the loading indicator before the request. onError and onFinish both hide it again and
     * call showRefreshing.
     */
    @Override
    public void loadAppTryList() {
        view.showLoading();
        model.loadAppTryList().compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP)).subscribe(new BaseObserver("getapptrylistdatap") {
            @Override
            protected void onSuccess(Object o) {
                handleAllTaskList((AllTaskListBean) o);
            }

            protected void handleAllTaskList(AllTaskListBean allTaskListBean) {
                // Starting from empty means a reload after takeAward replaces rows instead of
                // appending them.
                taskList.clear();
                // When cpa_task is null only the quick and remain tasks are added.
                if (allTaskListBean.getCpa_task() != null) {
                    // prioritized tasks first
                    Collections.sort(allTaskListBean.getCpa_task(), (bean1,bean2)->
                            bean2.getIs_priority().compareTo(bean1.getIs_priority()));
                    // The sort above runs in place on the response's own list before the rows are
                    // copied, so the bean later passed to the view is ordered too. Comparing bean2
                    // to bean1 gives descending order; for example, priorities 0, 1, 0 become 1,
                    // 0, 0.
                    taskList.addAll(allTaskListBean.getCpa_task());
                }
                if (allTaskListBean.getQuick_task() != null) {
                    taskList.addAll(allTaskListBean.getQuick_task());
                }

                if (allTaskListBean.getRemain_task() != null) {
                    taskList.addAll(allTaskListBean.getRemain_task());
                }
                // The view receives the response twice: once alone, and once together with the
                // flattened rows that the click handlers will index.
                view.showAllTaskList(allTaskListBean);
                view.showAllTaskListWithExtras(allTaskListBean,taskList);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (view != null) {
                    view.hideLoading();
                    view.showRefreshing();
                }
            }

            // showEmpty is called without looking at taskList, between hiding the loading
            // indicator and calling showRefreshing.
            @Override
            protected void onFinish() {
                super.onFinish();
                if (view != null) {
                    view.hideLoading();
                    view.showEmpty();
                    view.showRefreshing();
                }
            }
        });

    }

    /**
     * Sends the device id and the given identifier, which the click handlers pass as a package
     * name; the reply is only logged.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void reportAppExit(String str_id) {
        String device_id = DeviceIdHelper.getDeviceId();
        model.loadApp(device_id, str_id).compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP)).subscribe(new BaseObserver<Object>("getAsoAppExitP") {

            @Override
            protected void onSuccess(Object o) {
                LogUtil.debug(o.toString());
            }
        });
    }

    /**
     * Uses the same is_running check as the combined list, but a false or missing flag leads to
     * showGiveUpResult with the id and status instead of an applied count. A reply that is not a
     * JSON object is only printed.
     */
    @Override
    public void applyForTask(final int id, int status) {
        model.applyCpa(id, status).compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP)).subscribe(new BaseObserver<Object>("getAsoApplyP") {
            @Override
            protected void onSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(o));
                    if (jsonObject.has("is_running") && jsonObject.optBoolean("is_running")) {
                        view.showCpaResult(id, status);
                    } else {
                        view.showGiveUpResult(id, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * status is effectively final and captured by the observer, and success passes it back to
     * showGiveUpResult with the id.
     */
    @Override
    public void giveUpTask(int id, int status) {
        model.giveUpCpa(id, status).compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP)).subscribe(new BaseObserver<Object>("giveUpCpaP") {
            @Override
            protected void onSuccess(Object o) {
                view.showGiveUpResult(id, status);
            }
        });
    }

    /**
     * Bound to FragmentEvent.DESTROY. Only a reply with both price and product shows the reward,
     * resets the commit state with showCommitResult(false, -1), and reloads the trial list.
     */
    public void takeAward(final int job_id, String isTry) {
        model.commitTask(job_id, isTry).compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.DESTROY)).subscribe(new BaseObserver<Object>("takeAwardP") {
            @Override
            protected void onSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(o));
                    if (jsonObject.has("price") && jsonObject.has("product")) {
                        String price = jsonObject.optString("price", "");
                        String product = jsonObject.optString("product", "");
                        view.showAppResult(price, product);
                        view.showCommitResult(false, -1);
                        loadAppTryList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The position must hold a QuickTaskEntity, or the cast fails. An installed package whose
     * apply_status is not 1 is reported and hideLoading3 is called; any other case grabs the quick
     * task.
     */
    @Override
    public void onQuickTaskClick(int position) {
        if (com.blankj.utilcode.util.AppUtils.isAppInstalled(((QuickTaskEntity) taskList.get(position)).getPackage_name()) && ((QuickTaskEntity) taskList.get(position)).getApply_status() != 1) {
            reportAppExit(((QuickTaskEntity) taskList.get(position)).getPackage_name());
            view.hideLoading3();
        } else {
            catchQuickTask(((QuickTaskEntity) taskList.get(position)).getId());
        }
    }


    /**
     * On success the view receives only the id, through showAppliedCount.
     */
    public void catchQuickTask(final int id) {
        model.loadQuickTask(id).compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP)).subscribe(new BaseObserver("quickCatchApiP") {

            @Override
            protected void onSuccess(Object result) {
                handleQuickCatch((QuickTaskDownLoadBean) result);
            }

            protected void handleQuickCatch(QuickTaskDownLoadBean downLoadBean) {
                view.showAppliedCount(id);
            }

        });
    }

    /**
     * The analytics event fires on every CPA click, before the checks. An installed package whose
     * apply_status is not 1 is reported and hideLoading3 is called. Otherwise the task is applied
     * for with its id and subscribe_status.
     */
    @Override
    public void onCpaTaskClick(int position) {
        AnalyticsEvents.onEvent("v2_quick_market");
        if (com.blankj.utilcode.util.AppUtils.isAppInstalled(((NewCpaTaskBean) taskList.get(position)).getPackage_name()) && ((NewCpaTaskBean) taskList.get(position)).getApply_status() != 1) {
            reportAppExit(((NewCpaTaskBean) taskList.get(position)).getPackage_name());
            view.hideLoading3();
        } else {
            NewCpaTaskBean cpaTaskBean = (NewCpaTaskBean) taskList.get(position);
            applyForTask(cpaTaskBean.getId(), cpaTaskBean.getSubscribe_status());
        }
    }


    @Override
    public void showToastTips(Context context) {
        CustomToastUtil.showLayoutToast(context, R.layout.toast_tips);
    }

    /**
     * Starts an OkGo GET whose progress and file go to fileCallback, tagged with the view's
     * activity so OkGo can cancel it by tag.
     */
    @Override
    public void requestDownload(String downloadUrl, FileCallback fileCallback) {
        ((com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(downloadUrl).tag(view.getActivity())).execute(fileCallback);
    }

    /**
     * Replaces any running countdown. Example: start 5, count 3, initialDelay 2, period 10 emits 5
     * at 2 s, 6 at 12 s and 7 at 22 s on the main thread. Each value triggers
     * checkPackageInstalled, and the stream ends early when the fragment is destroyed.
     */
    public void startCountdown (RemainTaskEntity quickTaskListEntity, long start, long count, long initialDelay, long period, final int index) {
        disposeCountdown();
        disposable = Observable.intervalRange(start, count, initialDelay, period, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<com.trello.rxlifecycle2.android.FragmentEvent>) view).<Long>bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .subscribe(aLong -> checkPackageInstalled(quickTaskListEntity, index, aLong));
    }

    /**
     * Does nothing until the package is installed, and relaunches the app on each tick while it is
     * not in the foreground. The first foreground tick reports showCommitResult(true, index) once,
     * then disposes and nulls the countdown so later ticks stop.
     */
    private void checkPackageInstalled(RemainTaskEntity quickTaskListEntity, int index, Long aLong) throws Exception {
        if (!com.blankj.utilcode.util.AppUtils.isAppInstalled(quickTaskListEntity.getPackage_name())) {
            return;
        }
        if (!com.blankj.utilcode.util.AppUtils.isAppForeground(quickTaskListEntity.getPackage_name())) {
            com.blankj.utilcode.util.AppUtils.launchApp(quickTaskListEntity.getPackage_name());
        } else if (this.disposable != null && !this.disposable.isDisposed()) {
            view.showCommitResult(true, index);
            this.disposable.dispose();
            this.disposable = null;
        }
    }

    /**
     * Handles a null or already-disposed handle and always leaves the field null.
     */
    private void disposeCountdown() {
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
        this.disposable = null;
    }

    /**
     * Shows a loading toast on the given context before the request. On success it shows a toast
     * with the bingo icon and calls view.showError. On failure it shows an error toast before the
     * base error handling. The observer captures context and uses it when the reply arrives.
     */
    public void reserveTask(String url,Context context) {
        CustomToastUtil.showIconToast(context, "正在预约", R.mipmap.icon_loading);
        model.reserveTask(url).compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP)).subscribe(new BaseObserver<Object>("reserveTask") {
            @Override
            protected void onSuccess(Object o) {
                CustomToastUtil.showIconToast(context, "预约成功 ", R.mipmap.icon_bingo);
                view.showError();
            }

            @Override
            public void onError(Throwable e) {
                CustomToastUtil.showIconToast(context, "预约失败 ", R.mipmap.icon_error);
                super.onError(e);
            }
        });
    }


}
