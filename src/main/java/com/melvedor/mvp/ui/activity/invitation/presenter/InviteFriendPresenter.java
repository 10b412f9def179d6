package com.melvedor.mvp.ui.activity.invitation.presenter;

import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.mvp.ui.activity.invitation.contract.InviteFriendContract;

/**
 * Declares no constructor or methods, and its view type is plain Object.
 */
public class InviteFriendPresenter extends BasePresenter<InviteFriendContract.Model, Object> {
}
