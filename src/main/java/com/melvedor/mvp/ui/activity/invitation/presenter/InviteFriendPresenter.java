package com.melvedor.mvp.ui.activity.invitation.presenter;

import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.mvp.ui.MvpView;
import com.melvedor.mvp.ui.activity.invitation.contract.InviteBaseModel;

/**
 * Declares no constructor or methods, and its view type is plain MvpView.
 */
public class InviteFriendPresenter extends BasePresenter<InviteBaseModel, MvpView> {
}
