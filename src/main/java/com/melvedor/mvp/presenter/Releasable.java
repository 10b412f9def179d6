/*
 * One-method contract for objects torn down through destroy, as BasePresenter is.
 */
package com.melvedor.mvp.presenter;

public interface Releasable {

	void destroy();
}
