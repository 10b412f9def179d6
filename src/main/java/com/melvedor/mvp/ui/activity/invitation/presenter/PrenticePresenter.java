/*
 * Loads invitation progress for a type into a fragment view: loadPrenticeProgress subscribes to
 * the model's request through the shared schedulers tied to the fragment STOP event. Each
 * successful bean is logged and then handed to showPrenticeProgress.
 */
package com.melvedor.mvp.ui.activity.invitation.presenter;

import android.util.Log;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.InvitePrnticeProgressBean;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.mvp.ui.activity.invitation.contract.PrenticeProgressContract;

public class PrenticePresenter extends BasePresenter<PrenticeProgressContract.Model, PrenticeProgressContract.View2> {


    public PrenticePresenter(PrenticeProgressContract.Model model, PrenticeProgressContract.View2 view) {
        super(model, view);
    }

    public void loadPrenticeProgress(String type) {
        // This has the same LifecycleProvider cast requirement on view as the other presenters; a view of
        // another type throws ClassCastException.
        model.loadPrenticeProgress(type)
                .compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP))
                .subscribe(new BaseObserver<InvitePrnticeProgressBean>("invite_progress") {
                    @Override
                    protected void onSuccess(InvitePrnticeProgressBean bean) {
                        handleBean(bean);
                    }

                    // Unlike the detail presenter, this makes no null or emptiness check: whatever
                    // bean onSuccess receives goes straight to showPrenticeProgress, so the view
                    // must handle every case itself.
                    protected void handleBean(InvitePrnticeProgressBean bean) {
                        Log.e("tag", "bean=" + bean);
                        view.showPrenticeProgress(bean);
                    }
                });
    }
}
