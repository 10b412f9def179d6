/*
 * Pairs a model that loads progress data for a page-index string as an Observable of the wrapped
 * response with a view that receives the whole progress bean to display.
 */
package com.melvedor.mvp.ui.activity.invitation.contract;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.model.InvitePrnticeProgressBean;

import io.reactivex.Observable;

import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.ui.MvpView;

public interface PrenticeProgressContract {

  interface View2 extends MvpView {

    void showPrenticeProgress(InvitePrnticeProgressBean prnticeProgress);

  }

  interface Model extends MvpModel {

    Observable<NewBaseResponse<InvitePrnticeProgressBean>> loadPrenticeProgress(String page_index);

  }
}
