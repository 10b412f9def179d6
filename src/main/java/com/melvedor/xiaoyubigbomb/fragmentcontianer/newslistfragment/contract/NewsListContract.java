/*
 * Holds two MVP triples for the news list area. The first loads paged news lists for a channel or
 * for recommendations, plus a Baozang payload. Its view is told about refreshing state, list
 * contents, page index, load-more availability and the empty state. The second triple loads the
 * channel tags and a selected channel's content.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.model.BaozangBean;
import com.melvedor.model.NewChannelBean;
import com.melvedor.model.NewsEntity;
import com.melvedor.model.NewsListEntity;
import com.melvedor.model.SelectChannelBeans;
import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.MvpView;

import io.reactivex.Observable;

import java.util.List;

public interface NewsListContract {
    interface NewsMultiModel extends MvpModel {
        Observable<NewBaseResponse<NewsListEntity>> getCommonNewsList(String categoryId, int page);

        Observable<NewBaseResponse<NewsListEntity>> getRecommendNewsList(int page);

        Observable<NewBaseResponse<BaozangBean>>getBaozangPay();


    }

    interface NewsListPresenter extends Releasable {
        /**
         * The append flag lets the same call serve both a fresh load and a load-more of the next
         * page; the view's clearMode is the matching switch on the receiving side.
         */
        void loadCommonNewsList(String channel, int page, boolean append);

        void loadRecommendNewsList(int page, boolean append);

        /**
         * Takes a page, though the matching model call getBaozangPay has no parameters.
         */
        void loadBaozang(int page);
    }


    interface NewsMultiView extends MvpView {
        void showRefreshing(boolean refreshing);

        void showNewsList(List<NewsEntity> list, boolean clearMode);

        void showPageIndex(int page);

        void enableLoadMore(boolean enable);

        void showEmptyView();

        void hideEmptyView();

        void showBaozang(BaozangBean baozangBean);



    }

    /**
     * A second model/presenter/view set in the same contract, covering channel tags rather than
     * news lists.
     */
    interface NewsChannelModel extends MvpModel {
        Observable<NewBaseResponse<NewChannelBean>> getNewChannels();

        Observable<NewBaseResponse<SelectChannelBeans>> getSelectedChannels(String channelId, int page);


    }

    interface NewsChannelPresenter extends Releasable {
        void getAllChannelTags();

        void selectChannel(String type, int click_position);
    }


    interface NewsChannelView extends MvpView {
        /**
         * Receives the result typed as Object, so an implementation must check its runtime type
         * before casting and using it.
         */
        void onChannelResult(Object result);

    }

}
