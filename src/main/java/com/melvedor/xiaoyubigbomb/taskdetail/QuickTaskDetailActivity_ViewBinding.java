/*
 * Butter Knife view binding for QuickTaskDetailActivity. The constructor finds each required view
 * in the inflated source tree by its resource id and writes it straight into the activity's
 * non-private fields, and unbind later nulls those same fields. The constructor must run after the
 * layout is set. Every lookup is required and throws, naming the field, if its id is missing or,
 * for typed lookups, if the view has another class. Each binding instance can be unbound only
 * once.
 */
package com.melvedor.xiaoyubigbomb.taskdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;
import com.melvedor.util.imageloader.glide.GlideImageView;

public class QuickTaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * This holds the activity only between construction and unbind; null here marks bindings that
   * were already cleared.
   */
  private QuickTaskDetailActivity target;

  @UiThread
  public QuickTaskDetailActivity_ViewBinding(QuickTaskDetailActivity target, View source) {
    this.target = target;

    // mBack is bound as a plain View, so no class check is made for it, unlike the typed lookups
    // below.
    target.mBack = Utils.findRequiredView(source, R.id.quick_back, "field 'mBack'");
    // The last argument is the class the found view is cast to; a view of another type makes the
    // lookup throw instead of assigning.
    target.mDaojishi = Utils.findRequiredViewAsType(source, R.id.quick_daojishi, "field 'mDaojishi'", AppCompatTextView.class);
    target.mAppLogo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'mAppLogo'", GlideImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'mAppName'", AppCompatTextView.class);
    target.mAwardNum = Utils.findRequiredViewAsType(source, R.id.app_award_num, "field 'mAwardNum'", AppCompatTextView.class);
    target.mStepOne = Utils.findRequiredViewAsType(source, R.id.quick_one_step, "field 'mStepOne'", AppCompatImageView.class);
    target.mStepOneUpText = Utils.findRequiredViewAsType(source, R.id.quick_one_step_up_text, "field 'mStepOneUpText'", AppCompatTextView.class);
    target.mStepOneDownText = Utils.findRequiredViewAsType(source, R.id.quick_one_step_down_text, "field 'mStepOneDownText'", AppCompatTextView.class);
    target.mStepTwo = Utils.findRequiredViewAsType(source, R.id.quick_two_step, "field 'mStepTwo'", AppCompatImageView.class);
    target.mStepTwoUpText = Utils.findRequiredViewAsType(source, R.id.quick_two_step_up_text, "field 'mStepTwoUpText'", AppCompatTextView.class);
    target.mStepTwoDownText = Utils.findRequiredViewAsType(source, R.id.quick_two_step_down_text, "field 'mStepTwoDownText'", AppCompatTextView.class);
    target.mStepThree = Utils.findRequiredViewAsType(source, R.id.quick_three_step, "field 'mStepThree'", AppCompatImageView.class);
    target.mStepThreeUpText = Utils.findRequiredViewAsType(source, R.id.quick_three_step_up_text, "field 'mStepThreeUpText'", AppCompatTextView.class);
    target.mStepThreeDownText = Utils.findRequiredViewAsType(source, R.id.quick_three_step_down_text, "field 'mStepThreeDownText'", AppCompatTextView.class);
    target.mStatusBtn = Utils.findRequiredViewAsType(source, R.id.status_btn, "field 'mStatusBtn'", AppCompatTextView.class);
    target.mTagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'mTagView'", LinearLayout.class);
    // The id jihuo fills the field mWarInfo; the names differ, so search by id when editing the
    // layout.
    target.mWarInfo = Utils.findRequiredViewAsType(source, R.id.jihuo, "field 'mWarInfo'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickTaskDetailActivity target = this.target;
    // A second unbind on the same instance throws here instead of quietly nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This field is cleared before the activity's fields, so the guard above catches any later
    // call.
    this.target = null;

    // After this the activity keeps no view references, and reading any of these fields yields
    // null.
    target.mBack = null;
    target.mDaojishi = null;
    target.mAppLogo = null;
    target.mAppName = null;
    target.mAwardNum = null;
    target.mStepOne = null;
    target.mStepOneUpText = null;
    target.mStepOneDownText = null;
    target.mStepTwo = null;
    target.mStepTwoUpText = null;
    target.mStepTwoDownText = null;
    target.mStepThree = null;
    target.mStepThreeUpText = null;
    target.mStepThreeDownText = null;
    target.mStatusBtn = null;
    target.mTagView = null;
    target.mWarInfo = null;
  }
}
