/*
 * Wires SettingActivity's six annotated view fields to views under the given root, and clears them
 * again. The constructor looks each id up with Butter Knife's required lookups, which fail on a
 * missing view; two fields are also checked to be AppCompatTextView. unbind nulls every field and
 * may run only once per binding.
 */
package com.melvedor.xiaoyubigbomb.ucabout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity boundActivity;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.boundActivity = target;

    target.mBack = Utils.findRequiredView(source, R.id.setting_back, "field 'mBack'");
    target.mUpdateInfo = Utils.findRequiredViewAsType(source, R.id.version_code_show, "field 'mUpdateInfo'", AppCompatTextView.class);
    target.mVersionClick = Utils.findRequiredView(source, R.id.version_update, "field 'mVersionClick'");
    target.mAboutFish = Utils.findRequiredView(source, R.id.about_xiaoyu, "field 'mAboutFish'");
    target.mCommonQustion = Utils.findRequiredView(source, R.id.common_question, "field 'mCommonQustion'");
    target.mQuiteOut = Utils.findRequiredViewAsType(source, R.id.quite_login, "field 'mQuiteOut'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = boundActivity;
    // A second unbind finds the reference already cleared and throws, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    boundActivity = null;

    target.mBack = null;
    target.mUpdateInfo = null;
    target.mVersionClick = null;
    target.mAboutFish = null;
    target.mCommonQustion = null;
    target.mQuiteOut = null;
  }
}
