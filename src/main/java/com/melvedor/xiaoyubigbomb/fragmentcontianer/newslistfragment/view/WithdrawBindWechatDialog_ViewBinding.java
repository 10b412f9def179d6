package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

/**
 * Binds relativelayout from the source view. The lookup throws if R.id.relativelayout is absent or
 * is not a RelativeLayout.
 */
public class WithdrawBindWechatDialog_ViewBinding implements Unbinder {
  private WithdrawBindWechatDialog target;

  @UiThread
  public WithdrawBindWechatDialog_ViewBinding(WithdrawBindWechatDialog target, View source) {
    this.target = target;

    target.relativelayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawBindWechatDialog target = this.target;
    // unbind may run only once. A second call throws rather than clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativelayout = null;
  }
}
