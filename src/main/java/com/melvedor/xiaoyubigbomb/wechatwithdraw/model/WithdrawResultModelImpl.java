/*
 * Model for the withdraw-result screen. Each method forwards its arguments unchanged to one
 * RetrofitServer call and returns that Observable as is, so the presenter owns scheduling and
 * error handling.
 */
package com.melvedor.xiaoyubigbomb.wechatwithdraw.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.WithdrawBean;
import com.melvedor.model.WithdrawEntity;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.wechatwithdraw.contract.WithdrawContract;

import io.reactivex.Observable;

public class WithdrawResultModelImpl extends BaseModel implements WithdrawContract
        .WithdrawResultModel{
    /**
     * Obtained from RetrofitUtils once per instance, at construction.
     */
    private RetrofitServer api = RetrofitUtils.getInstance().retrofitServer();

    @Override
    public Observable<NewBaseResponse<WithdrawBean>> loadWithdraw() {
        return api.wechatWithdrawApi();
    }

    @Override
    public Observable<NewBaseResponse<WithdrawEntity>> submitWithdraw(String token, int tip_backup) {
        return api.wechatWithdrawTaken(token,tip_backup);
    }

    @Override
    public Observable<NewBaseResponse<WithdrawEntity>> withdrawDeduct(String token, int takenExtra) {
        return api.wechatKoushui(token,takenExtra);
    }

}
