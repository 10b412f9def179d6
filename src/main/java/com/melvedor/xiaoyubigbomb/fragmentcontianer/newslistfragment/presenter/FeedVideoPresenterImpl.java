/*
 * Talks to the model for one feed video: getFeedVideoDetail fetches its detail and
 * getFeedVideoAward fetches its award. Both requests pass through NewTransformerManager bound to
 * the view and ActivityEvent.STOP, and both are handled by BaseObserver subclasses. The detail
 * result decides whether the view's progress bar starts. The award result opens the award dialog
 * and hides the progress view. The two methods share only the view; neither one calls the other.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.FeedVideoBean;
import com.melvedor.model.NewsAwardBean;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract.FeedVideoContract;

public class FeedVideoPresenterImpl extends BasePresenter<FeedVideoContract.FeedVideoModel,
        FeedVideoContract.FeedVideoView> implements FeedVideoContract.FeedVideoPresenter {

    public FeedVideoPresenterImpl(FeedVideoContract.FeedVideoModel model, FeedVideoContract.FeedVideoView view) {
        super(model, view);
    }

    @Override
    public void getFeedVideoDetail(String id) {
        // The id is passed to the model unchanged.
        model.getFeedVideoDetail(id)
                .compose(NewTransformerManager.<NewBaseResponse<FeedVideoBean>>observableSchedulers(view, ActivityEvent.STOP)).subscribe(
                new BaseObserver<FeedVideoBean>("feedVideoDetailP") {
                    @Override
                    protected void onSuccess(FeedVideoBean mo) {
                        handleDetail(mo);
                    }

                    protected void handleDetail(FeedVideoBean mo) {
                        // Progress starts only when getHas_award() is 0 and the awarded count has
                        // not gone past the limit. For example, award_video_num 5 with
                        // limit_video_num 5 starts it, while 6 with limit 5 does not. The whole
                        // bean goes to starProgressBar.
                        if (mo.getHas_award() == 0 && mo.getAward_video_num() <= mo.getLimit_video_num()) {
                            view.starProgressBar(mo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No view call is made on failure, so the progress bar is not started.
                        super.onError(e);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                    }
                }
        );
    }

    @Override
    public void getFeedVideoAward(String id) {
        model.getFeedVideoAward(id)
                .compose(NewTransformerManager.<NewBaseResponse<NewsAwardBean>>observableSchedulers(view, ActivityEvent.STOP))
                .subscribe(new BaseObserver<NewsAwardBean>("feedVideoAwardP") {
                    @Override
                    protected void onSuccess(NewsAwardBean mo) {
                        handleAward(mo);
                    }

                    protected void handleAward(NewsAwardBean mo) {
                        // The dialog is shown before the progress view is hidden. Both happen only
                        // on success.
                        view.showAwardDialog(mo);
                        view.hideProgressView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure hideProgressView is not called here, so any progress view
                        // stays as it was.
                        super.onError(e);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
