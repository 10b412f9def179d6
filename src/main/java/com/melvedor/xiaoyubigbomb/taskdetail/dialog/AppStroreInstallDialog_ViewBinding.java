/*
 * Butter Knife view binding for AppStroreInstallDialog. The constructor finds each view the dialog
 * uses in the given source tree by resource id and assigns it to the dialog's non-private fields,
 * and unbind nulls them again. Every lookup is required, so a missing id or a view of the wrong
 * class throws during binding. Binding must happen before any dialog code that reads these fields,
 * such as its click and download handlers.
 */
package com.melvedor.xiaoyubigbomb.taskdetail.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class AppStroreInstallDialog_ViewBinding implements Unbinder {
  private AppStroreInstallDialog target;

  @UiThread
  public AppStroreInstallDialog_ViewBinding(AppStroreInstallDialog target, View source) {
    this.target = target;

    target.relativelayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'closeBtn'", AppCompatImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", AppCompatImageView.class);
    target.warringText = Utils.findRequiredViewAsType(source, R.id.error_info, "field 'warringText'", AppCompatTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.down_load_text, "field 'content'", AppCompatTextView.class);
    target.downBtn = Utils.findRequiredViewAsType(source, R.id.down_load_btn, "field 'downBtn'", AppCompatTextView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.down_load_progress_text, "field 'progressText'", AppCompatTextView.class);
    // progressView is bound as a plain View, so its class is not checked; the dialog only sets its
    // visibility and clickability.
    target.progressView = Utils.findRequiredView(source, R.id.down_load_progressview, "field 'progressView'");
    target.bar = Utils.findRequiredViewAsType(source, R.id.down_load_progress, "field 'bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppStroreInstallDialog target = this.target;
    // Unbinding twice throws, and the null target marks a binding that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields removes the dialog's references to its views.
    target.relativelayout = null;
    target.closeBtn = null;
    target.logo = null;
    target.warringText = null;
    target.content = null;
    target.downBtn = null;
    target.progressText = null;
    target.progressView = null;
    target.bar = null;
  }
}
