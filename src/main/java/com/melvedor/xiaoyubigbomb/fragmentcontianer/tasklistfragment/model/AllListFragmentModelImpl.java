/*
 * Implements the all-tasks model by forwarding each call directly to the shared RetrofitServer. It
 * returns that Observable as given, with no schedulers, retries or error handling added here. The
 * presenter therefore owns threading, subscription and response checks.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.AllTaskListBean;
import com.melvedor.model.QuickTaskDownLoadBean;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.contract.TaskListContract;

import io.reactivex.Observable;

public class AllListFragmentModelImpl extends BaseModel implements TaskListContract.AllListModel {

    /**
     * Fetched once per instance from the RetrofitUtils singleton, so every call on this model goes
     * through the same server object.
     */
    private RetrofitServer retrofitServer = RetrofitUtils.getInstance().retrofitServer();

    public AllListFragmentModelImpl() {
    }

    @Override
    public Observable<NewBaseResponse<AllTaskListBean>> loadAllTaskList() {
        return retrofitServer.getAllTaskListApiNew();
    }

    @Override
    public Observable<NewBaseResponse<Object>> loadApp(String appId, String name) {
        return retrofitServer.loadApp(appId, name);
    }

    @Override
    public Observable<NewBaseResponse<Object>> applyCpa(int taskId,int stageId) {
        return retrofitServer.cpa_apply(taskId,stageId);
    }
    @Override
    public Observable<NewBaseResponse<Object>> giveUpCpa(int taskId,int stageId) {
        return retrofitServer.cpa_giveup_apply(taskId,stageId);
    }

    @Override
    public Observable<NewBaseResponse<Object>> commitTask(int taskId, String gameId) {
        // Passes a fixed 1 as the third argument; AppTryFragmentModelImpl.commitTask sends the
        // same constant.
        return retrofitServer.taskCommit(taskId, gameId,1);
    }

    @Override
    public Observable<NewBaseResponse<QuickTaskDownLoadBean>> loadQuickTask(int quickId) {
        // The endpoint takes a String id, so an int quickId of 42 is sent as "42".
        return retrofitServer.quickCatchApi(String.valueOf(quickId));
    }


}
