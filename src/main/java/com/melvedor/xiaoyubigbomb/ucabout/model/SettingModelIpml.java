/*
 * Implements the settings model by handing checkUpdate straight to the Retrofit service's checkupd
 * call and returning its Observable, adding no threading or mapping here.
 */
package com.melvedor.xiaoyubigbomb.ucabout.model;

import com.melvedor.api.retrofit.BaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.ucabout.contract.SettingContract;

import io.reactivex.Observable;

public class SettingModelIpml extends BaseModel implements SettingContract.SettingModel {
    /**
     * Taken from the RetrofitUtils singleton when each instance is created.
     */
    private RetrofitServer server = RetrofitUtils.getInstance().retrofitServer();

    @Override
    public Observable<BaseResponse<Object>> checkUpdate() {
        return server.checkupd();
    }

}
