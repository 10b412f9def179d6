/*
 * Loads the Gaoe task list through RetrofitServer and returns the Observable unchanged for
 * GaoePresenter to subscribe to.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.GaoeTaskEntity;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.contract.TaskListContract;

import io.reactivex.Observable;

public class GaoeModelImpl extends BaseModel implements TaskListContract.GaoeModel {

    /**
     * Retrieved from the RetrofitUtils singleton when the model is created.
     */
    private RetrofitServer retrofitServer = RetrofitUtils.getInstance().retrofitServer();

    public GaoeModelImpl() {
    }

    @Override
    public Observable<NewBaseResponse<GaoeTaskEntity>> loadGaoeTasks() {
        // Uses a separate endpoint from the "gaoe"-tagged try list, though both return
        // GaoeTaskEntity.
        return retrofitServer.getGaoeData();
    }

}
