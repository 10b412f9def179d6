/*
 * Points the warning dialog's relativelayout field at the view with id relativelayout under a
 * source view, and sets it back to null on unbind.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class WithdrawWarringDialog_ViewBinding implements Unbinder {
  private WithdrawWarringDialog target;

  @UiThread
  public WithdrawWarringDialog_ViewBinding(WithdrawWarringDialog target, View source) {
    this.target = target;

    // Fails at once with an exception naming the field if the id is missing or the view is not a
    // RelativeLayout.
    target.relativelayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawWarringDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field makes a repeated unbind throw.
    this.target = null;

    target.relativelayout = null;
  }
}
