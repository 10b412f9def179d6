/*
 * Empty model that joins BaseModel with InviteBaseModel and adds no members.
 */
package com.melvedor.mvp.ui.activity.invitation.model;

import com.melvedor.mvp.model.BaseModel;
import com.melvedor.mvp.ui.activity.invitation.contract.InviteBaseModel;

public class InviteFriendModel extends BaseModel implements InviteBaseModel {
}
