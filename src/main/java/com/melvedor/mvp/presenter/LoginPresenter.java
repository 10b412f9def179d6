/*
 * Binds the login contracts to BasePresenter, which null-checks both and registers lifecycle
 * observers.
 */
package com.melvedor.mvp.presenter;

import com.melvedor.mvp.contract.LoginContract;

public class LoginPresenter extends BasePresenter<LoginContract.LoginModelContract, LoginContract.LoginViewContract> {
	public LoginPresenter(LoginContract.LoginModelContract model, LoginContract.LoginViewContract view) {
		super(model, view);
	}
}
