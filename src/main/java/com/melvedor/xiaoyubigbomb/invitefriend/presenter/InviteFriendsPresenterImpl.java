/*
 * Loads invite-friend data from the model and passes the result to the view. loadInviteFriends
 * subscribes through a transformer that is given the view as the lifecycle provider, along with
 * ActivityEvent.STOP. On success the response is cast to InviteFriendBean and handed to the view.
 */
package com.melvedor.xiaoyubigbomb.invitefriend.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.InviteFriendBean;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.xiaoyubigbomb.invitefriend.contract.InviteFriendContract;

public class InviteFriendsPresenterImpl extends BasePresenter<InviteFriendContract.InviteFriendModel, InviteFriendContract.InviteFriendView>
        implements InviteFriendContract.InviteFriendPresenter {
    public InviteFriendsPresenterImpl(InviteFriendContract.InviteFriendModel model, InviteFriendContract.InviteFriendView inviteFriendView) {
        super(model,inviteFriendView);
    }

    public void loadInviteFriends(){
            // The view is cast to LifecycleProvider, so the view given to the constructor must
            // implement that interface or this call throws ClassCastException.
            model.fetchInviteFriend()
                    .compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, ActivityEvent.STOP))
                    .subscribe(new BaseObserver("invite_friend"){

                        @Override
                        protected void onSuccess(Object response) {
                            // The response object is cast to InviteFriendBean, so the observer
                            // must deliver that type for this call.
                            handleBean((InviteFriendBean) response);
                        }

                        protected void handleBean(InviteFriendBean inviteFriendBean) {
                            // Order matters to the view: collectFragment runs before
                            // inviteUpdataData, and both receive the same bean.
                            view.collectFragment(inviteFriendBean);
                            view.inviteUpdataData(inviteFriendBean);
                        }
                    });


    }


}
