/*
 * Connects OfficeDetailActivity's annotated fields to views in an inflated layout and routes their
 * clicks, then undoes this on unbind. The constructor looks up each view by id in source, casts it
 * to the field's type and stores it on target. Five views forward their clicks to click and the
 * empty layout forwards to retry, each through a debouncing listener. Those six clickable views
 * are also kept in private fields so unbind can detach their listeners after clearing every target
 * field; unbinding twice throws.
 */
package com.melvedor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvedor.R;
import com.melvedor.view.MyLoadingProgressBar;
import com.melvedor.view.TextProgressBar;

import it.sephiroth.android.library.widget.HListView;

public class OfficeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind detects the null and throws.
   */
  private OfficeDetailActivity target;

  /**
   * This and the next view fields are kept only so unbind can remove their click listeners.
   */
  private View joinBtnView;

  private View desTitleView;

  private View taskDesView;

  private View goonMoneyView;

  private View ysfImageView;

  private View emptyLayoutView;

  @UiThread
  public OfficeDetailActivity_ViewBinding(final OfficeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", TextView.class);
    target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.task_money, "field 'money'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.task_unit, "field 'unit'", TextView.class);
    target.desList = Utils.findRequiredViewAsType(source, R.id.des_list, "field 'desList'", ListView.class);
    target.img_list = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'img_list'", HListView.class);
    // Views that need both a field and a listener are found first and cast afterwards; the
    // description string names the field and method in the error raised when the view is missing
    // or has the wrong type.
    view = Utils.findRequiredView(source, R.id.join_btn, "field 'mJoin_btn' and method 'click'");
    target.mJoin_btn = Utils.castView(view, R.id.join_btn, "field 'mJoin_btn'", TextProgressBar.class);
    joinBtnView = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity's click
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.des_title, "field 'des_title' and method 'click'");
    target.des_title = Utils.castView(view, R.id.des_title, "field 'des_title'", TextView.class);
    desTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_des, "field 'task_des' and method 'click'");
    target.task_des = Utils.castView(view, R.id.task_des, "field 'task_des'", TextView.class);
    taskDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goonMoney, "field 'tvGoonMoney' and method 'click'");
    target.tvGoonMoney = Utils.castView(view, R.id.tv_goonMoney, "field 'tvGoonMoney'", TextView.class);
    goonMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // task_reward and bottom_divider are plain View fields, so no cast is needed.
    target.task_reward = Utils.findRequiredView(source, R.id.task_reward, "field 'task_reward'");
    target.bottom_divider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottom_divider'");
    target.more_icon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'more_icon'", ImageView.class);
    target.task_title = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'task_title'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ysf_image, "field 'ysf_image' and method 'click'");
    target.ysf_image = Utils.castView(view, R.id.ysf_image, "field 'ysf_image'", ImageView.class);
    ysfImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.callbackLayout = Utils.findRequiredViewAsType(source, R.id.callback_layout, "field 'callbackLayout'", RelativeLayout.class);
    // The empty layout is the only bound view that calls retry instead of click.
    view = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout' and method 'retry'");
    target.emptyLayout = Utils.castView(view, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    emptyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry();
      }
    });
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.content_progressbar, "field 'progressBar'", MyLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficeDetailActivity target = this.target;
    // Guards against a double unbind, since the fields below would already be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.photo = null;
    target.tag1 = null;
    target.tag2 = null;
    target.money = null;
    target.unit = null;
    target.desList = null;
    target.img_list = null;
    target.mJoin_btn = null;
    target.des_title = null;
    target.task_des = null;
    target.tvGoonMoney = null;
    target.task_reward = null;
    target.bottom_divider = null;
    target.more_icon = null;
    target.task_title = null;
    target.ysf_image = null;
    target.callbackLayout = null;
    target.emptyLayout = null;
    target.progressLayout = null;
    target.progressBar = null;

    // Removing the listeners drops the views' references back to the activity through the
    // anonymous listener classes.
    joinBtnView.setOnClickListener(null);
    joinBtnView = null;
    desTitleView.setOnClickListener(null);
    desTitleView = null;
    taskDesView.setOnClickListener(null);
    taskDesView = null;
    goonMoneyView.setOnClickListener(null);
    goonMoneyView = null;
    ysfImageView.setOnClickListener(null);
    ysfImageView = null;
    emptyLayoutView.setOnClickListener(null);
    emptyLayoutView = null;
  }
}
