/*
 * Fetches invitation progress for a type: loadPrenticeProgress passes type unchanged to the
 * service's invitePrenticeProgress call and returns its Observable, which PrenticePresenter
 * composes with schedulers and a fragment-STOP binding before subscribing.
 */
package com.melvedor.mvp.ui.activity.invitation.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.InvitePrnticeProgressBean;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.mvp.ui.activity.invitation.contract.PrenticeProgressContract;

import io.reactivex.Observable;

public class PrenticeModel extends BaseModel implements PrenticeProgressContract.Model {


    @Override
    public Observable<NewBaseResponse<InvitePrnticeProgressBean>> loadPrenticeProgress(String type) {
        return RetrofitUtils.getInstance().retrofitServer().invitePrenticeProgress(type);
    }
}
