/*
 * Binds views from an AsoDetailActivity layout to that activity's fields, and later clears them.
 * The constructor looks up each view by resource id under source and writes it straight into the
 * activity. Utils.findRequiredView and findRequiredViewAsType throw if a view is absent or has the
 * wrong type, so a layout missing any id fails at bind time. unbind is meant to be called once,
 * after construction; it nulls every field the constructor set and drops the held activity.
 */
package com.melvedor.xiaoyubigbomb.taskdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class AsoDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written; it is non-null from construction until unbind, and null
   * afterwards marks this binding as cleared.
   */
  private AsoDetailActivity target;

  /**
   * Must run on the UI thread, and source must be the root that contains every id listed. Each
   * description string names the field in the exception message if its view cannot be found.
   */
  @UiThread
  public AsoDetailActivity_ViewBinding(AsoDetailActivity target, View source) {
    this.target = target;

    // mBack and the view_line fields are stored as plain View with no cast, while the other
    // lookups are cast to the TextView, ImageView or RelativeLayout class passed in.
    target.mBack = Utils.findRequiredView(source, R.id.aso_back, "field 'mBack'");
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_make_money = Utils.findRequiredViewAsType(source, R.id.tv_make_money, "field 'tv_make_money'", TextView.class);
    target.tv_step1_content1 = Utils.findRequiredViewAsType(source, R.id.tv_step1_content1, "field 'tv_step1_content1'", TextView.class);
    target.tv_step1_content2 = Utils.findRequiredViewAsType(source, R.id.tv_step1_content2, "field 'tv_step1_content2'", TextView.class);
    target.tv_step1_content3 = Utils.findRequiredViewAsType(source, R.id.tv_step1_content3, "field 'tv_step1_content3'", TextView.class);
    target.tv_step2_content1 = Utils.findRequiredViewAsType(source, R.id.tv_step2_content1, "field 'tv_step2_content1'", TextView.class);
    target.tv_step2_content2 = Utils.findRequiredViewAsType(source, R.id.tv_step2_content2, "field 'tv_step2_content2'", TextView.class);
    target.tv_step3_content1 = Utils.findRequiredViewAsType(source, R.id.tv_step3_content1, "field 'tv_step3_content1'", TextView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.rl_step3 = Utils.findRequiredViewAsType(source, R.id.rl_step3, "field 'rl_step3'", RelativeLayout.class);
    target.rl_down = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rl_down'", RelativeLayout.class);
    target.rl_home = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'rl_home'", RelativeLayout.class);
    target.iv_sample_down = Utils.findRequiredViewAsType(source, R.id.iv_sample_down, "field 'iv_sample_down'", ImageView.class);
    target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
    target.iv_sample_home = Utils.findRequiredViewAsType(source, R.id.iv_sample_home, "field 'iv_sample_home'", ImageView.class);
    target.rl_sample_home = Utils.findRequiredViewAsType(source, R.id.rl_sample_home, "field 'rl_sample_home'", RelativeLayout.class);
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.iv_down_delete = Utils.findRequiredViewAsType(source, R.id.iv_down_delete, "field 'iv_down_delete'", ImageView.class);
    target.iv_home_delete = Utils.findRequiredViewAsType(source, R.id.iv_home_delete, "field 'iv_home_delete'", ImageView.class);
    target.iv_step2 = Utils.findRequiredViewAsType(source, R.id.iv_step2, "field 'iv_step2'", ImageView.class);
    target.iv_step3 = Utils.findRequiredViewAsType(source, R.id.iv_step3, "field 'iv_step3'", ImageView.class);
    target.view_line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.view_line4 = Utils.findRequiredView(source, R.id.view_line4, "field 'view_line4'");
    target.view_line5 = Utils.findRequiredView(source, R.id.view_line5, "field 'view_line5'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AsoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the state check above rejects any later call,
    // even though the fields are nulled through the local copy.
    this.target = null;

    // Each field bound in the constructor is nulled here so the activity no longer holds views
    // after unbind; a field added to the constructor needs a matching line here.
    target.mBack = null;
    target.tv_time = null;
    target.tv_title = null;
    target.iv_logo = null;
    target.tv_make_money = null;
    target.tv_step1_content1 = null;
    target.tv_step1_content2 = null;
    target.tv_step1_content3 = null;
    target.tv_step2_content1 = null;
    target.tv_step2_content2 = null;
    target.tv_step3_content1 = null;
    target.tv_prompt = null;
    target.tv_confirm = null;
    target.rl_step3 = null;
    target.rl_down = null;
    target.rl_home = null;
    target.iv_sample_down = null;
    target.iv_down = null;
    target.iv_sample_home = null;
    target.rl_sample_home = null;
    target.iv_home = null;
    target.iv_down_delete = null;
    target.iv_home_delete = null;
    target.iv_step2 = null;
    target.iv_step3 = null;
    target.view_line1 = null;
    target.view_line2 = null;
    target.view_line4 = null;
    target.view_line5 = null;
  }
}
