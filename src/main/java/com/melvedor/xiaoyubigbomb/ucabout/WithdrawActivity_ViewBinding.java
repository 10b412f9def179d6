/*
 * Implements Butterknife's Unbinder for WithdrawActivity. The constructor looks up each id in the
 * source view and writes the result into the matching field, and unbind clears those fields.
 */
package com.melvedor.xiaoyubigbomb.ucabout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, naming the field in the message. mBack stays a
    // plain View, while the others are cast to AppCompatTextView.
    target.mBack = Utils.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mWithDrawBtn = Utils.findRequiredViewAsType(source, R.id.withdraw_btn, "field 'mWithDrawBtn'", AppCompatTextView.class);
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.guide_info, "field 'mGuideView'", AppCompatTextView.class);
    target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'mShareBtn'", AppCompatTextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.num_1, "field 'mMoney'", AppCompatTextView.class);
    target.mCoin = Utils.findRequiredViewAsType(source, R.id.num, "field 'mCoin'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, which lets a repeated call be caught.
    this.target = null;

    target.mBack = null;
    target.mWithDrawBtn = null;
    target.mGuideView = null;
    target.mShareBtn = null;
    target.mMoney = null;
    target.mCoin = null;
  }
}
