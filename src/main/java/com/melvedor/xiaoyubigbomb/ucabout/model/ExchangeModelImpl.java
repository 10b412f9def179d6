/*
 * Implements ExchangeModel, which declares nothing, and holds a Retrofit server handle taken from
 * the RetrofitUtils singleton.
 */
package com.melvedor.xiaoyubigbomb.ucabout.model;

import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.ucabout.contract.ExchangeModel;

public class ExchangeModelImpl extends BaseModel implements ExchangeModel {

    private RetrofitServer server = RetrofitUtils.getInstance().retrofitServer();
}
