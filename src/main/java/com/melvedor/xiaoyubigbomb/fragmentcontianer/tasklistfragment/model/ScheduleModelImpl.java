/*
 * Fetches schedule data and game rewards by passing arguments straight to RetrofitServer. It
 * returns each Observable without transformation, so the schedule presenter handles threading and
 * result checks.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.ScheduleListBean;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.contract.TaskListContract;

import io.reactivex.Observable;

public class ScheduleModelImpl extends BaseModel implements TaskListContract.ScheduleModel {

    /**
     * Set from the RetrofitUtils singleton once per model instance.
     */
    private RetrofitServer retrofitServer = RetrofitUtils.getInstance().retrofitServer();

    public ScheduleModelImpl() {
    }

    @Override
    public Observable<NewBaseResponse<ScheduleListBean>> loadSchedule(String time) {
        // The time string is passed through unchanged; the presenter's loadSchedule names this
        // same kind of value type.
        return retrofitServer.getGaoeAndGameSchedule(time);
    }

    @Override
    public Observable<NewBaseResponse<Object>> loadGameReward(int taskId) {
        // Sends the numeric task id as is; the reward response is typed only as Object.
        return retrofitServer.gameReward(taskId);
    }

}
