/*
 * Adapts the model contract onto the shared Retrofit service. Each method passes its arguments
 * unchanged to one RetrofitServer call and returns that Observable as it is. It adds no caching,
 * mapping or error handling. Threading, lifecycle binding and response unwrapping are all left to
 * the presenter's compose and observer. Several server method names differ from the contract
 * names, so the mapping is one call per method.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.splitcouponfragment.model;

import com.melvedor.api.retrofit.BaseResponse;
import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.GaojiAwardBean;
import com.melvedor.model.ShareBean;
import com.melvedor.model.SliptClickWeafareBean;
import com.melvedor.model.SliptRewardBean;
import com.melvedor.model.SplitEntity;
import com.melvedor.model.TopAwardBean;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.splitcouponfragment.contract.SplitCouponContract;

import io.reactivex.Observable;

public class SplitCouponModelImpl extends BaseModel implements SplitCouponContract.SplitCouponModel {
    /**
     * The server is fetched once, when the model is constructed, from the RetrofitUtils singleton,
     * and every method then uses that same instance.
     */
    private RetrofitServer server = RetrofitUtils.getInstance().retrofitServer();

    @Override
    public Observable<NewBaseResponse<SplitEntity>> loadSplitPage() {
        return server.getSplitPageData();
    }

    @Override
    public Observable<NewBaseResponse<ShareBean>> loadShareDesc() {
        return server.getShareDesc();
    }

    @Override
    public Observable<BaseResponse<Object>> noticeOperate(int type) {
        return server.noticOpear(type);
    }

    @Override
    public Observable<NewBaseResponse<SliptRewardBean>> takeTaskAward(int type, String cash_task_uid, int source_type) {
        return server.clickToTakenTaskAward(type, cash_task_uid, source_type);
    }

    @Override
    public Observable<NewBaseResponse<TopAwardBean>> takeTopAward(int type, int stage_num, int award_num, int award_coin) {
        return server.clickTopAward(type, stage_num, award_num, award_coin);
    }

    @Override
    public Observable<NewBaseResponse<SliptClickWeafareBean>> takeBenefit(int types, String cash_task_uid, String from) {
        return server.clickBenefit(types, cash_task_uid, from);
    }

    @Override
    public Observable<NewBaseResponse<GaojiAwardBean>> loadGaojiAward() {
        return server.getGaojiTaskAward();
    }


}
