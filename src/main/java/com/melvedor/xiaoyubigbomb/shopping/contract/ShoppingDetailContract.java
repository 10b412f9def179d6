/*
 * Groups the MVP contracts for the shopping detail and list screens. The models expose backend
 * calls as RxJava Observables of NewBaseResponse, and the views receive the results. The two
 * presenter interfaces add nothing beyond Releasable. The list view's methods are what the list
 * activity implements to receive pages, close the refresh indicator and step its page counter
 * back.
 */
package com.melvedor.xiaoyubigbomb.shopping.contract;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.model.CoinTakenBean;
import com.melvedor.model.ShoppingDetailBean;
import com.melvedor.model.ShoppingListBean;
import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.MvpView;

import io.reactivex.Observable;

public interface ShoppingDetailContract {
    //详情页面model
    interface ShoppingDetailModel  extends MvpModel {
        Observable<NewBaseResponse<ShoppingDetailBean>> getShoppingDetail(String id);

        Observable<NewBaseResponse<CoinTakenBean>> takeCoupon(String id);
    }

    //详情页面view
    interface ShoppingDetailView  extends MvpView {

        void hideProgressView();

        void showCouponDialog(CoinTakenBean postNoticeBean);

        void initView(ShoppingDetailBean item);
    }

    //详情页面presenter
    interface ShoppingDetailPresenter  extends Releasable {
    }
    //List页面model
    interface ShoppingListModel extends MvpModel {
        /**
         * count is the page number sent by the list screen, which starts at 1.
         */
        Observable<NewBaseResponse<ShoppingListBean>> getGoodsList(int count);

    }

    //List页面view
    interface ShoppingListView  extends MvpView {
        /**
         * isRefresh tells the view whether to put the page in front of the shown goods or after
         * them.
         */
        void initListData(ShoppingListBean data,boolean isRefresh);

        void hiddenRefreshLayout();

        void countReduce();
    }


    //List页面presenter
    interface ShoppingListPresenter  extends Releasable {
    }
}
