/*
 * Requests user-center data through the model and routes the outcome to the view.
 * fetchUserCenterData composes the model's Observable with TransformerManager's schedulers, tied
 * to the view as a LifecycleProvider, and then subscribes a BaseObserver tagged with the
 * controlId. Success forwards the bean to the view, error shows the error state, and finish hides
 * loading and signals the end of the request.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.usercenterfragment.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.TransformerManager;
import com.melvedor.model.NewsRefreshBean;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.usercenterfragment.contract.UserCenterFragmentContract;

public class UserCenterFragmentPresenterImpl extends BasePresenter<UserCenterFragmentContract.UserCenterFragmentModel,
        UserCenterFragmentContract.UserCenterFragmentView> implements UserCenterFragmentContract.UserCenterFragmentPresenter {

    public UserCenterFragmentPresenterImpl(UserCenterFragmentContract.UserCenterFragmentModel model,
                                           UserCenterFragmentContract.UserCenterFragmentView view) {
        super(model, view);
    }

    /**
     * controlId is appended to a fixed prefix to form the BaseObserver's string argument; for
     * example, "7" gives "getusercenterdatap_3.07".
     */
    public void fetchUserCenterData(String controlId){
        // The view must be an instance of LifecycleProvider, or this cast throws ClassCastException; the STOP
        // argument is passed with it to TransformerManager.
        model.loadUserCenterData()
                .compose(TransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.STOP))
                .subscribe(new BaseObserver<NewsRefreshBean>("getusercenterdatap_3.0" + controlId) {
                    @Override
                    protected void onSuccess(NewsRefreshBean newsRefreshBean) {
                        // Resolves to the observer's own showUserCenterData below, not the view's
                        // method, so the null check there applies.
                        showUserCenterData(newsRefreshBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        UserCenterFragmentPresenterImpl.this.view.showErrorState();
                        UserCenterFragmentPresenterImpl.this.view.hideLoading();
                        UserCenterFragmentPresenterImpl.this.view.onRequestFinished();
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Checks view for null before touching it, the same guard the success path
                        // uses.
                        if(UserCenterFragmentPresenterImpl.this.view != null){
                            UserCenterFragmentPresenterImpl.this.view.hideLoading();
                            UserCenterFragmentPresenterImpl.this.view.onRequestFinished();
                        }
                    }

                    // Shows the bean and hides loading; onRequestFinished is left to onFinish and
                    // onError.
                    protected void showUserCenterData(NewsRefreshBean userCenterDataBean){
                        if(UserCenterFragmentPresenterImpl.this.view !=null){
                            UserCenterFragmentPresenterImpl.this.view.showUserCenterData(userCenterDataBean);
                            UserCenterFragmentPresenterImpl.this.view.hideLoading();
                        }
                    }
                });
    }
}
