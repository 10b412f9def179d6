/*
 * Supplies user-center data by delegating to the RetrofitServer taken from the RetrofitUtils
 * singleton; the Observable is returned as is, with no schedulers applied, and the presenter adds
 * them through compose.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.usercenterfragment.model;

import com.melvedor.api.retrofit.BaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.NewsRefreshBean;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.usercenterfragment.contract.UserCenterFragmentContract;

import io.reactivex.Observable;

public class UserCenterFragmentModelImpl extends BaseModel implements UserCenterFragmentContract.UserCenterFragmentModel {

    private RetrofitServer server;

    /**
     * The server is fetched once per instance, at construction.
     */
    public UserCenterFragmentModelImpl(){
        server = RetrofitUtils.getInstance().retrofitServer();
    }

    @Override
    public Observable<BaseResponse<NewsRefreshBean>> loadUserCenterData() {
        return server.getUserCenterData();
    }
}
