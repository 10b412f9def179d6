/*
 * Login model inheriting BaseModel's empty release and lifecycle self-removal.
 */
package com.melvedor.mvp.model;

import com.melvedor.mvp.contract.LoginContract;

public class LoginModel extends BaseModel implements LoginContract.LoginModelContract {
	public LoginModel() {
		super();
	}
}
