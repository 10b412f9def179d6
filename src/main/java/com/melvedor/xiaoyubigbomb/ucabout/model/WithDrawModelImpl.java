/*
 * Implements ShareContract.ShareModel by passing getShareContent and getShareCoin straight through
 * to the Retrofit service methods of the same names. Each returns that service's
 * NewBaseResponse<ShareBean> Observable with nothing added.
 */
package com.melvedor.xiaoyubigbomb.ucabout.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.ShareBean;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.ucabout.contract.ShareContract;

import io.reactivex.Observable;

public class WithDrawModelImpl extends BaseModel implements ShareContract.ShareModel {
    /**
     * Taken from the RetrofitUtils singleton when each instance is created; both methods share it.
     */
    private RetrofitServer server = RetrofitUtils.getInstance().retrofitServer();


    @Override
    public Observable<NewBaseResponse<ShareBean>> getShareContent() {
        return server.getShareContent();
    }

    @Override
    public Observable<NewBaseResponse<ShareBean>> getShareCoin() {
        return server.getShareCoin();
    }
}
