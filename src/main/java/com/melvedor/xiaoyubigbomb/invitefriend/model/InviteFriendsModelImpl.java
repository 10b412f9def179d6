/*
 * Fetches invite-friend data by delegating straight to the shared Retrofit service. The returned
 * Observable does no work until it is subscribed, so threading and lifecycle binding are left to
 * the caller.
 */
package com.melvedor.xiaoyubigbomb.invitefriend.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.InviteFriendBean;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.invitefriend.contract.InviteFriendContract;

import io.reactivex.Observable;

public class InviteFriendsModelImpl extends BaseModel implements InviteFriendContract.InviteFriendModel {

    /**
     * Obtained once per model instance from the RetrofitUtils singleton.
     */
    private RetrofitServer apiService = RetrofitUtils.getInstance().retrofitServer();



    @Override
    public Observable<NewBaseResponse<InviteFriendBean>> fetchInviteFriend() {
        return apiService.invite_friend();
    }
}
