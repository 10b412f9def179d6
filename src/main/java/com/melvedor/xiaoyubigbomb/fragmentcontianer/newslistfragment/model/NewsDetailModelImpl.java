/*
 * Backs the news detail model with four pass-through Retrofit calls. The news id, and for openNews
 * the ad id and channel type, go unchanged to the server methods. The returned observables are not
 * subscribed or scheduled here, so the presenter decides threading and handles failures.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.NewsAwardBean;
import com.melvedor.model.NewsRecommdBean;
import com.melvedor.model.NewsShareAwardBean;
import com.melvedor.model.OpenNewsBean;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract.NewsDetailContract;

import io.reactivex.Observable;

public class NewsDetailModelImpl extends BaseModel implements NewsDetailContract.NewsDetailModel {

    /**
     * Taken from the RetrofitUtils singleton at construction, before any request method can run.
     */
    private RetrofitServer server = RetrofitUtils.getInstance().retrofitServer();

    @Override
    public Observable<NewBaseResponse<NewsRecommdBean>> getNewsRecommend(int newsId) {
        return server.news_recommd(newsId);
    }

    @Override
    public Observable<NewBaseResponse<NewsAwardBean>> getNewsAward(int newsId) {
        return server.news_award_task(newsId);
    }

    @Override
    public Observable<NewBaseResponse<OpenNewsBean>> openNews(int id, String adid, String channeltype) {
        // Argument order matters: the id comes first, then adid, then channeltype, matching the
        // server method.
        return server.open_news(id,adid,channeltype);
    }

    @Override
    public Observable<NewBaseResponse<NewsShareAwardBean>> getNewsShareAward(int news_id) {
        return server.news_share_award(news_id);
    }


}
