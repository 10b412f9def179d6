/*
 * Presents the combined task list. It loads every task group through the model and flattens the
 * groups, behind a banner placeholder, into one list that the click handlers share. It then turns
 * task clicks, award claims and quick-task grabs into model requests whose results go back to the
 * view. Each request casts the view to LifecycleProvider, so a view that does not implement it
 * fails at the cast. A countdown measured in seconds, held in a single Disposable, polls until a
 * task's app is installed and in the foreground, then reports the task as committed.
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
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AllListFragmentPresenterImpl extends BasePresenter<TaskListContract.AllListModel, TaskListContract.AllListView> implements TaskListContract.AllListPresenter {

    /**
     * Mixed-type rows in display order: index 0 holds the "banner" string, followed by the CPA,
     * quick, remain and gaoe entries. Click handlers use their position argument directly as an
     * index here, so positions count the banner row.
     */
    private ArrayList<Object> taskList = new ArrayList<>();

    /**
     * Only handle to the running countdown. startCountdown replaces it, and checkPackageInstalled
     * clears it once the task app is in front.
     */
    private Disposable disposable;


    public AllListFragmentPresenterImpl(TaskListContract.AllListModel model, TaskListContract.AllListView rootView) {
        super(model, rootView);
    }

    /**
     * Fetches the full task list. Each success rebuilds taskList from scratch, so repeated calls,
     * such as the one after takeAward, never stack old rows.
     */
    @Override
    public void loadAllTasks() {
        model.loadAllTaskList().compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP)).subscribe(new BaseObserver("getAllTaskListApiP"){

            @Override
            protected void onSuccess(Object result) {
                handleAllTaskList((AllTaskListBean) result);
            }

            protected void handleAllTaskList(AllTaskListBean allTaskListBean) {
                // Clearing first drops the previous load's rows and keeps the banner at index 0.
                taskList.clear();
                // placeholder entry for the banner at the top of the list
                taskList.add(0, "banner");
                // Each group is optional and a null group is skipped. If every group is null, the
                // view still gets a one-row list holding only the banner.
                if (allTaskListBean.getCpa_task() != null) {
                    taskList.addAll(allTaskListBean.getCpa_task());
                }

                if (allTaskListBean.getQuick_task() != null) {
                    taskList.addAll(allTaskListBean.getQuick_task());
                }

                if (allTaskListBean.getRemain_task() != null) {
                    taskList.addAll(allTaskListBean.getRemain_task());
                }

                if (allTaskListBean.getGaoe_list() != null) {
                    taskList.addAll(allTaskListBean.getGaoe_list());
                }
                // The uid from the response is passed along with the rows.
                view.showTaskList(taskList,allTaskListBean.getUid());
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // view is checked for null before the loading indicator is hidden.
                if (view != null) {
                    view.hideLoading2();
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // showEmpty is called here without looking at taskList, right after the loading
                // indicator is hidden.
                if (view != null) {
                    view.hideLoading2();
                    view.showEmpty();
                }
            }
        });
    }

    /**
     * Sends the device id and an identifier to the model; the click handlers pass the app's
     * package name as that identifier. The reply is only logged.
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
     * Re-serialises the reply with Gson and parses it as a JSONObject so the is_running flag can
     * be read whatever the result type. A true flag leads to showCpaResult; a false or missing
     * flag leads to showAppliedCount. If the reply does not serialise to a JSON object, the
     * JSONException is printed and the view is not updated.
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
                        view.showAppliedCount(id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On success only the applied count for that id is refreshed. There is no onError override, so
     * failures get only the base observer's handling.
     */
    @Override
    public void giveUpCpa(final int id, int status) {
        model.giveUpCpa(id, status).compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP)).subscribe(new BaseObserver<Object>("giveUpCpaP") {
            @Override
            protected void onSuccess(Object o) {
                view.showAppliedCount(id);
            }
        });
    }



    /**
     * The analytics event fires before any check, so every CPA click is logged. The position must
     * hold a NewCpaTaskBean, or the cast throws ClassCastException. An installed package whose
     * apply_status is not 1 is reported and showError is called. Otherwise the task is applied for
     * with its id and subscribe_status. Example: an installed app with apply_status 0 takes the
     * first branch, and one with apply_status 1 takes the second.
     */
    @Override
    public void onCpaTaskClick(int position) {
        AnalyticsEvents.onEvent("v2_quick_market");
        if (com.blankj.utilcode.util.AppUtils.isAppInstalled(((NewCpaTaskBean) taskList.get(position)).getPackage_name()) && ((NewCpaTaskBean) taskList.get(position)).getApply_status() != 1) {
            reportAppExit(((NewCpaTaskBean) taskList.get(position)).getPackage_name());
            view.showError();
        } else {
            NewCpaTaskBean cpaTaskBean =((NewCpaTaskBean) taskList.get(position));
            applyForTask(cpaTaskBean.getId(), cpaTaskBean.getSubscribe_status());
        }
    }

    @Override
    public void showToastTips(Context context) {
        CustomToastUtil.showLayoutToast(context, R.layout.toast_tips);
    }



    /**
     * Same installed check as onCpaTaskClick, but for QuickTaskEntity rows; the else branch grabs
     * the quick task by its id.
     */
    @Override
    public void onQuickTaskClick(int position) {

        if (com.blankj.utilcode.util.AppUtils.isAppInstalled(((QuickTaskEntity) taskList.get(position)).getPackage_name()) && ((QuickTaskEntity) taskList.get(position)).getApply_status() != 1) {
            reportAppExit(((QuickTaskEntity) taskList.get(position)).getPackage_name());
            view.showError();
        } else {
            catchQuickTask(((QuickTaskEntity) taskList.get(position)).getId());
        }
    }

    /**
     * Unlike the other requests, this one is bound to FragmentEvent.DESTROY. Only a reply holding
     * both price and product updates the view: the reward is shown, showCommitResult(false, -1) is
     * sent, and the whole list is reloaded. Any other reply changes nothing.
     */
    @Override
    public void takeAward(final int job_id, String job_type) {
        model.commitTask(job_id, job_type).compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.DESTROY)).subscribe(new BaseObserver<Object>("takeAwardP") {
            @Override
            protected void onSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(o));
                    if (jsonObject.has("price") && jsonObject.has("product")) {
                        String price = jsonObject.optString("price", "");
                        String product = jsonObject.optString("product", "");
                        view.showAppResult(price, product);
                        view.showCommitResult(false, -1);
                        loadAllTasks();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * On success the view receives only the id through showQuickTask.
     */
    @Override
    public void catchQuickTask(final int id) {

        model.loadQuickTask(id).compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP)).subscribe(new BaseObserver("quickCatchApiP") {

            @Override
            protected void onSuccess(Object result) {
                handleQuickCatch((QuickTaskDownLoadBean) result);
            }

            protected void handleQuickCatch(QuickTaskDownLoadBean downLoadBean) {
                view.showQuickTask(id);
            }
        });
    }

    /**
     * Starts an OkGo GET whose progress and file go to fileCallback. Tagging it with the view's
     * activity lets OkGo cancel it by that tag.
     */
    @Override
    public void requestDownload(String downloadUrl, FileCallback fileCallback) {
        ((com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(downloadUrl).tag(view.getActivity())).execute(fileCallback);
    }

    /**
     * Cancels any earlier countdown first, so at most one runs per presenter. It emits count
     * values starting at start: the first after initialDelay seconds, then one every period
     * seconds, on the main thread until the fragment is destroyed. Example: start 0, count 30,
     * initialDelay 0, period 1 gives 30 checks, at 0 through 29 seconds.
     */
    public void startCountdown (RemainTaskEntity quickTaskListEntity, long start, long count, long initialDelay, long period, final int index) {
        disposeCountdown();
        this.disposable = Observable.intervalRange(start, count, initialDelay, period, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<com.trello.rxlifecycle2.android.FragmentEvent>) view).<Long>bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .subscribe(aLong -> checkPackageInstalled(quickTaskListEntity, index, aLong));
    }

    /**
     * Runs on each tick. Nothing happens until the package is installed. Once installed but not in
     * the foreground, the app is launched again on every tick. The first tick that finds it in the
     * foreground reports showCommitResult(true, index) and disposes the countdown, and the
     * disposable check stops that report from repeating.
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
     * Accepts a null or already-disposed handle and always leaves the field null.
     */
    private void disposeCountdown() {
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
        this.disposable = null;
    }



}
