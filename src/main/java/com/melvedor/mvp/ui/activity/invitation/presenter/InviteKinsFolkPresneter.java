/*
 * Loads the invite link for an activity view: loadInviteLink subscribes to the model's request
 * through NewTransformerManager's schedulers, bound to the activity STOP event. Each successful
 * bean goes to invitePlayLink.
 */
package com.melvedor.mvp.ui.activity.invitation.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.InviteLinkBean;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.mvp.ui.activity.invitation.contract.InviteLinkContract;

public class InviteKinsFolkPresneter extends BasePresenter<InviteLinkContract.Model, InviteLinkContract.View2> {



    public InviteKinsFolkPresneter(InviteLinkContract.Model model, InviteLinkContract.View2 view) {
        super(model, view);
    }

    /**
     * Each call subscribes anew and starts its own request; earlier ones are not cancelled here,
     * so repeated calls can deliver invitePlayLink more than once.
     */
    public void loadInviteLink() {
        // view must be castable to LifecycleProvider, or the cast throws ClassCastException before the request
        // is subscribed.
        model.loadInviteLink()
                .compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, ActivityEvent.STOP))
                .subscribe(new BaseObserver<InviteLinkBean>("inviete_link") {
                    @Override
                    protected void onSuccess(InviteLinkBean bean) {
                        handleBean(bean);
                    }

                    // Passes bean to the view unchanged; within this observer only onSuccess calls
                    // it.
                    protected void handleBean(InviteLinkBean bean) {
                        view.invitePlayLink(bean);
                    }
                });
    }
}
