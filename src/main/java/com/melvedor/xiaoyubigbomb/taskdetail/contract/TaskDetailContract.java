/*
 * MVP contract for the task detail screen. The view gets the loaded ASODetailBean and the results
 * of opening the app, copying keywords and rewards. The presenter adds nothing beyond Releasable.
 * The model exposes each server call as an RxJava Observable of NewBaseResponse.
 */
package com.melvedor.xiaoyubigbomb.taskdetail.contract;

import okhttp3.MultipartBody;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.model.ASODetailBean;
import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.MvpView;

import io.reactivex.Observable;

public interface TaskDetailContract {
    interface View2 extends MvpView {
        void updateUI(ASODetailBean bean);

        void showDownLoadAppStoreDialog(ASODetailBean detail);

        void openAppCallback(int code, String msg);

        void copyKeywords(String key);

        void rewardSuccess(String tip, String firstPage);

    }

    interface Presenter extends Releasable {

    }

    interface Model extends MvpModel {

        /**
         * Callers get each result only by subscribing. Only loadDetail has a typed body; the other
         * three return Object payloads.
         */
        Observable<NewBaseResponse<ASODetailBean>> loadDetail(int taskId);

        Observable<NewBaseResponse<Object>> submitStep(int keyword_id, int keyword_index);

        Observable<NewBaseResponse<Object>> uploadScreenshots(int taskId, MultipartBody.Part[] parts, int num);

        Observable<NewBaseResponse<Object>> reportAppOpened(int taskId);
    }
}
