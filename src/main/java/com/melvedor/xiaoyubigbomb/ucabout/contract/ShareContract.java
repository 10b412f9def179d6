/*
 * Defines the share feature's MVP interfaces. The model fetches share content or share coins as
 * Observables of NewBaseResponse wrapping a ShareBean. The presenter takes a share type or a data
 * request, and the view receives a ShareBean through shareWX or sharePYQ.
 */
package com.melvedor.xiaoyubigbomb.ucabout.contract;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.model.ShareBean;
import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.MvpView;

import io.reactivex.Observable;

public interface ShareContract {


    interface ShareModel extends MvpModel {
        Observable<NewBaseResponse<ShareBean>> getShareContent();

        Observable<NewBaseResponse<ShareBean>> getShareCoin();
    }


    interface ShareView extends MvpView {
        void shareWX(ShareBean shareBean);

        void sharePYQ(ShareBean shareBean);
    }


    interface SharePresenter extends Releasable {
        void share(int shareType);

        void getExchangeDate();
    }
}
