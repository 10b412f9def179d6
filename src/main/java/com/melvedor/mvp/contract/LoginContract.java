/*
 * Groups the view and model types used for the login screen's MVP wiring.
 */
package com.melvedor.mvp.contract;

import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.ui.MvpView;

public interface LoginContract {
	interface LoginViewContract extends MvpView {

	}

	interface LoginModelContract extends MvpModel {

	}
}
