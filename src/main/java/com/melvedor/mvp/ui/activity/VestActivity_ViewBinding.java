/*
 * Butter Knife view binding for VestActivity: the constructor looks up the pager and indicator by
 * id in the source view, requires each to exist with the expected type, and assigns them to the
 * activity's fields. unbind clears those fields and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.melvedor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;
import com.melvedor.ui.viewpager_indicator.view.indicator.FixedIndicatorView;
import com.melvedor.ui.viewpager_indicator.view.viewpager.SViewPager;

public class VestActivity_ViewBinding implements Unbinder {
  private VestActivity target;

  @UiThread
  public VestActivity_ViewBinding(VestActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'mViewPager'", SViewPager.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicatorView'", FixedIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicatorView = null;
  }
}
