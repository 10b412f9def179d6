/*
 * Forwards each trial-play model call to one endpoint of the Retrofit service fetched in the
 * constructor. Each method returns the endpoint's Observable unchanged, leaving subscription,
 * scheduling and parsing of the generic Object bodies to the presenter.
 */
package com.melvedor.xiaoyubigbomb.taskdetail.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.TrialPlayDetailBean;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.taskdetail.contract.TrialPlayContract;

import io.reactivex.Observable;

public class QuickTaskModelImpl extends BaseModel implements TrialPlayContract.Model {

    /**
     * Obtained once from the RetrofitUtils singleton and shared by all four calls.
     */
    private RetrofitServer retrofitServer;

    public QuickTaskModelImpl() {
        retrofitServer = RetrofitUtils.getInstance().retrofitServer();
    }

    @Override
    public Observable<NewBaseResponse<TrialPlayDetailBean>> loadTrialDetail(int id) {
        return retrofitServer.quickDetail(id);
    }

    @Override
    public Observable<NewBaseResponse<Object>> claimReward(int id) {
        return retrofitServer.openApp(id);
    }

    @Override
    public Observable<NewBaseResponse<Object>> submitAnswer(int id, String answer) {
        // The answer string goes to taskCommit with a constant 0 as its third argument.
        return retrofitServer.taskCommit(id, answer,0);
    }

    @Override
    public Observable<NewBaseResponse<Object>> checkStatus(int id) {
        // The checkStatus contract call is served by the cpd_giveup endpoint.
        return retrofitServer.cpd_giveup(id);
    }
}
