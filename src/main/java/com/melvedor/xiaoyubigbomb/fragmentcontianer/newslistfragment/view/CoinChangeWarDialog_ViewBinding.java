/*
 * Connects a CoinChangeWarDialog's linearlayout field to the view with that id inside the given
 * source view, and clears the field on unbind.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class CoinChangeWarDialog_ViewBinding implements Unbinder {
  private CoinChangeWarDialog target;

  @UiThread
  public CoinChangeWarDialog_ViewBinding(CoinChangeWarDialog target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a LinearLayout, so the failure shows up when
    // binding.
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinChangeWarDialog target = this.target;
    // The first call clears target, so any second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearlayout = null;
  }
}
