/*
 * Implements the app-try model as a thin pass-through to RetrofitServer, returning each Observable
 * unchanged for the presenter to subscribe to. Apart from the list call and reserveTask, the
 * requests match AllListFragmentModelImpl's, including the fixed commit argument and the
 * int-to-String quick id.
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

public class AppTryFragmentModelImpl extends BaseModel implements TaskListContract.AppTryModel {

    /**
     * Obtained from the RetrofitUtils singleton when the model is constructed, and reused for
     * every request.
     */
    private RetrofitServer retrofitServer = RetrofitUtils.getInstance().retrofitServer();

    public AppTryFragmentModelImpl() {
    }

    @Override
    public Observable<NewBaseResponse<AllTaskListBean>> loadAppTryList() {
        // Uses the app-try list endpoint rather than the all-tasks one, though both yield
        // AllTaskListBean.
        return retrofitServer.getAppTryListDate();
    }

    @Override
    public Observable<NewBaseResponse<Object>> commitTask(int taskId, String gameId) {
        // The trailing 1 is a constant shared with the all-list model's commit call.
        return retrofitServer.taskCommit(taskId, gameId,1);
    }

    @Override
    public Observable<NewBaseResponse<Object>> reserveTask(String id) {
        // String.valueOf gets a String here, so it returns the same text; a null id becomes the
        // four-character string "null" instead of staying null.
        return retrofitServer.reserveTask(String.valueOf(id));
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
    public Observable<NewBaseResponse<QuickTaskDownLoadBean>> loadQuickTask(int quickId) {
        // quickId is converted with String.valueOf, for example 7 becomes "7", because
        // quickCatchApi takes a String.
        return retrofitServer.quickCatchApi(String.valueOf(quickId));
    }

}
