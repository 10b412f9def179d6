/*
 * Loads paged news lists and Baozang data for a fragment. loadCommonNewsList and
 * loadRecommendNewsList go through NewTransformerManager bound to FragmentEvent.STOP. They decide
 * the empty view and the enableLoadMore argument from the page number and the list size, with page
 * 0 treated as the first page. loadBaozang skips that transformer: it sets its own schedulers,
 * binds until FragmentEvent.DESTROY, and reads the response code and message itself. The presenter
 * keeps no paging state, so callers must pass page and append for each request.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.BaozangBean;
import com.melvedor.model.NewsListEntity;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.util.ToastUtil;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract.NewsListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class NewsMultiPresenterImpl extends BasePresenter<NewsListContract.NewsMultiModel, NewsListContract.NewsMultiView> implements NewsListContract.NewsListPresenter {

    public NewsMultiPresenterImpl(NewsListContract.NewsMultiModel model, NewsListContract.NewsMultiView view) {
        super(model, view);
    }

    @Override
    public void loadCommonNewsList(String channel, final int page, final boolean append) {
        // The observer tag includes the channel, so every channel's request is tagged differently.
        // For example, channel "tech" gives "getCommenNewsListP" + "tech".
        model.getCommonNewsList(channel, page).compose(NewTransformerManager.<NewBaseResponse<NewsListEntity>>observableSchedulers(view, FragmentEvent.STOP))
                .subscribe(new BaseObserver<NewsListEntity>("getCommenNewsListP" + channel) {

                    @Override
                    protected void onSuccess(NewsListEntity mo) {
                        handleNewsList(mo);
                    }

                    protected void handleNewsList(NewsListEntity mo) {
                        if (mo != null) {
                            // A non-empty list is shown with the caller's append flag, followed by
                            // enableLoadMore(false). An empty or null list on page 0 calls
                            // enableLoadMore(true). An empty list on a later page, such as page 2,
                            // calls neither method.
                            if (mo.getList() != null && mo.getList().size() > 0) {
                                view.showNewsList(mo.getList(), append);
                                view.enableLoadMore(false);
                            } else if (page == 0) {
                                view.enableLoadMore(true);
                            }
                        }
                        // The empty view appears only for a first page with nothing in it. An
                        // empty page 3 hides the empty view, so entries already loaded stay
                        // visible.
                        if (page == 0 && (mo == null || mo.getList() == null || mo.getList().size() == 0)) {
                            view.showEmptyView();
                        } else {
                            view.hideEmptyView();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the empty view is hidden, but only while the view and its
                        // activity still exist.
                        if (view != null && view.getActivity() != null) {
                            view.hideEmptyView();
                        }
                    }
                });
    }

    /**
     * @param page   当前加载的页数
     * @param append 是否上拉刷新加载
     */
    @Override
    public void loadRecommendNewsList(final int page, final boolean append) {
        // The loading indicator appears only when append is false. An append request (a pull-up
        // load) shows none, but handleNewsList still calls hideLoading for it.
        if (!append) {
            view.showLoading();
        }
        model.getRecommendNewsList(page).compose(NewTransformerManager.<NewBaseResponse<NewsListEntity>>observableSchedulers(view, FragmentEvent.STOP))
                .subscribe(new BaseObserver<NewsListEntity>("getRecommentNewsListP" + page) {

                    @Override
                    protected void onSuccess(NewsListEntity mo) {
                        handleNewsList(mo);
                    }

                    protected void handleNewsList(NewsListEntity mo) {
                        if (mo != null) {
                            // showNewsList runs even for an empty list, which lets an empty
                            // non-append result replace what is shown. Unlike the common list,
                            // getList() is not null-checked here, so it is expected to be non-null
                            // whenever mo is.
                            view.showNewsList(mo.getList(), append);
                            if (mo.getList().size() > 0) {
                                // A non-empty recommend result also calls showRefreshing(true)
                                // before enableLoadMore(false).
                                view.showRefreshing(true);
                                view.enableLoadMore(false);
                            } else if (page == 0) {
                                view.enableLoadMore(true);
                            }
                        }
                        // The empty-view rule is the same as for the common list: shown only for
                        // page 0 with a null result or an empty list, otherwise hidden.
                        if (page == 0 && (mo == null || mo.getList().size() == 0)) {
                            view.showEmptyView();
                        } else {
                            view.hideEmptyView();
                        }
                        // hideLoading runs on every successful response, whether or not loading
                        // was shown.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The empty view and loading are cleared on failure only while the view
                        // and its activity still exist.
                        if (view != null && view.getActivity() != null) {
                            view.hideEmptyView();
                            view.hideLoading();
                        }


                    }
                });
    }

    @Override
    public void loadBaozang(final int page) {
        // The request is bound to the view's lifecycle until the view is destroyed. Work runs on
        // Schedulers.io() and results are delivered on the Android main
        // thread.
        model.getBaozangPay()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<FragmentEvent>) view).<NewBaseResponse<BaozangBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<NewBaseResponse<BaozangBean>>() {
                    @Override
                    public void accept(NewBaseResponse<BaozangBean> baseResp) throws Exception {
                        // A null response or null data is ignored for every code, so no page index
                        // or toast appears.
                        if (baseResp != null && baseResp.getData() != null) {
                            // Code 0 shows the data and then the page index. The page value is
                            // simply echoed back, because getBaozangPay does not take it.
                            if (baseResp.getCode() == 0) {
                                view.showBaozang(baseResp.getData());
                                view.showPageIndex(page);
                            } else if (baseResp.getCode() == 20113 || baseResp.getCode() == 20114 || baseResp.getCode() == 20115) {
                                view.showPageIndex(page);
                                ToastUtil.showToast(baseResp.getMsg());
                            } else if (baseResp.getCode() == 100 || baseResp.getCode() == 2) {
                                ToastUtil.showToast("\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request leaves the current page as it is.
                    }
                });
    }
}
