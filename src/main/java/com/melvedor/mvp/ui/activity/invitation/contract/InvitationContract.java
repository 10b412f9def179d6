/*
 * Declares what the invited-mobile screen needs: a view that shows the already-invited mobile data
 * with the current page and the total page count, and a model that fetches that data as an RxJava
 * Observable.
 */
package com.melvedor.mvp.ui.activity.invitation.contract;

import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.model.HasInviteMobileBean;

import io.reactivex.Observable;

import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.ui.MvpView;

public interface InvitationContract {

  interface View2 extends MvpView {

    void showHasInvited(HasInviteMobileBean hasinvite,int page,int totalPage);

  }

  interface Model extends MvpModel {

    Observable<NewBaseResponse<HasInviteMobileBean>> loadHasInviteMobile();

  }
}
