/*
 * Connects ShoppingDetailActivity's annotated view fields to the inflated layout, and clears them
 * again when done. The constructor looks up each field's view by id under the given root and
 * assigns it straight to the activity. unbind() drops the activity reference first and then nulls
 * every one of the same fields, so the pair must be used in order: construct once, then unbind
 * once.
 */
package com.melvedor.xiaoyubigbomb.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;
import com.melvedor.xiaoyubigbomb.shopping.view.RoundProgressBar;
import com.melvedor.xiaoyubigbomb.shopping.view.ShowAllListView;

public class ShoppingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null by unbind() so that a second call can be
   * detected.
   */
  private ShoppingDetailActivity target;

  @UiThread
  public ShoppingDetailActivity_ViewBinding(ShoppingDetailActivity target,
      View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field when the id is missing under
    // source. Views the activity only treats as plain View are not cast, and the rest are checked
    // against the field's declared type.
    target.mBack = Utils.findRequiredView(source, R.id.shopping_detail_back, "field 'mBack'");
    target.mScroller = Utils.findRequiredViewAsType(source, R.id.shopping_detail_scroller, "field 'mScroller'", NestedScrollView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.shopping_detail_lunbo, "field 'mViewPager'", ViewPager.class);
    target.mPointView = Utils.findRequiredViewAsType(source, R.id.shopping_detail_lunbo_point, "field 'mPointView'", LinearLayout.class);
    target.mMinPrice = Utils.findRequiredViewAsType(source, R.id.shopping_detail_price_min, "field 'mMinPrice'", AppCompatTextView.class);
    target.mMaxPrice = Utils.findRequiredViewAsType(source, R.id.shopping_detail_price_max, "field 'mMaxPrice'", AppCompatTextView.class);
    target.mSoldCount = Utils.findRequiredViewAsType(source, R.id.shopping_detail_sold_count, "field 'mSoldCount'", AppCompatTextView.class);
    target.mShoppingTitle = Utils.findRequiredViewAsType(source, R.id.shopping_detail_title, "field 'mShoppingTitle'", AppCompatTextView.class);
    target.mCouponView = Utils.findRequiredView(source, R.id.shopping_detail_coupon_view, "field 'mCouponView'");
    target.mCouponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'mCouponPrice'", AppCompatTextView.class);
    target.mCouponTaken = Utils.findRequiredViewAsType(source, R.id.coupon_take_btn, "field 'mCouponTaken'", AppCompatTextView.class);
    target.mToTopView = Utils.findRequiredView(source, R.id.shopping_detail_to_top_view, "field 'mToTopView'");
    target.mDesView = Utils.findRequiredViewAsType(source, R.id.shopping_detail_des_view, "field 'mDesView'", AppCompatTextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.shopping_detail_des_img_list, "field 'mListView'", ShowAllListView.class);
    target.mBuyBtn = Utils.findRequiredViewAsType(source, R.id.shopping_detail_buy_btn, "field 'mBuyBtn'", AppCompatTextView.class);
    target.mCouPonProgressView = Utils.findRequiredView(source, R.id.shopping_detail_coupon_progress_view, "field 'mCouPonProgressView'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.shopping_detail_coupon_progress, "field 'mProgressBar'", RoundProgressBar.class);
    target.mDeleteLine = Utils.findRequiredView(source, R.id.delete_line, "field 'mDeleteLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingDetailActivity target = this.target;
    // Calling unbind() a second time throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from keeping references to the views after
    // unbinding.
    target.mBack = null;
    target.mScroller = null;
    target.mViewPager = null;
    target.mPointView = null;
    target.mMinPrice = null;
    target.mMaxPrice = null;
    target.mSoldCount = null;
    target.mShoppingTitle = null;
    target.mCouponView = null;
    target.mCouponPrice = null;
    target.mCouponTaken = null;
    target.mToTopView = null;
    target.mDesView = null;
    target.mListView = null;
    target.mBuyBtn = null;
    target.mCouPonProgressView = null;
    target.mProgressBar = null;
    target.mDeleteLine = null;
  }
}
