/*
 * Model for the address-book invitation screen: loadHasInviteMobile returns the shared Retrofit
 * service's hasInviteMobile Observable unchanged, so nothing is requested until
 * AddressBookPresenter subscribes to it.
 */
package com.melvedor.mvp.ui.activity.invitation.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.HasInviteMobileBean;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.mvp.ui.activity.invitation.contract.InvitationContract;

import io.reactivex.Observable;

public class AddressBookModel extends BaseModel implements InvitationContract.Model {

    @Override
    public Observable<NewBaseResponse<HasInviteMobileBean>> loadHasInviteMobile() {
        return RetrofitUtils.getInstance().retrofitServer().hasInviteMobile();
    }
}
