/*
 * Forwards each of the task-detail model calls to one endpoint of the Retrofit service fetched in
 * the constructor. Every method returns that endpoint's Observable as it is, so threading,
 * lifecycle binding and response parsing are all left to the presenter that subscribes.
 */
package com.melvedor.xiaoyubigbomb.taskdetail.model;

import okhttp3.MultipartBody;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.ASODetailBean;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.taskdetail.contract.TaskDetailContract;

import io.reactivex.Observable;

public class AsoModelImpl extends BaseModel implements TaskDetailContract.Model {
    /**
     * Taken once from the RetrofitUtils singleton when the model is built and reused by every call
     * below.
     */
    private RetrofitServer retrofitServer;

    public AsoModelImpl() {
        retrofitServer = RetrofitUtils.getInstance().retrofitServer();
    }

    @Override
    public Observable<NewBaseResponse<ASODetailBean>> loadDetail(int id) {
        return retrofitServer.cpa_detail(id);
    }

    @Override
    public Observable<NewBaseResponse<Object>> reportAppOpened(int id) {
        return retrofitServer.cpa_open_app(id);
    }

    @Override
    public Observable<NewBaseResponse<Object>> uploadScreenshots(int id, MultipartBody.Part[] image, int step) {
        // The screenshot parts and the step number pass straight through to cpa_reward after the
        // task id.
        return retrofitServer.cpa_reward(id, id, image, step);
    }

    @Override
    public Observable<NewBaseResponse<Object>> submitStep(int id, int step) {
        // The step is sent to the cpa_giveup endpoint together with the task id.
        return retrofitServer.cpa_giveup(id, step);
    }
}
