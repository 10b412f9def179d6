/*
 * Groups the MVP interfaces for two withdrawal screens: a bind-info screen and a withdraw-result
 * screen. Each screen has a view with the callbacks its presenter drives, a model whose calls
 * return RxJava Observables of NewBaseResponse, and a presenter interface that only extends
 * Releasable.
 */
package com.melvedor.xiaoyubigbomb.wechatwithdraw.contract;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.model.WXBindInfo;
import com.melvedor.model.WithdrawBean;
import com.melvedor.model.WithdrawEntity;
import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.MvpView;

import io.reactivex.Observable;

public interface WithdrawContract {

    interface WithdrawInfoView extends MvpView {
        void showCheckAuthDialog(WXBindInfo wxBindInfo);

        /**
         * Receives the has_bind value from WXBindInfo when neither the stop flag nor the identify
         * flag sends the user to the auth dialog.
         */
        void showBindWarrningDialog(int hasBind);

    }

    interface WithdrawInfoPresenter extends Releasable {
    }

    interface WithdrawInfoModel extends MvpModel {
        Observable<NewBaseResponse<WXBindInfo>> checkBind();
    }

    interface WithdrawResultView extends MvpView {
        /**
         * Called with the loaded withdrawal info, but only when that info is non-null.
         */
        void initThisView(WithdrawBean withdraw_tips_bean);

        void withDrawResultDialog();

        /**
         * 按错误码展示不同类型的弹窗
         */
        void showTypesDialog(int error, WithdrawEntity withdrawEntity);

        void showQuickWithdrawDialog();
    }

    interface WithdrawResultPresenter extends Releasable {
    }

    interface WithdrawResultModel extends MvpModel {
        Observable<NewBaseResponse<WithdrawBean>> loadWithdraw();

        /**
         * Both int arguments are passed through unchanged to the server call, in the same
         * position.
         */
        Observable<NewBaseResponse<WithdrawEntity>> submitWithdraw(String tag, int flag);

        Observable<NewBaseResponse<WithdrawEntity>> withdrawDeduct(String tag,int type);
    }


}
