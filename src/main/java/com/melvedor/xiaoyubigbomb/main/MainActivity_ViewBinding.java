/*
 * Fills MainActivity's annotated view fields from a root view and clears them again. The
 * constructor looks up each id inside the given source view, casts it to the field's type, and
 * stores it straight into the package-private field. unbind sets the same fields to null and drops
 * its target. After that, MainActivity's null checks in the countdown see cleared views.
 */
package com.melvedor.xiaoyubigbomb.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;
import com.melvedor.xiaoyubigbomb.main.view.CustomScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null on unbind, which marks this binder as used
   * up.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, so a layout lacking
    // any of these views fails here, not later.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mViewPager'", CustomScrollViewPager.class);
    target.mMainTabGroup = Utils.findRequiredViewAsType(source, R.id.tab_radiogroup, "field 'mMainTabGroup'", RadioGroup.class);
    target.mNewsBtn = Utils.findRequiredViewAsType(source, R.id.tab_news, "field 'mNewsBtn'", RadioButton.class);
    target.mSplitCouponBtn = Utils.findRequiredViewAsType(source, R.id.tab_split_coupon, "field 'mSplitCouponBtn'", RadioButton.class);
    target.mUcBtn = Utils.findRequiredViewAsType(source, R.id.tab_usercenter, "field 'mUcBtn'", RadioButton.class);
    // Plain View fields use findRequiredView, which checks only that the view exists.
    target.mCommonView = Utils.findRequiredView(source, R.id.common_app_view, "field 'mCommonView'");
    target.mMiddleTitle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'mMiddleTitle'", AppCompatTextView.class);
    target.mLeftTitle = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'mLeftTitle'", AppCompatTextView.class);
    target.mSignImg = Utils.findRequiredViewAsType(source, R.id.sign_icon, "field 'mSignImg'", AppCompatImageView.class);
    target.mDaojishiIcon = Utils.findRequiredViewAsType(source, R.id.daojishi_icon, "field 'mDaojishiIcon'", AppCompatImageView.class);
    target.mDaojishiTime = Utils.findRequiredViewAsType(source, R.id.daojishi_time, "field 'mDaojishiTime'", AppCompatTextView.class);
    target.mDaojishiView = Utils.findRequiredView(source, R.id.daojishi_view, "field 'mDaojishiView'");
    target.mCouponWarrning = Utils.findRequiredViewAsType(source, R.id.daojishi_show_click_info, "field 'mCouponWarrning'", AppCompatTextView.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'mLoginBtn'", AppCompatTextView.class);
    target.mNoticeLoginView = Utils.findRequiredView(source, R.id.notice_login_view, "field 'mNoticeLoginView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the references to views, and the countdown's null checks depend on
    // the timer and warning labels being cleared here.
    target.mViewPager = null;
    target.mMainTabGroup = null;
    target.mNewsBtn = null;
    target.mSplitCouponBtn = null;
    target.mUcBtn = null;
    target.mCommonView = null;
    target.mMiddleTitle = null;
    target.mLeftTitle = null;
    target.mSignImg = null;
    target.mDaojishiIcon = null;
    target.mDaojishiTime = null;
    target.mDaojishiView = null;
    target.mCouponWarrning = null;
    target.mLoginBtn = null;
    target.mNoticeLoginView = null;
  }
}
