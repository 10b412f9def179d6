/*
 * Backs a news detail screen with four independent model requests, each keyed by the news id.
 * getNewsDetail loads recommendation data and controls the loading indicator. getNewsAward shows
 * its result in a coupon dialog. getShareAward passes the share count to the view. openNews sends
 * the id with extra and source strings and makes no view call. Each request goes through
 * NewTransformerManager and a BaseObserver subclass with its own tag; none of them depends on
 * another.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.NewsAwardBean;
import com.melvedor.model.NewsRecommdBean;
import com.melvedor.model.NewsShareAwardBean;
import com.melvedor.model.OpenNewsBean;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract.NewsDetailContract;

public class NewsDetailPresenterImpl extends BasePresenter<NewsDetailContract.NewsDetailModel, NewsDetailContract.NewsDetailView> implements NewsDetailContract.NewsDetailPresenter {

    public NewsDetailPresenterImpl(NewsDetailContract.NewsDetailModel model, NewsDetailContract.NewsDetailView view) {
        super(model, view);
    }

    @Override
    public void getNewsDetail(int newsId) {
        // Loading is shown before the request starts. It is cleared in handleRecommend on success
        // and in onError on failure, so it does not stay visible after either outcome.
        view.showLoading();
        // This request is bound with ActivityEvent.DESTROY, like getNewsAward and openNews. getShareAward
        // uses ActivityEvent.STOP.
        model.getNewsRecommend(newsId).compose(NewTransformerManager.<NewBaseResponse<NewsRecommdBean>>observableSchedulers(view, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<NewsRecommdBean>("llagetNewsDetailP") {

                    @Override
                    protected void onSuccess(NewsRecommdBean mo) {
                        handleRecommend(mo);
                    }


                    protected void handleRecommend(NewsRecommdBean mo) {
                        // The detail data reaches the view before the loading indicator is hidden.
                        view.getDetailDate(mo);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error path checks view for null before hiding loading, while
                        // handleRecommend calls view directly.
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void getNewsAward(int newsId) {
        // There is no onError override here, so a failed award request makes no view call from
        // this class.
        model.getNewsAward(newsId).compose(NewTransformerManager.<NewBaseResponse<NewsAwardBean>>observableSchedulers(view, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<NewsAwardBean>("getNewsAwardP") {

                    @Override
                    protected void onSuccess(NewsAwardBean mo) {
                        handleAward(mo);
                    }

                    protected void handleAward(NewsAwardBean mo) {
                        // The whole award bean is passed on; the coupon dialog appears only on
                        // success.
                        view.showCouponDialog(mo);
                    }


                });

    }

    @Override
    public void getShareAward(int newsId) {
        // This request is bound with ActivityEvent.STOP, unlike the other requests in this class.
        model.getNewsShareAward(newsId).compose(NewTransformerManager.<NewBaseResponse<NewsShareAwardBean>>observableSchedulers(view, ActivityEvent.STOP))
                .subscribe(new BaseObserver<NewsShareAwardBean>("news_share_award") {

                    @Override
                    protected void onSuccess(NewsShareAwardBean mo) {
                        handleShareAward(mo);
                    }

                    protected void handleShareAward(NewsShareAwardBean mo) {
                        // Only share_count from the response reaches the view.
                        view.shareCount(mo.getShare_count());
                    }


                });
    }


    @Override
    public void openNews(int newsId, String extra, String source) {
        // The response is received, but neither success nor failure leads to a view call from this
        // class.
        model.openNews(newsId, extra, source)
                .compose(NewTransformerManager.<NewBaseResponse<OpenNewsBean>>observableSchedulers(view, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<OpenNewsBean>("noticeServiceP") {

                    @Override
                    protected void onSuccess(OpenNewsBean mo) {
                        handleOpenNews(mo);
                    }

                    protected void handleOpenNews(OpenNewsBean mo) {
                    }

                });

    }

}
