/*
 * Model marker interface that adds nothing beyond MvpModel.
 */
package com.melvedor.mvp.ui.activity.invitation.contract;

import com.melvedor.mvp.model.MvpModel;

public interface InviteBaseModel extends MvpModel {
}
