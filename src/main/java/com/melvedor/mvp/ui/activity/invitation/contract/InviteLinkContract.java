/*
 * Pairs a view that receives an invite-link bean with a model that loads that bean as an
 * Observable of the wrapped server response.
 */
package com.melvedor.mvp.ui.activity.invitation.contract;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.model.InviteLinkBean;

import io.reactivex.Observable;

import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.ui.MvpView;

public interface InviteLinkContract {

  interface View2 extends MvpView {

    void invitePlayLink(InviteLinkBean inviteLink);
  }

  interface Model extends MvpModel {

    Observable<NewBaseResponse<InviteLinkBean>> loadInviteLink();
  }
}
