package com.melvedor.xiaoyubigbomb.shopping.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.CoinTakenBean;
import com.melvedor.model.ShoppingDetailBean;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.shopping.contract.ShoppingDetailContract;

import io.reactivex.Observable;

/**
 * 商品详情: 取商品详情, 浏览完成后领金币
 */
public class ShoppingDetailModelImpl extends BaseModel implements ShoppingDetailContract.ShoppingDetailModel {

    private RetrofitServer server = RetrofitUtils.getInstance().retrofitServer();

    @Override
    public Observable<NewBaseResponse<ShoppingDetailBean>> getShoppingDetail(String id) {
        return server.getShoppingDetailData(id);
    }

    @Override
    public Observable<NewBaseResponse<CoinTakenBean>> takeCoupon(String id) {
        return server.getCoinDone(id);
    }
}
