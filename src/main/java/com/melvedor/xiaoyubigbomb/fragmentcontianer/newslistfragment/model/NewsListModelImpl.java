/*
 * Implements the channel side of the news list contract. It returns observables for the full
 * channel list and for one channel's page, both straight from the Retrofit server.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.NewChannelBean;
import com.melvedor.model.SelectChannelBeans;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract.NewsListContract;

import io.reactivex.Observable;

public class NewsListModelImpl extends BaseModel implements NewsListContract.NewsChannelModel {
    /**
     * Obtained from the RetrofitUtils singleton at construction.
     */
    private RetrofitServer server = RetrofitUtils.getInstance().retrofitServer();

    @Override
    public Observable<NewBaseResponse<NewChannelBean>> getNewChannels() {
        return server.newChannel();
    }

    @Override
    public Observable<NewBaseResponse<SelectChannelBeans>> getSelectedChannels(String channelId, int page) {
        // Uses the same server call as ChannelSelectModelImpl.selectChannel.
        return server.select_Channel(channelId, page);
    }


}
