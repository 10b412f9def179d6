/*
 * Fetches share content from the model and hands it to the view for one of two share targets. It
 * then requests share coins only while the award count is within the limit. Both requests compose
 * through NewTransformerManager with the view cast to LifecycleProvider and STOP as the event.
 * Each casts the emitted object to ShareBean.
 */
package com.melvedor.xiaoyubigbomb.ucabout.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.ShareBean;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.util.ToastUtil;
import com.melvedor.xiaoyubigbomb.ucabout.contract.ShareContract.ShareModel;
import com.melvedor.xiaoyubigbomb.ucabout.contract.ShareContract.SharePresenter;
import com.melvedor.xiaoyubigbomb.ucabout.contract.ShareContract.ShareView;

public class WithDrawPresenterImpl extends BasePresenter<ShareModel, ShareView> implements SharePresenter {
    public WithDrawPresenterImpl(ShareModel model, ShareView view) {
        super(model, view);
    }

    @Override
    public void share(final int shareType) {
        model.getShareContent()
                .compose(NewTransformerManager.<Object>observableSchedulers((LifecycleProvider) view, ActivityEvent.STOP))
                .subscribe(new BaseObserver<Object>("getExchangeDateP") {
                    @Override
                    protected void onSuccess(Object o) {
                        // The model must emit a ShareBean. Any other type fails this cast.
                        handleBean((ShareBean) o);
                    }

                    protected void handleBean(final ShareBean bean) {
                        if (shareType == 1) {
                            view.shareWX(bean);
                        } else {
                            view.sharePYQ(bean);
                        }

                        // Reaching the limit still counts as within it. With a limit of 3, an
                        // award_num of 3 requests coins, while 4 shows the limit-reached toast.
                        if (bean.getAward_num() <= bean.getLimit_num()) {
                            getExchangeDate();
                        } else {
                            ToastUtil.showToast("今日收益的分享奖励已达上限");
                        }
                    }
                });
    }

    @Override
    public void getExchangeDate() {
        model.getShareCoin().
                compose(NewTransformerManager.<Object>observableSchedulers((LifecycleProvider) view, ActivityEvent.STOP)).
                subscribe(new BaseObserver<Object>("getExchangeDateP") {
                    @Override
                    protected void onSuccess(Object o) {
                        handleBean((ShareBean) o);

                    }

                    protected void handleBean(final ShareBean shareBean) {
                    }
                });
    }
}
