/*
 * Declares the MVP roles for a news detail screen. The model exposes four observable requests
 * keyed by a news id: recommendations, the reading award, opening the news with two extra strings,
 * and the share award. The presenter mirrors these as fire-and-forget calls, and the view receives
 * results through its callbacks.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.model.NewsAwardBean;
import com.melvedor.model.NewsRecommdBean;
import com.melvedor.model.NewsShareAwardBean;
import com.melvedor.model.OpenNewsBean;
import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.MvpView;

import io.reactivex.Observable;

public interface NewsDetailContract {
    interface NewsDetailModel extends MvpModel {
        Observable<NewBaseResponse<NewsRecommdBean>> getNewsRecommend(int newsId);

        Observable<NewBaseResponse<NewsAwardBean>> getNewsAward(int newsId);

        Observable<NewBaseResponse<OpenNewsBean>> openNews(int newsId, String adid, String channeltype);


        Observable<NewBaseResponse<NewsShareAwardBean>> getNewsShareAward(int news_id);


    }

    interface NewsDetailPresenter extends Releasable {
        void getNewsDetail(int newsId);

        void getNewsAward(int newsId);

        void getShareAward(int newsId);

        void openNews(int newsId, String extra, String source);
    }


    interface NewsDetailView extends MvpView {
        void getDetailDate(NewsRecommdBean detailInfo);

        void showCouponDialog(NewsAwardBean detailInfo);

        /**
         * Unlike the other view callbacks, this returns an int for the given distype, so the view
         * has to answer synchronously whenever it is asked.
         */
        int shareCount(int distype);



    }
}
