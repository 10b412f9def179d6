package com.melvedor.mvp.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * BasePresenter observes a view's lifecycle only if it also implements LifecycleOwner.
 */
public interface MvpView {
	/**
	 * 获取ACTIVITY对象
	 */
	Activity getActivity();

	/**
	 * 跳转ACTIVITY
	 * @param launchIntent 跳转的INTENT对象
	 */
	void launchActivity(@NonNull Intent launchIntent);

	/**
	 * 显示加载动画
	 */
	void showLoading();

	/**
	 * 隐藏加载动画
	 */
	void hideLoading();

	/**
	 * 停止自己, FRAGMENT可用其父ACTIVITY的finish方法
	 */
	void killMyself();
}
