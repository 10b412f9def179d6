/*
 * Loads detail rows for a type and shows them: loadPrenticeDetail requests them from the model
 * through the shared schedulers bound to the activity STOP event. handleBean then logs the bean
 * and passes its list to prenticeDetailData only when the bean is non-null and the list has
 * entries.
 */
package com.melvedor.mvp.ui.activity.invitation.presenter;

import android.util.Log;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.PrenticeDetailBean;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.mvp.ui.activity.invitation.contract.PrenticeDetailContract;

public class PrenticeDetailPresenter extends BasePresenter<PrenticeDetailContract.Model, PrenticeDetailContract.View2> {


    public PrenticeDetailPresenter(PrenticeDetailContract.Model model, PrenticeDetailContract.View2 view) {
        super(model, view);
    }


    public void loadPrenticeDetail(String type) {
        // view must be castable to LifecycleProvider for the transformer, or the cast throws ClassCastException.
        model.loadPrenticeDetail(type)
                .compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, ActivityEvent.STOP))
                .subscribe(new BaseObserver<PrenticeDetailBean>("prentice_detail") {
                    @Override
                    protected void onSuccess(PrenticeDetailBean bean) {
                        handleBean(bean);
                    }

                    protected void handleBean(PrenticeDetailBean bean) {
                        Log.e("tag", "" + bean);
                        // A null bean or an empty list skips prenticeDetailData entirely, so the
                        // view keeps whatever it showed before. For example, a list of size 0
                        // makes no view call, and only a list with at least one entry reaches the
                        // view.
                        if (bean != null) {
                            if (bean.getList().size() > 0) {
                                view.prenticeDetailData(bean.getList());
                            }
                        }
                    }
                });
    }
}
