/*
 * Backs the user-info model by forwarding each call to the Retrofit service and returning its
 * Observable untouched. Avatar updates go to updateAvatar, and profile edits pass their map to
 * modinfo as given.
 */
package com.melvedor.xiaoyubigbomb.ucabout.model;

import com.melvedor.api.retrofit.BaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.ucabout.contract.SettingContract;

import io.reactivex.Observable;

import java.util.Map;

public class UserInfoModelImpl extends BaseModel implements SettingContract.UserInfoModel {
    private RetrofitServer server = RetrofitUtils.getInstance().retrofitServer();

    @Override
    public Observable<BaseResponse<Object>> updateAvatar(String expansion) {
        // The first argument is fixed to "png" for every call, whatever expansion holds.
        return server.updateAvatar("png",expansion);
    }

    @Override
    public Observable<BaseResponse<Object>> modifyInfo(Map<String, String> map) {
        return server.modinfo(map);
    }
}
