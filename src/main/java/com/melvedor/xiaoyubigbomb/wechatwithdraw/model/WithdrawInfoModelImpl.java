/*
 * Model for the bind-info screen that forwards checkBind to the shared RetrofitServer; it adds no
 * caching or mapping of its own.
 */
package com.melvedor.xiaoyubigbomb.wechatwithdraw.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.WXBindInfo;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.wechatwithdraw.contract.WithdrawContract;

import io.reactivex.Observable;

public class WithdrawInfoModelImpl extends BaseModel implements WithdrawContract.WithdrawInfoModel{
    /**
     * Fetched once, when the instance is constructed, so RetrofitUtils must be usable by then.
     */
    private RetrofitServer api = RetrofitUtils.getInstance().retrofitServer();

    @Override
    public Observable<NewBaseResponse<WXBindInfo>> checkBind() {
        return api.checkBind();
    }
}
