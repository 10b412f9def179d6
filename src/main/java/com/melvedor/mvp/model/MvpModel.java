/*
 * Models expose release, which BasePresenter.destroy calls before dropping them.
 */
package com.melvedor.mvp.model;

public interface MvpModel {
	/**
	 * 注意，该方法在BasePresenter中会被自动调用!
	 */
	void release();
}
