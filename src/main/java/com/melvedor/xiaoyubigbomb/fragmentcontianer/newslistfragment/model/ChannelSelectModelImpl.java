/*
 * Supplies channel selection data for the channel select presenter. Each call hands back the
 * Retrofit server's observable for a channel id and page unchanged, with no threading or error
 * handling added here.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.model;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.RetrofitServer;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.model.SelectChannelBeans;
import com.melvedor.mvp.model.BaseModel;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract.ChannelSelectContract;

import io.reactivex.Observable;

public class ChannelSelectModelImpl extends BaseModel implements ChannelSelectContract.ChannelSelectModel {
    /**
     * Fetched from the RetrofitUtils singleton when the model is constructed.
     */
    private RetrofitServer server = RetrofitUtils.getInstance().retrofitServer();


    @Override
    public Observable<NewBaseResponse<SelectChannelBeans>> selectChannel(String channelId, int page) {
        return server.select_Channel(channelId, page);
    }

}
