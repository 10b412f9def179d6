/*
 * Presenter that asks the model whether a WeChat account is bound and turns the reply into one of
 * two view dialogs. The request is scheduled and tied to the view's lifecycle by
 * NewTransformerManager. The reply is unwrapped by BaseObserver before onSuccess sees it.
 */
package com.melvedor.xiaoyubigbomb.wechatwithdraw.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.WXBindInfo;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.xiaoyubigbomb.wechatwithdraw.contract.WithdrawContract;

public class WithdrawInfoPresenterImpl extends
        BasePresenter<WithdrawContract.WithdrawInfoModel, WithdrawContract.WithdrawInfoView> implements
        WithdrawContract.WithdrawInfoPresenter {
    public WithdrawInfoPresenterImpl(WithdrawContract.WithdrawInfoModel model,
                                     WithdrawContract.WithdrawInfoView view) {
        super(model, view);
    }

    public void checkBindStatus() {
        // The view is cast to LifecycleProvider, so a view that does not implement it fails here
        // with a ClassCastException. The subscription ends at the activity's STOP event.
        model.checkBind()
                .compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view,
                        com.trello.rxlifecycle2.android.ActivityEvent.STOP))
                .subscribe(new BaseObserver<WXBindInfo>("checkBind") {
                    @Override
                    protected void onSuccess(WXBindInfo response) {
                        handleBindInfo(response);
                    }

                    // A stop value of 1 wins first, then any nonzero need_identify; both show the
                    // auth dialog. Example: stop 0, need_identify 0, has_bind 1 gives
                    // showBindWarrningDialog(1). A null bindInfo shows nothing.
                    protected void handleBindInfo(WXBindInfo bindInfo) {
                        if (bindInfo != null){
                            if (bindInfo.getStop() == 1){
                                view.showCheckAuthDialog(bindInfo);
                            } else {
                                if (bindInfo.getNeed_identify() != 0){
                                    view.showCheckAuthDialog(bindInfo);
                                } else {
                                    view.showBindWarrningDialog(bindInfo.getHas_bind());
                                }
                            }
                        }
                    }


                    // Adds nothing to BaseObserver's error handling.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    // Adds nothing to BaseObserver's finish handling.
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
