/*
 * Wires the activity's four view fields to views found by id in the source view, failing at bind
 * time if a required view is missing or has the wrong type. unbind nulls those fields and the
 * stored target, so a second call to unbind throws IllegalStateException.
 */
package com.melvedor.xiaoyubigbomb.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvedor.R;

public class ShoppingListActivity_ViewBinding implements Unbinder {
  private ShoppingListActivity target;

  @UiThread
  public ShoppingListActivity_ViewBinding(ShoppingListActivity target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.shop_fragment_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.shop_fragment_ry, "field 'mRecycle'", RecyclerView.class);
    target.mCouponGuide = Utils.findRequiredViewAsType(source, R.id.shopping_fragment_coupon_guide, "field 'mCouponGuide'", AppCompatImageView.class);
    // mBack only needs a click listener, so it is looked up as a plain View without a type check.
    target.mBack = Utils.findRequiredView(source, R.id.shopping_list_back, "field 'mBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecycle = null;
    target.mCouponGuide = null;
    target.mBack = null;
  }
}
