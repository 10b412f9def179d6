/*
 * Assigns SplitTopAwardDialog's relativelayout field from a source view and clears it again when
 * unbind is called.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class SplitTopAwardDialog_ViewBinding implements Unbinder {
  private SplitTopAwardDialog target;

  @UiThread
  public SplitTopAwardDialog_ViewBinding(SplitTopAwardDialog target, View source) {
    this.target = target;

    // This throws if source has no view with this id, or if that view is not a RelativeLayout.
    target.relativelayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplitTopAwardDialog target = this.target;
    // target is cleared before the field, so a second unbind call throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativelayout = null;
  }
}
