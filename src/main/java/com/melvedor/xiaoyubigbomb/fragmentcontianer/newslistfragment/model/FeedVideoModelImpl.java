/*
 * Backs the feed video screen's model. It forwards a video id to the Retrofit server for either
 * the video detail or the award, and returns the resulting observable as is. Subscription,
 * scheduling and error handling are left to the caller.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.FeedVideoBean;
import com.melvedor.model.NewsAwardBean;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract.FeedVideoContract;

import io.reactivex.Observable;

public class FeedVideoModelImpl extends BaseModel implements FeedVideoContract.FeedVideoModel {
    /**
     * Obtained once per model instance from the RetrofitUtils singleton.
     */
    private RetrofitServer server = RetrofitUtils.getInstance().retrofitServer();


    @Override
    public Observable<NewBaseResponse<FeedVideoBean>> getFeedVideoDetail(String videoid) {
        return server.feedVideoDetail(videoid);
    }


    @Override
    public Observable<NewBaseResponse<NewsAwardBean>> getFeedVideoAward(String videoid) {
        return server.feedVideoAward(videoid);
    }


}
