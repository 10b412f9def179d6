/*
 * Gives models an empty release and, once registered on a lifecycle, unregisters itself when the
 * owner reaches ON_DESTROY.
 */
package com.melvedor.mvp.model;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

public class BaseModel implements LifecycleObserver, MvpModel {
	@Override
	public void release() {

	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	void onDestroy(LifecycleOwner owner) {
		owner.getLifecycle().removeObserver(this);
	}
}
