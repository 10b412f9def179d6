/*
 * Connects a NewUserCouponDialog's relativelayout field to the view with that id inside the given
 * source view, and clears the field on unbind.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class NewUserCouponDialog_ViewBinding implements Unbinder {
  private NewUserCouponDialog target;

  @UiThread
  public NewUserCouponDialog_ViewBinding(NewUserCouponDialog target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a RelativeLayout, so the failure shows up when
    // binding.
    target.relativelayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserCouponDialog target = this.target;
    // The first call clears target, so any second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativelayout = null;
  }
}
