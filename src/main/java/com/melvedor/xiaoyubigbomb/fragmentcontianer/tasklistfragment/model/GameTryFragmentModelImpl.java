/*
 * Supplies the game-try screen's data by delegating to RetrofitServer. The list call shares its
 * endpoint with RegisterTryFragmentModelImpl and differs only in the category string it passes.
 * The apply calls forward the task id untouched.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.GaoeTaskEntity;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.contract.TaskListContract;

import io.reactivex.Observable;

public class GameTryFragmentModelImpl extends BaseModel implements TaskListContract.GameTryModel {

    /**
     * Taken from the RetrofitUtils singleton at construction, so all three requests use one server
     * instance.
     */
    private RetrofitServer retrofitServer = RetrofitUtils.getInstance().retrofitServer();

    public GameTryFragmentModelImpl() {
    }

    @Override
    public Observable<NewBaseResponse<GaoeTaskEntity>> loadGameTryList() {
        // The "game" argument selects this screen's list from the endpoint that
        // RegisterTryFragmentModelImpl queries with "gaoe".
        return retrofitServer.getGaoeTryListDate("game");
    }

    @Override
    public Observable<NewBaseResponse<Object>> checkApply(String itemId) {
        // The id string goes through as given; converting the presenter's list position into this
        // id happens before this call.
        return retrofitServer.checkApply(itemId);
    }

    @Override
    public Observable<NewBaseResponse<Object>> giveUpAndApply(String taskId) {
        return retrofitServer.giveUpAndApply(taskId);
    }

}
