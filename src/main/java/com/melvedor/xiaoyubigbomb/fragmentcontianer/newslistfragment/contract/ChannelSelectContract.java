/*
 * Declares the MVP roles for choosing a channel. The model turns a channel id and page into an
 * observable server response. The presenter is driven by a type and a clicked position. The view
 * receives the resulting SelectChannelBeans.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.model.SelectChannelBeans;
import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.MvpView;

import io.reactivex.Observable;

public interface ChannelSelectContract {
    interface ChannelSelectModel extends MvpModel {
        Observable<NewBaseResponse<SelectChannelBeans>> selectChannel(String channelId, int page);

    }

    interface ChannelSelectPresenter extends Releasable {
        void selectChannel(String type, int click_position);
    }


    interface ChannelSelectView extends MvpView {
        void initAllListData(SelectChannelBeans channelBeans);

    }
}
