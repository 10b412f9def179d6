/*
 * Presenter for a game-try task list: loadGameTryList fetches a GaoeTaskEntity through the model,
 * keeps its list in taskList and hands the entity to the view. checkApply and giveUpAndApply look
 * up a task by its row position in that kept list and send the task's id back to the model, so a
 * successful load must come before either of them. Every request is composed with the view cast to
 * LifecycleProvider and FragmentEvent.STOP, so the view implementation must also be a
 * LifecycleProvider or the cast throws ClassCastException.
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

public class GameTryFragmentPresenterImpl extends BasePresenter<TaskListContract.GameTryModel, TaskListContract.GameTryView> implements
        TaskListContract.GameTryPresenter {


    /**
     * Null until the first successful load and replaced on each later one; positions given to
     * checkApply and giveUpAndApply index into it, so they must lie in 0..size-1 of the most
     * recent list.
     */
    private ArrayList<GaoETaskBean> taskList;

    public GameTryFragmentPresenterImpl(TaskListContract.GameTryModel model, TaskListContract.GameTryView view) {
        super(model, view);
    }


    @Override
    public void loadGameTryList() {
        model.loadGameTryList().compose(NewTransformerManager.<GaoeTaskEntity>observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP)).subscribe(new BaseObserver<GaoeTaskEntity>("getgametrylistdatep") {

            @Override
            protected void onSuccess(GaoeTaskEntity o) {
                deliverTasks(o);
            }

            // The list is stored before the view is updated, so actions started from the shown
            // rows index the same list the view received.
            protected void deliverTasks(GaoeTaskEntity data) {
                taskList = data.getList();
                view.showGaoeTask(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The view is null-checked here before hiding the loading state after an error.
                if (view != null) {
                    view.hideLoading4();
                }
            }

            @Override
            protected void onFinish() {
                // On finish the view is told to show its empty state.
                super.onFinish();
                if (view != null) {
                    view.showEmpty();
                }
            }
        });

    }


    @Override
    public void checkApply(final int position) {
        // The task id is read at once, but the success callback reads the detail URL from taskList
        // again, so a reload in between would use whatever entry is then at that position.
        model.checkApply(taskList.get(position).getId()).compose(NewTransformerManager.<Object>observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP)).subscribe(new BaseObserver<Object>("checkapply") {


            @Override
            protected void onSuccess(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    // Example: {"is_running":true} shows the applied count for this row, while
                    // {"is_running":false} or a body without the key opens the task's detail page.
                    if (jsonObject.has("is_running") && jsonObject.getBoolean("is_running")) {
                        view.showAppliedCount(position);
                    } else {
                        WebPageParams params = new WebPageParams(taskList.get(position).getDetail_url(), true, false, true, true);
                        params.setType(1);
                        view.showWebPage(params);
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object only prints the stack trace, and the view
                    // gets no call.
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
                // The response body is not read; any success opens the detail page of the task at
                // position.
                WebPageParams params = new WebPageParams(taskList.get(position).getDetail_url(), true, false, true, true);
                params.setType(1);
                view.showWebPage(params);
            }
        });
    }
}
