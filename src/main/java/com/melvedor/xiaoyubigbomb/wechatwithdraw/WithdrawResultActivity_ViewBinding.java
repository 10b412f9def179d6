/*
 * Connects WithdrawResultActivity's annotated view fields to views found under a root view and
 * later clears them. The constructor looks up each id under source and assigns it to the matching
 * field. unbind drops its own reference to the activity and nulls every field, so any use of those
 * views after that sees null.
 */
package com.melvedor.xiaoyubigbomb.wechatwithdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class WithdrawResultActivity_ViewBinding implements Unbinder {
  private WithdrawResultActivity target;

  /**
   * Every lookup is required: Utils.findRequiredView throws if the id is absent under source, and
   * the quoted field text goes into that error message. No listeners are registered here, since
   * the activity wires its own clicks.
   */
  @UiThread
  public WithdrawResultActivity_ViewBinding(WithdrawResultActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredView(source, R.id.back, "field 'mBack'");
    // The AsType form also casts the found view to the given class and fails if the layout holds a
    // different view type.
    target.mCoin = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'mCoin'", AppCompatTextView.class);
    target.mSmallExchangeView = Utils.findRequiredView(source, R.id.small_taken_view, "field 'mSmallExchangeView'");
    target.mOneTaken = Utils.findRequiredViewAsType(source, R.id.one_taken, "field 'mOneTaken'", AppCompatTextView.class);
    target.mTenTaken = Utils.findRequiredViewAsType(source, R.id.ten_taken, "field 'mTenTaken'", AppCompatTextView.class);
    target.mTwentyTaken = Utils.findRequiredViewAsType(source, R.id.twenty_taken, "field 'mTwentyTaken'", AppCompatTextView.class);
    target.mThirtyTaken = Utils.findRequiredViewAsType(source, R.id.thirty_taken, "field 'mThirtyTaken'", AppCompatTextView.class);
    target.mFiftyTaken = Utils.findRequiredViewAsType(source, R.id.fifty_taken, "field 'mFiftyTaken'", AppCompatTextView.class);
    target.mTakenBtn = Utils.findRequiredViewAsType(source, R.id.taken_btn, "field 'mTakenBtn'", AppCompatTextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'mName'", AppCompatEditText.class);
    target.mMiddleExchangeView = Utils.findRequiredView(source, R.id.middle_taken_view, "field 'mMiddleExchangeView'");
    target.mBigExchangeView = Utils.findRequiredView(source, R.id.big_taken_view, "field 'mBigExchangeView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawResultActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mCoin = null;
    target.mSmallExchangeView = null;
    target.mOneTaken = null;
    target.mTenTaken = null;
    target.mTwentyTaken = null;
    target.mThirtyTaken = null;
    target.mFiftyTaken = null;
    target.mTakenBtn = null;
    target.mName = null;
    target.mMiddleExchangeView = null;
    target.mBigExchangeView = null;
  }
}
