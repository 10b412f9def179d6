/*
 * Empty model for InviteMsgContract; MobileFragmentPresenter calls the Retrofit service directly
 * instead.
 */
package com.melvedor.mvp.ui.activity.invitation.model;

import com.melvedor.mvp.model.BaseModel;
import com.melvedor.mvp.ui.activity.invitation.contract.InviteMsgContract;

  public class MobileModel extends BaseModel implements InviteMsgContract.Model {


}
