/*
 * Declares the three interfaces that wire the split-coupon screen together. The model returns
 * Observables of server responses. The presenter exposes nothing beyond Releasable. The view
 * receives the results: the page entity, the share link and text, a reward with its type and
 * amount, and a memo. The presenter implementation calls the model methods and forwards what each
 * one returns to these view callbacks.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.splitcouponfragment.contract;

import com.melvedor.api.retrofit.BaseResponse;
import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.model.GaojiAwardBean;
import com.melvedor.model.ShareBean;
import com.melvedor.model.SliptClickWeafareBean;
import com.melvedor.model.SliptRewardBean;
import com.melvedor.model.SplitEntity;
import com.melvedor.model.TopAwardBean;
import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.MvpView;

import io.reactivex.Observable;

public interface SplitCouponContract {
    interface SplitCouponModel extends MvpModel{
        Observable<NewBaseResponse<SplitEntity>> loadSplitPage();
        Observable<NewBaseResponse<ShareBean>> loadShareDesc();
        Observable<NewBaseResponse<GaojiAwardBean>> loadGaojiAward();
        /**
         * This is the only call typed with BaseResponse instead of NewBaseResponse, so its result
         * goes through a different transformer in the presenter.
         */
        Observable<BaseResponse<Object>> noticeOperate(int operate);
        Observable<NewBaseResponse<SliptRewardBean>> takeTaskAward(int type, String cash_task_uid, int source_type);
        Observable<NewBaseResponse<TopAwardBean>> takeTopAward(int type, int stage_num, int award_num, int award_coin);
        Observable<NewBaseResponse<SliptClickWeafareBean>> takeBenefit(int types, String cash_task_uid, String from);
    }
    interface SplitCouponPresenter extends Releasable{}
    interface SplitCouponView extends MvpView {
        void showPage(SplitEntity splitEntity);
        void showShare(String share_url , String share_content);
        /**
         * The presenter passes 1 or 0 as type from its own checks, or forwards the type field of a
         * TopAwardBean.
         */
        void showReward(int type , int reward);
        void showMemo(String memo);
    }
}
