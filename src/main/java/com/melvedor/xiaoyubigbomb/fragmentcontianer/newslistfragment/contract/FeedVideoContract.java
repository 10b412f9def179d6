/*
 * Declares the MVP roles for a feed video screen. The model exposes detail and award requests by
 * video id as observables, and the presenter triggers each by id. The view gets the detail to
 * start its progress bar, an award to show in a dialog, or a call to hide progress.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.model.FeedVideoBean;
import com.melvedor.model.NewsAwardBean;
import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.MvpView;

import io.reactivex.Observable;

public interface FeedVideoContract {

    interface FeedVideoModel extends MvpModel {
        Observable<NewBaseResponse<FeedVideoBean>> getFeedVideoDetail(String videoid);

        Observable<NewBaseResponse<NewsAwardBean>> getFeedVideoAward(String videoid);


    }

    interface FeedVideoPresenter extends Releasable {
        void getFeedVideoDetail(String id);

        void getFeedVideoAward(String id);
    }


    interface FeedVideoView extends MvpView {

        void starProgressBar(FeedVideoBean feedVideoBean);

        void showAwardDialog(NewsAwardBean awardBean);

        void hideProgressView();

    }
}
