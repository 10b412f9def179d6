/*
 * Fetches news channel tags for a fragment. getAllChannelTags loads the full channel set through
 * getNewChannels. selectChannel loads channels for a type and clicked position through
 * getSelectedChannels. Both show loading first, bind to FragmentEvent.STOP through
 * NewTransformerManager, and report to a view method named onChannelResult. Both clear loading
 * whatever the outcome. The presenter keeps no state between calls.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.presenter;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.NewChannelBean;
import com.melvedor.model.SelectChannelBeans;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract.NewsListContract;

public class NewsListPresenterImpl extends BasePresenter<NewsListContract.NewsChannelModel,
        NewsListContract.NewsChannelView> implements NewsListContract.NewsChannelPresenter {
    public NewsListPresenterImpl(NewsListContract.NewsChannelModel model, NewsListContract.NewsChannelView view) {
        super(model, view);
    }

    @Override
    public void getAllChannelTags() {
        // The loading indicator is hidden on the success path, in handleChannels, and in
        // onError.
        view.showLoading();
        // Unlike selectChannel, this request takes no arguments.
        model.getNewChannels()
                .compose(NewTransformerManager.<NewBaseResponse<NewChannelBean>>observableSchedulers(view, FragmentEvent.STOP))
                .subscribe(new BaseObserver<NewChannelBean>("getAllChannelTagP") {
                    @Override
                    protected void onSuccess(NewChannelBean mo) {
                        handleChannels(mo);
                    }

                    protected void handleChannels(NewChannelBean mo) {
                        // A null result skips onChannelResult, but loading is still hidden
                        // afterwards.
                        if (mo != null) {
                            view.onChannelResult(mo);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden before the base error handling runs, so the indicator
                        // clears even if that handling throws.
                        view.hideLoading();
                        super.onError(e);

                    }
                });
    }

    @Override
    public void selectChannel(String type, int click_position) {
        // As with getAllChannelTags, both the success path and onError hide the loading indicator.
        view.showLoading();
        // The type and click_position are passed to the model unchanged.
        model.getSelectedChannels(type, click_position)
                .compose(NewTransformerManager.<NewBaseResponse<SelectChannelBeans>>observableSchedulers(view, FragmentEvent.STOP))
                .subscribe(new BaseObserver<SelectChannelBeans>("selectedChannelP") {

                    @Override
                    protected void onSuccess(SelectChannelBeans mo) {
                        handleSelected(mo);
                    }

                    protected void handleSelected(SelectChannelBeans mo) {
                        // A null result skips onChannelResult, so the view keeps the channels it
                        // already had.
                        if (mo != null) {
                            view.onChannelResult(mo);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The order is the same as in getAllChannelTags: hide loading first, then
                        // run the base error handling.
                        view.hideLoading();
                        super.onError(e);

                    }
                });
    }
}
