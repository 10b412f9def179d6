/*
 * Connects OfficeDetail2Activity's annotated view fields and its click method to the views of its
 * layout. The constructor resolves every required id in source and writes each view into the
 * matching field of target. For the four ids that click handles (back, the two right-hand action
 * bar views and the empty layout) it also keeps the view and installs a debouncing listener that
 * calls click. unbind reverses this: it drops the target, nulls all fourteen fields and detaches
 * the four listeners, and it throws if called a second time.
 */
package com.melvedor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvedor.R;
import com.melvedor.mvp.ui.widget.slidingtab.SlidingTabLayout;
import com.melvedor.mvp.ui.widget.view.CustomViewPager;
import com.melvedor.view.MyLoadingProgressBar;

public class OfficeDetail2Activity_ViewBinding implements Unbinder {
  private OfficeDetail2Activity target;

  /**
   * Views that carry click listeners are kept here so that unbind can still detach them after the
   * target's fields are nulled.
   */
  private View viewActionbarLeft;

  private View viewActionbarRight;

  private View viewActionbarRightText;

  private View viewEmptyLayout;

  @UiThread
  public OfficeDetail2Activity_ViewBinding(final OfficeDetail2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, with a message naming the field
    // and the method. castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.actionbar_left, "field 'actionbarLeft' and method 'click'");
    target.actionbarLeft = Utils.castView(view, R.id.actionbar_left, "field 'actionbarLeft'", ImageView.class);
    viewActionbarLeft = view;
    // All four listeners call the same click method, which tells them apart by view id. The
    // debouncing wrapper ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Views without click handling are found and type-checked in a single call.
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionbar_right, "field 'actionbarRight' and method 'click'");
    target.actionbarRight = Utils.castView(view, R.id.actionbar_right, "field 'actionbarRight'", ImageView.class);
    viewActionbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionbar_right_txt, "field 'actionbarRightText' and method 'click'");
    target.actionbarRightText = Utils.castView(view, R.id.actionbar_right_txt, "field 'actionbarRightText'", TextView.class);
    viewActionbarRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.taskIcon = Utils.findRequiredViewAsType(source, R.id.task_icon, "field 'taskIcon'", ImageView.class);
    target.taskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", TextView.class);
    target.taskAwardMoney = Utils.findRequiredViewAsType(source, R.id.task_award_money, "field 'taskAwardMoney'", TextView.class);
    target.taskAfterAwardMoney = Utils.findRequiredViewAsType(source, R.id.task_after_award_money, "field 'taskAfterAwardMoney'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.task_detail2_tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.task_detail2_viewpager, "field 'mViewPager'", CustomViewPager.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.task_content_layout, "field 'contentLayout'", RelativeLayout.class);
    // The empty layout is both a field and a click target, which is how a tap on it retries the
    // load.
    view = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout' and method 'click'");
    target.emptyLayout = Utils.castView(view, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    viewEmptyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.content_progressbar, "field 'loadingProgressBar'", MyLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficeDetail2Activity target = this.target;
    // Guards against a second unbind, which would otherwise find the view fields already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarLeft = null;
    target.actionbarTitle = null;
    target.actionbarRight = null;
    target.actionbarRightText = null;
    target.taskIcon = null;
    target.taskName = null;
    target.taskAwardMoney = null;
    target.taskAfterAwardMoney = null;
    target.tabLayout = null;
    target.mViewPager = null;
    target.contentLayout = null;
    target.emptyLayout = null;
    target.loadingLayout = null;
    target.loadingProgressBar = null;

    // Listeners are removed from the kept views so that the views no longer hold the target.
    viewActionbarLeft.setOnClickListener(null);
    viewActionbarLeft = null;
    viewActionbarRight.setOnClickListener(null);
    viewActionbarRight = null;
    viewActionbarRightText.setOnClickListener(null);
    viewActionbarRightText = null;
    viewEmptyLayout.setOnClickListener(null);
    viewEmptyLayout = null;
  }
}
