/*
 * Backs the register-try screen with the same three requests as GameTryFragmentModelImpl. The only
 * difference is that the list call passes "gaoe" instead of "game". Each method returns
 * RetrofitServer's Observable unchanged.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.GaoeTaskEntity;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.contract.TaskListContract;

import io.reactivex.Observable;

public class RegisterTryFragmentModelImpl extends BaseModel implements TaskListContract.RegisterTryModel {

    /**
     * Comes from the RetrofitUtils singleton at construction and is shared by all the requests
     * below.
     */
    private RetrofitServer retrofitServer = RetrofitUtils.getInstance().retrofitServer();

    public RegisterTryFragmentModelImpl() {
    }

    @Override
    public Observable<NewBaseResponse<GaoeTaskEntity>> loadRegisterTryList() {
        // Same endpoint as the game-try list; the "gaoe" argument is what separates the two result
        // sets.
        return retrofitServer.getGaoeTryListDate("gaoe");
    }

    @Override
    public Observable<NewBaseResponse<Object>> checkApply(String itemId) {
        // Forwards the id unchanged to the same checkApply endpoint the game-try model uses.
        return retrofitServer.checkApply(itemId);
    }

    @Override
    public Observable<NewBaseResponse<Object>> giveUpAndApply(String taskId) {
        return retrofitServer.giveUpAndApply(taskId);
    }

}
