/*
 * Groups the model, view and presenter interfaces for the invite-friend screen. The model returns
 * an Observable of the server response, and the presenter passes the decoded InviteFriendBean to
 * both view callbacks.
 */
package com.melvedor.xiaoyubigbomb.invitefriend.contract;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.model.InviteFriendBean;
import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.MvpView;

import io.reactivex.Observable;

public interface InviteFriendContract {

    /**
     * Model
     */
    interface InviteFriendModel extends MvpModel {
        Observable<NewBaseResponse<InviteFriendBean>> fetchInviteFriend();

    }

    /**
     * View
     */
    interface InviteFriendView extends MvpView {

        /**
         * The presenter calls this before inviteUpdataData, passing the same bean to both.
         */
        void  collectFragment(InviteFriendBean inviteFriendBean);

        void inviteUpdataData(InviteFriendBean inviteFriendBean);
    }

    /**
     * Presenter
     */
    interface InviteFriendPresenter extends Releasable {

    }

}
