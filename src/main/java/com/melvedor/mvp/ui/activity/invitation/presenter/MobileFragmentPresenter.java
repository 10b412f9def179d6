/*
 * Sends a mobile invitation message: sendInviteMsg calls the Retrofit service's inviteMsg
 * directly, bypassing the model. The request is composed with the shared schedulers bound to the
 * fragment STOP event. On success the view gets the result along with the caller's msg text.
 */
package com.melvedor.mvp.ui.activity.invitation.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.InviteMsgBean;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.mvp.ui.activity.invitation.contract.InviteMsgContract;

public class MobileFragmentPresenter extends BasePresenter<InviteMsgContract.Model, InviteMsgContract.View2> {


    public MobileFragmentPresenter(InviteMsgContract.Model model, InviteMsgContract.View2 view) {
        super(model, view);
    }

    public void sendInviteMsg(final String name, final String phone, final String msg) {
        // Only name, phone and a fixed 0 go to the server; msg is never sent and is only handed
        // back to showInviteMsg. The view must be castable to LifecycleProvider, or the cast
        // throws ClassCastException.
        RetrofitUtils.getInstance().retrofitServer().inviteMsg(name, phone, 0)
                .compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP))
                .subscribe(new BaseObserver<InviteMsgBean>("invite_msg") {
                    @Override
                    protected void onSuccess(InviteMsgBean bean) {
                        handleBean(bean);
                    }

                    protected void handleBean(InviteMsgBean bean) {
                        view.showInviteMsg(bean, msg);
                    }

                });


    }
}
