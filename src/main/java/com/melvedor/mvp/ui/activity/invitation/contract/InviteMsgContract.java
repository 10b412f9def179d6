/*
 * Pairs a view that gets the invite-message content plus the target mobile number with a model
 * that declares no methods.
 */
package com.melvedor.mvp.ui.activity.invitation.contract;

import com.melvedor.model.InviteMsgBean;

import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.ui.MvpView;

public interface InviteMsgContract {

  interface View2 extends MvpView {

    void showInviteMsg(InviteMsgBean inviteMsgBean, String mobile);

  }

  interface Model extends MvpModel {

  }
}
