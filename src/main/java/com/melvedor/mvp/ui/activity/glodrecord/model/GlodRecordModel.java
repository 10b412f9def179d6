/*
 * Adds no members; all model behavior for GlodRecordContract comes from BaseModel.
 */
package com.melvedor.mvp.ui.activity.glodrecord.model;

import com.melvedor.mvp.model.BaseModel;
import com.melvedor.mvp.ui.activity.glodrecord.contract.GlodRecordContract;

public class GlodRecordModel extends BaseModel implements GlodRecordContract.Model {
}
