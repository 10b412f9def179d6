/*
 * Pairs a model that loads one page of detail data, chosen by a page-index string, as an
 * Observable with a view that receives only that page's list of entries.
 */
package com.melvedor.mvp.ui.activity.invitation.contract;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.model.PrenticeDetailBean;

import io.reactivex.Observable;

import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.ui.MvpView;

import java.util.List;

public interface PrenticeDetailContract {

  interface View2 extends MvpView {

    void prenticeDetailData(List<PrenticeDetailBean.ListBean> list);

  }

  interface Model extends MvpModel {

    Observable<NewBaseResponse<PrenticeDetailBean>> loadPrenticeDetail(String page_Index);

  }
}
