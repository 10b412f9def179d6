/*
 * MVP contract for the trial-play task screen. It pairs a view that receives the
 * TrialPlayDetailBean, the app-open callback and reward messages with a model whose four server
 * calls each return an RxJava Observable of NewBaseResponse. The presenter needs only Releasable.
 */
package com.melvedor.xiaoyubigbomb.taskdetail.contract;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.model.TrialPlayDetailBean;
import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.MvpView;

import io.reactivex.Observable;

public interface TrialPlayContract {
    interface View2 extends MvpView {

        void getQuickDetailData(TrialPlayDetailBean bean);

        void openAppCallback(int markate , String taskkey);

        void rewardSuccess(String title, String content);
    }

    interface Presenter extends Releasable {

    }

    interface Model extends MvpModel {

        /**
         * loadTrialDetail is the only call with a typed body; the other three return untyped
         * Object payloads.
         */
        Observable<NewBaseResponse<TrialPlayDetailBean>> loadTrialDetail(int id);
        Observable<NewBaseResponse<Object>> submitAnswer(int task_id, String task_key);
        Observable<NewBaseResponse<Object>> claimReward(int taskId);
        Observable<NewBaseResponse<Object>> checkStatus(int task_id);
    }
}
