/*
 * Holds the model and view for one screen and ties them to the view's lifecycle. When the view is
 * a LifecycleOwner, registerLifecycle adds the presenter as an observer, and the model too if it
 * is a LifecycleObserver; each removes itself on ON_DESTROY. destroy releases the model and clears
 * both references.
 */
package com.melvedor.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.melvedor.mvp.model.MvpModel;
import com.melvedor.mvp.ui.MvpView;
import com.melvedor.util.NullChecks;

public class BasePresenter<M extends MvpModel, V extends MvpView> implements LifecycleObserver, Releasable {
	protected M model;
	protected V view;

	public BasePresenter() {
		registerLifecycle();
	}

	public BasePresenter(M model, V view) {
		NullChecks.checkNotNull(model, "%s cannot be null", MvpModel.class.getName());
		NullChecks.checkNotNull(view, "%s cannot be null", MvpView.class.getName());
		this.model = model;
		this.view = view;
		registerLifecycle();
	}

	/**
	 * With the no-argument constructor both fields are still null here, so nothing gets
	 * registered.
	 */
	public void registerLifecycle() {
		if (view != null && view instanceof LifecycleOwner) {
			((LifecycleOwner) view).getLifecycle().addObserver(this);
			if (model != null && model instanceof LifecycleObserver) {
				((LifecycleOwner) view).getLifecycle().addObserver((LifecycleObserver) model);
			}
		}
	}

	@Override
	public void destroy() {
		if (model != null) {
			model.release();
		}
		model = null;
		view = null;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	void onDestroy(LifecycleOwner owner) {
		owner.getLifecycle().removeObserver(this);
	}
}
