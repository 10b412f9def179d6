package com.melvedor.xiaoyubigbomb.shopping.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.ShoppingListBean;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.shopping.contract.ShoppingDetailContract;

import io.reactivex.Observable;

/**
 * 商品列表: 按页取商品
 */
public class ShoppingListModelImpl extends BaseModel implements ShoppingDetailContract.ShoppingListModel {

    @Override
    public Observable<NewBaseResponse<ShoppingListBean>> getGoodsList(int count) {
        return RetrofitUtils.getInstance().retrofitServer().getShoppingListData(count);
    }
}
