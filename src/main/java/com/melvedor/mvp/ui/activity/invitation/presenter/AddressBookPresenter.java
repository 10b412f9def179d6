/*
 * Drives the address-book invitation screen: loadHasInviteMobile subscribes to the model's request
 * through NewTransformerManager's schedulers, bound to the view's fragment STOP event. It then
 * passes each successful bean to the view together with the paging values the caller gave.
 */
package com.melvedor.mvp.ui.activity.invitation.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.HasInviteMobileBean;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.mvp.ui.activity.invitation.contract.InvitationContract;

public class AddressBookPresenter extends BasePresenter<InvitationContract.Model, InvitationContract.View2> {


    public AddressBookPresenter(InvitationContract.Model model, InvitationContract.View2 view) {
        super(model, view);
    }

    /**
     * pageNo and pageSize are not sent with the request; they are only carried through to
     * showHasInvited with the result.
     */
    public void loadHasInviteMobile(final int pageNo, final int pageSize) {

        // view must be castable to LifecycleProvider, or this cast throws ClassCastException before any
        // subscription starts.
        model.loadHasInviteMobile().compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP))
                .subscribe(new BaseObserver<HasInviteMobileBean>("has_invite_mobile") {
                    @Override
                    protected void onSuccess(HasInviteMobileBean bean) {
                        handleBean(bean);
                    }

                    // Forwards bean to the view without a null check; within this observer it is
                    // reached only from onSuccess.
                    protected void handleBean(HasInviteMobileBean bean) {
                        view.showHasInvited(bean, pageNo, pageSize);
                    }
                });
    }
}
