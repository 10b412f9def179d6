/*
 * Fetches detail data for a type: loadPrenticeDetail passes type unchanged to the service's
 * invite_bouns call and returns that Observable, which PrenticeDetailPresenter composes and
 * subscribes.
 */
package com.melvedor.mvp.ui.activity.invitation.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.PrenticeDetailBean;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.mvp.ui.activity.invitation.contract.PrenticeDetailContract;

import io.reactivex.Observable;

public class PrenticeDetailModel extends BaseModel implements PrenticeDetailContract.Model {


    @Override
    public Observable<NewBaseResponse<PrenticeDetailBean>> loadPrenticeDetail(String type) {
        return RetrofitUtils.getInstance().retrofitServer().invite_bouns(type);
    }
}
