/*
 * Adds no logic; its constructor only hands the model and View2 to BasePresenter, which supplies
 * all presenter behavior.
 */
package com.melvedor.mvp.ui.activity.glodrecord.presenter;

import com.melvedor.mvp.presenter.BasePresenter;
import com.melvedor.mvp.ui.activity.glodrecord.contract.GlodRecordContract;

public class GlodRecordPresenter extends BasePresenter<GlodRecordContract.Model, GlodRecordContract.View2> {
    public GlodRecordPresenter(GlodRecordContract.Model model, GlodRecordContract.View2 view) {
        super(model, view);
    }
}
