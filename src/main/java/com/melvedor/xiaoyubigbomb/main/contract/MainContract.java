/*
 * Groups the three interfaces of the main screen's model-view-presenter split: the model exposes
 * each server call as an RxJava Observable of a wrapped response, the view receives the loaded
 * home data and a coin award to display, and the presenter only needs to be releasable.
 */
package com.melvedor.xiaoyubigbomb.main.contract;

import com.melvedor.api.retrofit.BaseResponse;
import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.model.NewHomeBean;
import com.melvedor.model.SharkCouponCoin;
import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.MvpView;

import io.reactivex.Observable;

public interface MainContract {

    interface MainViewContract extends MvpView {
        void initTitleView(NewHomeBean homeBean);
        void showSplitDialog(int award);

    }

    interface MainModelContract extends MvpModel {

        Observable<BaseResponse<NewHomeBean>> getHomeData(String weburl);

        Observable<BaseResponse<Object>> operateNotice(int onoff);

        Observable<BaseResponse<Object>> checkUpdate();
        Observable<NewBaseResponse<SharkCouponCoin>> getTimerCoupon();
    }
    interface MainPresenterContract extends Releasable{

    }
}
