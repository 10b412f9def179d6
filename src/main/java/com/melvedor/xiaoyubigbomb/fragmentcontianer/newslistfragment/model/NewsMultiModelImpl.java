/*
 * Implements the news list model, with three pass-through Retrofit calls: a category's paged list,
 * the paged recommended list, and the Baozang payload. Each returns the server's observable
 * unchanged for the presenter to subscribe to.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.BaozangBean;
import com.melvedor.model.NewsListEntity;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract.NewsListContract;

import io.reactivex.Observable;

public class NewsMultiModelImpl extends BaseModel implements NewsListContract.NewsMultiModel {

    /**
     * Obtained from the RetrofitUtils singleton at construction.
     */
    private RetrofitServer server = RetrofitUtils.getInstance().retrofitServer();


    @Override
    public Observable<NewBaseResponse<NewsListEntity>> getCommonNewsList(String category, int page) {
        // The category and page pass straight through; a null category or any page number reaches
        // the server call as given.
        return server.getCommenNewsList(category, page);
    }

    @Override
    public Observable<NewBaseResponse<NewsListEntity>> getRecommendNewsList(int page) {
        return server.getRecommentNewsList(page);
    }

    @Override
    public Observable<NewBaseResponse<BaozangBean>> getBaozangPay() {
        return server.getBaozangPay();

    }
}
