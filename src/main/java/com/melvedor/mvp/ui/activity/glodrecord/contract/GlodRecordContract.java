/*
 * Declares empty Model and View2 interfaces that tie this screen to the shared MVP base types.
 */
package com.melvedor.mvp.ui.activity.glodrecord.contract;

import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.ui.MvpView;

public interface GlodRecordContract {
    interface Model extends MvpModel {
    }

    interface View2 extends MvpView {
    }

}
