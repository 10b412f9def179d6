/*
 * Presenter for a register-try task list that works the same way as the game-try one:
 * loadRegisterTryList stores the fetched list in taskList and shows the entity, and checkApply and
 * giveUpAndApply turn a row position into a task id from that list. The field is declared after
 * the methods but is an ordinary instance field, so a load must have succeeded before any
 * position-based call. Each request is tied to the view as a LifecycleProvider with
 * FragmentEvent.STOP.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.GaoETaskBean;
import com.melvedor.model.GaoeTaskEntity;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.contract.TaskListContract;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterTryFragmentPresenterImpl extends BasePresenter<TaskListContract.RegisterTryModel,TaskListContract.RegisterTryView> implements TaskListContract.RegisterTryPresenter {

    @Override
    public void loadRegisterTryList() {
        model.loadRegisterTryList()
                .compose(NewTransformerManager.<GaoeTaskEntity>observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP))
                .subscribe(new BaseObserver<GaoeTaskEntity>("getregistertrylistdatep"){
                    @Override
                    protected  void onSuccess(GaoeTaskEntity data) {
                        deliverTasks(data);
                    }

                    protected  void deliverTasks(GaoeTaskEntity data) {
                        // The list is kept before the view is updated, so the positions of the
                        // shown rows match this list.
                        taskList = data.getList();
                        view.showGaoeTask(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            // On error the view is only asked to hide its loading indicator, and
                            // only if view is not null.
                            view.hideLoading7();

                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (view != null) {
                            // On finish the view is asked to show its empty state.
                            view.showEmpty();
                        }
                    }

                });
    }

    @Override
    public void checkApply(final int position) {
        // The id is taken from taskList when the request starts; the success callback reads
        // taskList again for the detail URL, so a reload in between changes which task opens.
        model.checkApply(taskList.get(position).getId()).compose(NewTransformerManager.<Object>observableSchedulers((LifecycleProvider) view,com.trello.rxlifecycle2.android.FragmentEvent.STOP)).subscribe(new BaseObserver<Object>("checkapply") {

            @Override
            protected void onSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // Example: a body of {"is_running":true} calls showAppliedCount(position),
                    // while false or a missing key builds a WebPageParams from the task's detail
                    // URL and opens it.
                    if (jsonObject.has("is_running") && jsonObject.getBoolean("is_running")) {
                        view.showAppliedCount(position);
                    } else {
                        WebPageParams params = new WebPageParams(taskList.get(position).getDetail_url(), true, false, true, true);
                        params.setType(1);
                        view.showWebPage(params);
                    }
                } catch (JSONException e) {
                    // A body that does not parse as a JSON object is only logged, with no call to
                    // the view.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void giveUpAndApply(final int position) {
        model.giveUpAndApply(taskList.get(position).getId()).compose(NewTransformerManager.<Object>observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP)).subscribe(new BaseObserver<Object>("giveupandapply") {
            @Override
            protected void onSuccess(Object o) {
                // Success opens the detail page without reading the response.
                WebPageParams params = new WebPageParams(taskList.get(position).getDetail_url(), true, false, true, true);
                params.setType(1);
                view.showWebPage(params);

            }
        });

    }


    /**
     * Null until loadRegisterTryList succeeds and replaced by each later load.
     */
    private ArrayList<GaoETaskBean> taskList;

    public RegisterTryFragmentPresenterImpl(TaskListContract.RegisterTryModel model, TaskListContract.RegisterTryView view) {
        super(model, view);
    }
}
