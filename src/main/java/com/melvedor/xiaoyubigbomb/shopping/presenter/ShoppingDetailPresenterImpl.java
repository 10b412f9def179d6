package com.melvedor.xiaoyubigbomb.shopping.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.CoinTakenBean;
import com.melvedor.model.ShoppingDetailBean;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.xiaoyubigbomb.shopping.contract.ShoppingDetailContract;

/**
 * 商品详情: 取详情显示; 浏览进度满了领金币, 领到后弹出奖励框, 领完(或不能再领)收起进度圈
 */
public class ShoppingDetailPresenterImpl extends BasePresenter<ShoppingDetailContract.ShoppingDetailModel, ShoppingDetailContract.ShoppingDetailView> implements ShoppingDetailContract.ShoppingDetailPresenter {

    public ShoppingDetailPresenterImpl(ShoppingDetailContract.ShoppingDetailModel model, ShoppingDetailContract.ShoppingDetailView view) {
        super(model, view);
    }

    public void loadShoppingDetail(String id) {
        model.getShoppingDetail(id).compose(NewTransformerManager.<NewBaseResponse<ShoppingDetailBean>>observableSchedulers(view, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ShoppingDetailBean>("getShoppingDetailData") {
                    @Override
                    protected void onSuccess(ShoppingDetailBean data) {
                        view.initView(data);
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }
                });
    }

    public void takeCoin(String id) {
        model.takeCoupon(id).compose(NewTransformerManager.<NewBaseResponse<CoinTakenBean>>observableSchedulers(view, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<CoinTakenBean>("getCoinDone") {
                    @Override
                    protected void onSuccess(CoinTakenBean data) {
                        view.showCouponDialog(data);
                    }

                    @Override
                    protected void onFinish() {
                        view.hideProgressView();
                    }
                });
    }
}
