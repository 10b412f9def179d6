/*
 * Supplies the invite link: loadInviteLink returns the shared Retrofit service's inviteLink
 * Observable as is, and InviteKinsFolkPresneter adds scheduling and lifecycle binding before
 * subscribing.
 */
package com.melvedor.mvp.ui.activity.invitation.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.InviteLinkBean;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.mvp.ui.activity.invitation.contract.InviteLinkContract;

import io.reactivex.Observable;

public class InviteKinsFolkModel extends BaseModel implements InviteLinkContract.Model {


    @Override
    public Observable<NewBaseResponse<InviteLinkBean>> loadInviteLink() {
        return RetrofitUtils.getInstance().retrofitServer().inviteLink();
    }
}
