package com.melvedor.xiaoyubigbomb.shopping.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.ShoppingListBean;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.xiaoyubigbomb.shopping.contract.ShoppingDetailContract;

/**
 * 商品列表: 取第 count 页商品交给页面; 失败或没有商品时页码退回, 下次再取这一页
 */
public class ShoppingListPresenterImpl extends BasePresenter<ShoppingDetailContract.ShoppingListModel, ShoppingDetailContract.ShoppingListView> implements ShoppingDetailContract.ShoppingListPresenter {

    public ShoppingListPresenterImpl(ShoppingDetailContract.ShoppingListModel model, ShoppingDetailContract.ShoppingListView view) {
        super(model, view);
    }

    public void loadGoodsList(int count, boolean isRefresh) {
        model.getGoodsList(count).compose(NewTransformerManager.<NewBaseResponse<ShoppingListBean>>observableSchedulers(view, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ShoppingListBean>("getShoppingListData") {
                    @Override
                    protected void onSuccess(ShoppingListBean data) {
                        if (data.getGoods_list() == null || data.getGoods_list().isEmpty()) {
                            view.countReduce();
                        } else {
                            view.initListData(data, isRefresh);
                        }
                    }

                    @Override
                    protected void onFailure() {
                        view.countReduce();
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                        view.hiddenRefreshLayout();
                    }
                });
    }
}
