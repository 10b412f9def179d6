/*
 * Presenter that loads the Gaoe task list through the model and passes the entity straight to the
 * view. It keeps no copy of the list, so unlike the try-list presenters it has no position-based
 * actions. The request is bound with the view cast to LifecycleProvider and FragmentEvent.STOP, so
 * the view must also implement LifecycleProvider.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.GaoeTaskEntity;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.contract.TaskListContract;

public class GaoePresenterImpl extends BasePresenter<TaskListContract.GaoeModel,TaskListContract.GaoeView>implements TaskListContract.GaoePresenter{

    public GaoePresenterImpl(TaskListContract.GaoeModel model, TaskListContract.GaoeView view) {
        super(model, view);
    }



    @Override
    public void loadGaoeList() {
        model.loadGaoeTasks()
                .compose(NewTransformerManager.<GaoeTaskEntity>observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP))
                .subscribe(new BaseObserver<GaoeTaskEntity>("getGaoeListP"){

                    @Override
                    protected  void onSuccess(GaoeTaskEntity data) {
                        // Success only forwards the whole entity; this presenter does not filter
                        // or inspect it.
                        deliverTasks(data);
                    }

                    protected  void deliverTasks(GaoeTaskEntity data) {
                        view.showGaoeTask(data);
                    }


         @Override
         public void onError(Throwable e) {
              // Both the error path and the finish path end in hideLoading6, each behind a null
              // check on view.
              super.onError(e);
                if (view != null) {
                  view.hideLoading6();
            }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (view != null) {
                    view.hideLoading6();
                }
            }

        });
    }
}
