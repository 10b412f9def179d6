/*
 * Drives the split-coupon fragment by turning view actions into model requests and model results
 * into view callbacks. Each request is bound to the view's FragmentEvent.DESTROY through a
 * transformer. On success, a BaseObserver tagged with a distinct string unwraps the data. The
 * presenter only reacts in onSuccess; any failure handling belongs to BaseObserver. The view needs
 * getActivity for the benefit flow, and each claim's reload triggers a second network request
 * after the first one succeeds.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.splitcouponfragment.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.api.retrofit.TransformerManager;
import com.melvedor.model.GaojiAwardBean;
import com.melvedor.model.ShareBean;
import com.melvedor.model.SliptClickWeafareBean;
import com.melvedor.model.SliptRewardBean;
import com.melvedor.model.SplitEntity;
import com.melvedor.model.TopAwardBean;
import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.mvp.ui.activity.web.WebPageParams;
import com.melvedor.util.CommonUtils;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.splitcouponfragment.contract.SplitCouponContract;

/**
 * Each public method makes one model call, composes it with the view cast to LifecycleProvider and hands the
 * result to the view. Every successful claim then calls loadSplitPage again.
 */
public class SplitCouponPresenterImpl extends BasePresenter<SplitCouponContract.SplitCouponModel,SplitCouponContract.SplitCouponView> implements SplitCouponContract.SplitCouponPresenter{
    public SplitCouponPresenterImpl(SplitCouponContract.SplitCouponModel model, SplitCouponContract.SplitCouponView splitCouponView) {
        super(model, splitCouponView);
    }

    /**
     * Fetches the page entity and passes it to showPage. The claim methods below call this after
     * their own success, so the page refreshes from the server instead of being patched locally.
     */
    public void loadSplitPage(){
        // The view must also be a LifecycleProvider; otherwise the cast throws ClassCastException before
        // anything is subscribed.
        model.loadSplitPage()
                .compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<SplitEntity>("getSplitPageDataP") {
                    @Override
                    protected void onSuccess(SplitEntity tbase) {
                        handleSplitEntity(tbase);
                    }

                    protected void handleSplitEntity(SplitEntity splitEntity) {
                        view.showPage(splitEntity);
                    }
                });

    }

    public void loadShareDesc(){
        model.loadShareDesc()
                .compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<ShareBean>("getShareDescP") {
                    @Override
                    protected void onSuccess(ShareBean tbase) {
                        handleShareBean(tbase);
                    }

                    protected void handleShareBean(ShareBean shareBean) {
                        // Only the URL and content fields of the ShareBean reach the view; any
                        // other fields are dropped here.
                        view.showShare(shareBean.getShare_url(),shareBean.getShare_content());
                    }
                });
    }

    /**
     * Uses TransformerManager instead of NewTransformerManager because the model returns
     * BaseResponse, and the payload is ignored. The lambda-free anonymous observer captures the
     * type argument, which the success check reads.
     */
    public void noticeOperate(int type){
        model.noticeOperate(type)
                .compose(TransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<Object>("noticeOper") {
                    @Override
                    protected void onSuccess(Object o) {
                        // only these operation types reload the page
                        if (type == 3 || type == 9 || type == 10){
                            loadSplitPage();
                        }
                    }
                });

    }

    public void takeTaskAward(int type, String cash_task_uid, int source_type){
        model.takeTaskAward(type, cash_task_uid, source_type)
                .compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<SliptRewardBean>("clickToTakenTaskAwardP") {
                    @Override
                    protected void onSuccess(SliptRewardBean tbase) {
                        handleRewardBean(tbase);
                    }

                    protected void handleRewardBean(SliptRewardBean sliptRewardBean) {
                        // The reward type is fixed at 1 here. Integer.valueOf converts the bean's
                        // award_coin, so if that getter yields a String it must be a decimal
                        // integer, or the conversion throws before showReward and the reload.
                        view.showReward(1,Integer.valueOf(sliptRewardBean.getAward_coin()));
                        loadSplitPage();
                    }
                });

    }

    public void takeTopAward(int type, int stage_num, int award_num, int award_coin){
        model.takeTopAward(type, stage_num, award_num, award_coin)
                .compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<TopAwardBean>("clickTopAwardP") {
                    @Override
                    protected void onSuccess(TopAwardBean tbase) {
                        handleTopAward(tbase);
                    }

                    protected void handleTopAward(TopAwardBean topAwardBean) {
                        // Unlike the other claims, the reward type shown comes from the server
                        // response, and the amount is award_num, not award_coin.
                        view.showReward(topAwardBean.getType(), topAwardBean.getAward_num());
                        loadSplitPage();
                    }
                });
    }

    /**
     * The url parameter is never sent to the server. It is only used after a successful claim to
     * open a web page.
     */
    public void takeBenefit(int types, String cash_task_uid, String from, String url){
        model.takeBenefit(types, cash_task_uid, from)
                .compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<SliptClickWeafareBean>("clickBenefitP") {
                    @Override
                    protected void onSuccess(SliptClickWeafareBean tbase) {
                        handleBenefitBean(tbase);
                    }

                    protected void handleBenefitBean(SliptClickWeafareBean sliptClickWeafareBean) {
                        view.showMemo(sliptClickWeafareBean.getMemo());
                        // Runs after showMemo and before the reload. The page opens with the
                        // view's activity, the WebPageParams flags shown and the value 102, and
                        // only when the claim succeeds.
                        CommonUtils.openWebPage(view.getActivity(),new WebPageParams(url,true,false,false,false),102);
                        loadSplitPage();
                    }
                });
    }

    public void loadGaojiAward(){
        model.loadGaojiAward()
                .compose(NewTransformerManager.observableSchedulers((LifecycleProvider) view, com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<GaojiAwardBean>("getGaojiTaskAwardP") {
                    @Override
                    protected void onSuccess(GaojiAwardBean tbase) {
                        handleGaojiAward(tbase);
                    }

                    protected void handleGaojiAward(GaojiAwardBean gaojiAwardBean) {
                        // A null bean shows nothing and skips the reload.
                        if (gaojiAwardBean != null){
                            // The threshold is inclusive. For example, has_award_num 9 gives
                            // reward type 1 and has_award_num 10 gives type 0, with the same
                            // award_coin amount in both cases.
                            if (gaojiAwardBean.getHas_award_num() <= 9){
                                view.showReward(1,gaojiAwardBean.getAward_coin());
                            }else{
                                view.showReward(0,gaojiAwardBean.getAward_coin());
                            }
                            loadSplitPage();
                        }
                    }
                });
    }


}
