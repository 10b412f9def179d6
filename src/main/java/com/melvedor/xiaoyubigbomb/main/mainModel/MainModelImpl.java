/*
 * Implements the main screen's model by forwarding each call unchanged to one Retrofit service
 * interface, fetched once from the RetrofitUtils singleton when the model is built. No request is
 * subscribed here; callers compose scheduling and lifecycle binding onto the returned Observables
 * and subscribe themselves.
 */
package com.melvedor.xiaoyubigbomb.main.mainModel;

import com.melvedor.api.retrofit.BaseResponse;
import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.NewHomeBean;
import com.melvedor.model.SharkCouponCoin;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.main.contract.MainContract;

import io.reactivex.Observable;

public class MainModelImpl extends BaseModel implements MainContract.MainModelContract {

    private RetrofitServer retrofitServer;

    public MainModelImpl() {
        this.retrofitServer = RetrofitUtils.getInstance().retrofitServer();
    }

    @Override
    public Observable<BaseResponse<NewHomeBean>> getHomeData(String weburl) {
        return retrofitServer.getHomeDate(weburl);
    }

    @Override
    public Observable<NewBaseResponse<SharkCouponCoin>> getTimerCoupon() {
        return retrofitServer.getTimerCoupon();
    }

    @Override
    public Observable<BaseResponse<Object>> operateNotice(int onoff) {
        // The on/off integer is passed through as is; this class places no range on it.
        return retrofitServer.noticOpear(onoff);
    }

    @Override
    public Observable<BaseResponse<Object>> checkUpdate() {
        return retrofitServer.checkupd();
    }
}
