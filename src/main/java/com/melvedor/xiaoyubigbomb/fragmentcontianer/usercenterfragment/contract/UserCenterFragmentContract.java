/*
 * Declares the user-center screen's contract: the model returns an Observable of BaseResponse
 * wrapping a NewsRefreshBean, the view receives that bean, an error state or a finished signal,
 * and the presenter type adds nothing beyond Releasable.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.usercenterfragment.contract;

import com.melvedor.api.retrofit.BaseResponse;
import com.melvedor.model.NewsRefreshBean;
import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.MvpView;

import io.reactivex.Observable;

public interface UserCenterFragmentContract {

    interface UserCenterFragmentView extends MvpView{

        void showUserCenterData(NewsRefreshBean userCenterDataBean);

        void onRequestFinished();

        void showErrorState();
    }

    interface UserCenterFragmentModel extends MvpModel {

        Observable<BaseResponse<NewsRefreshBean>> loadUserCenterData();
    }

    interface UserCenterFragmentPresenter extends Releasable{

    }


}
