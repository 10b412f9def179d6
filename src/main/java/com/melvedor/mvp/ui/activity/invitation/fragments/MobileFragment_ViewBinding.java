/*
 * Connects a MobileFragment to its layout by looking up the required RecyclerView by id. unbind
 * clears that field, and a second call throws because target is already null.
 */
package com.melvedor.mvp.ui.activity.invitation.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class MobileFragment_ViewBinding implements Unbinder {
  private MobileFragment target;

  @UiThread
  public MobileFragment_ViewBinding(MobileFragment target, View source) {
    this.target = target;

    // Fails with the given description if the layout has no view with this id.
    target.mobileRv = Utils.findRequiredViewAsType(source, R.id.mobile_rv, "field 'mobileRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileRv = null;
  }
}
