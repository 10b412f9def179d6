/*
 * Presenter for a task's schedule and its game reward, with each call sending one request through
 * the model and passing the parsed result to the view. loadSchedule is bound to
 * FragmentEvent.DESTROY and drives the view's loading indicators through start, error and finish.
 * loadGameReward is bound to FragmentEvent.STOP and forwards a status and message pair. Both cast
 * the view to LifecycleProvider.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.ScheduleListBean;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.contract.TaskListContract;

import org.json.JSONException;
import org.json.JSONObject;

public class SchedulePresenterImpl extends BasePresenter<TaskListContract.ScheduleModel, TaskListContract.ScheduleView> implements TaskListContract.SchedulePresenter {

    public SchedulePresenterImpl(TaskListContract.ScheduleModel model, TaskListContract.ScheduleView view) {
        super(model, view);
    }

    @Override
    public void loadSchedule(String id) {
        // The observer tag includes the id, so id "12" gives "getGaoeAndGameScheduleP12".
        model.loadSchedule(id)
                .compose(NewTransformerManager.<ScheduleListBean>observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<ScheduleListBean>("getGaoeAndGameScheduleP" + id){
                    @Override
                    protected void onSuccess(ScheduleListBean o) {
                        deliverSchedule(o);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // Unlike the other callbacks, onStart calls the view without a null check.
                        view.showLoading();
                    }

                    protected void deliverSchedule(ScheduleListBean data) {
                        // A null body is skipped, so showSchedule is never given null.
                        if (data != null) {
                            view.showSchedule(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.hideLoading5();
                            // After an error the view hides one loading indicator and calls
                            // showLoading2 with true.
                            view.showLoading2(true);
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (view != null) {
                            view.hideLoading();
                            view.hideLoading5();
                        }
                    }
                });

    }

    @Override
    public void loadGameReward(int id) {
        model.loadGameReward(id).compose(NewTransformerManager.<Object>observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP))
                .subscribe(new BaseObserver<Object>("gamereward") {
                    @Override
                    protected void onSuccess(Object o) {
                        try {
                            String stringO = o.toString();
                            JSONObject gameRewardJO = new JSONObject(stringO);
                            // The message is shown only when both keys are present; for example
                            // {"status":true,"msg":"ok"} calls showLoadingWithMessage(true, "ok"),
                            // and a body lacking either key shows nothing. optBoolean gives false
                            // for a status value that is not a boolean.
                            if (gameRewardJO.has("status") && gameRewardJO.has("msg")) {
                                view.showLoadingWithMessage(gameRewardJO.optBoolean("status"), gameRewardJO.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }


}
