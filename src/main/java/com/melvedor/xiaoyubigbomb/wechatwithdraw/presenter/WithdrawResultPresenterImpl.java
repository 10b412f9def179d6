/*
 * Presenter for the withdraw-result screen that issues three requests through the model and routes
 * each reply to a view dialog or a toast. loadWithdrawInfo and withdrawDeduct go through
 * NewTransformerManager and BaseObserver and end at the activity's STOP event. submitWithdraw
 * handles the raw NewBaseResponse itself. The view must also implement LifecycleProvider, because
 * every request casts it.
 */
package com.melvedor.xiaoyubigbomb.wechatwithdraw.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.api.retrofit.exception.ExceptionEngine;
import com.melvedor.model.WithdrawBean;
import com.melvedor.model.WithdrawEntity;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.util.ToastUtil;
import com.melvedor.xiaoyubigbomb.wechatwithdraw.contract.WithdrawContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class WithdrawResultPresenterImpl extends
        BasePresenter<WithdrawContract.WithdrawResultModel, WithdrawContract.WithdrawResultView>
        implements
        WithdrawContract.WithdrawResultPresenter {
    public WithdrawResultPresenterImpl(WithdrawContract.WithdrawResultModel model,
                                       WithdrawContract.WithdrawResultView view) {
        super(model, view);
    }

    /**
     * A null WithdrawBean is ignored, so the view is left uninitialized without any message.
     */
    public void loadWithdrawInfo() {
        model.loadWithdraw()
                .compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view,
                        com.trello.rxlifecycle2.android.ActivityEvent.STOP))
                .subscribe(new BaseObserver<WithdrawBean>("wechatWithdrawApiP") {
                    @Override
                    protected void onSuccess(WithdrawBean response) {
                        handleWithdrawBean(response);
                    }

                    protected void handleWithdrawBean(WithdrawBean withdrawBean) {
                        if (withdrawBean != null){
                            view.initThisView(withdrawBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Submits a withdrawal. It subscribes with a plain Consumer on the raw response, so it reads
     * the response code itself and sends each code to a dialog or a toast. The reply is dropped
     * once the screen is destroyed, and a failed request shows its message as a toast.
     */
    public void submitWithdraw(String token, int tip_backup) {
        // The request runs on the IO scheduler and the reply is delivered on the Android main
        // thread, since every branch below touches the view or shows a toast.
        model.submitWithdraw(token,tip_backup)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<com.trello.rxlifecycle2.android.ActivityEvent>) view)
                        .<NewBaseResponse<WithdrawEntity>>bindUntilEvent(
                                com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(new Consumer<NewBaseResponse<WithdrawEntity>>() {
                    @Override
                    public void accept(NewBaseResponse<WithdrawEntity> response) throws
                            Exception {

                        // A null response does nothing; the code is read only from a non-null
                        // response.
                        if (response != null) {
                            switch (response.getCode()) {
                                // Code 0 with non-null data chooses a dialog by wechat_type.
                                // Example: wechat_type 0 shows the quick-withdraw dialog, and
                                // wechat_type 2 shows the result dialog. Code 0 with null data
                                // shows nothing.
                                case 0:
                                    if (response.getData() != null) {
                                        if (response.getData().getWechat_type() == 0) {
                                            view.showQuickWithdrawDialog();
                                        } else {
                                            view.withDrawResultDialog();
                                        }
                                    }
                                    break;
                                // 这些错误码交给弹窗展示，其余错误码直接提示
                                case 20613:
                                case 20614:
                                case 20615:
                                    // The data is passed as received, so showTypesDialog may get
                                    // null.
                                    view.showTypesDialog(response.getCode(), response.getData());
                                    break;
                                default:
                                    // Any other code, including unlisted nonzero ones, shows the
                                    // server's message as a toast.
                                    ToastUtil.showToast(response.getMsg());
                                    break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // ExceptionEngine turns network or parsing failures into an error whose
                        // message is shown.
                        ToastUtil.showToast(ExceptionEngine.handleException(throwable).getMsg());
                    }
                });
    }

    /**
     * Uses the same wechat_type routing as the code-0 branch of submitWithdraw, but its reply
     * arrives through BaseObserver's onSuccess, so response codes are not inspected here.
     */
    public void withdrawDeduct(String token,int takenExtra) {
        model.withdrawDeduct(token,takenExtra)
                .compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view,
                        com.trello.rxlifecycle2.android.ActivityEvent.STOP))
                .subscribe(new BaseObserver<WithdrawEntity>("wechatKoushuiP") {
                    @Override
                    protected void onSuccess(WithdrawEntity response) {
                        handleWithdrawEntity(response);
                    }

                    // A null entity shows no dialog.
                    protected void handleWithdrawEntity(WithdrawEntity entity) {
                        if (entity != null){
                            if (entity.getWechat_type() == 0){
                                view.showQuickWithdrawDialog();
                            } else {
                                view.withDrawResultDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Adds nothing to BaseObserver's error handling.
                        super.onError(e);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                    }
                });

    }
}
