/*
 * Connects the activity's two view fields to views found by id under source, and clears them when
 * unbind is called. Utils.findRequiredView throws when an id is missing. The field description is
 * used in that error message.
 */
package com.melvedor.xiaoyubigbomb.wechatwithdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class WithdrawInfoActivity_ViewBinding implements Unbinder {
  private WithdrawInfoActivity target;

  @UiThread
  public WithdrawInfoActivity_ViewBinding(WithdrawInfoActivity target, View source) {
    this.target = target;

    target.mWithDrawView = Utils.findRequiredView(source, R.id.wechat_draw_click_view, "field 'mWithDrawView'");
    target.mBack = Utils.findRequiredView(source, R.id.back, "field 'mBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawInfoActivity target = this.target;
    // target is set to null after the first unbind, so a second call throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWithDrawView = null;
    target.mBack = null;
  }
}
