/*
 * Sends a channel selection for a type and clicked position through the model and reacts only to a
 * successful, non-null result. That result goes to the view's initAllListData, and then a
 * USER_SAVE boolean is written through SpStore. The presenter keeps no state of its own beyond the
 * model and view it passes to BasePresenter.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.model.SelectChannelBeans;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.util.SpStore;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.contract.ChannelSelectContract;

public class ChannelSelectPresenterImpl extends BasePresenter<ChannelSelectContract.ChannelSelectModel
        , ChannelSelectContract.ChannelSelectView> implements ChannelSelectContract.ChannelSelectPresenter {

    public ChannelSelectPresenterImpl(ChannelSelectContract.ChannelSelectModel model, ChannelSelectContract.ChannelSelectView view) {
        super(model, view);
    }

    @Override
    public void selectChannel(String type, final int click_position) {
        // The request is bound to the view's lifecycle through the transformer with ActivityEvent.STOP.
        model.selectChannel(type, click_position)
                .compose(NewTransformerManager.<NewBaseResponse<SelectChannelBeans>>observableSchedulers(view, ActivityEvent.STOP))
                .subscribe(new BaseObserver<SelectChannelBeans>("selectedChannelP_3.0") {

                    @Override
                    protected void onSuccess(SelectChannelBeans mo) {
                        // Success is routed through handleSelected, so the null check and the
                        // stored flag stay together in one place.
                        handleSelected(mo);
                    }

                    protected void handleSelected(SelectChannelBeans mo) {
                        // A null result leaves both the view and the stored flag untouched; the
                        // flag is written only after the data has been handed to the view.
                        if (mo != null) {
                            view.initAllListData(mo);
                            SpStore.getInstance(view.getActivity()).putBoolean2("USER_SAVE", true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures get only BaseObserver's own handling: the view is not told and
                        // USER_SAVE is not written.
                        super.onError(e);

                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
