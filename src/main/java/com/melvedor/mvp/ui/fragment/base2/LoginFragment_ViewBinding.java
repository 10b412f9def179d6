/*
 * Fills LoginFragment's five view fields from the inflated layout and clears them again. The
 * constructor looks up each id in source and checks its type, and unbind nulls every field and
 * drops the target.
 */
package com.melvedor.mvp.ui.fragment.base2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment mTarget;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.mTarget = target;

    // findRequiredViewAsType fails when the id is missing or has the wrong type. The quoted field
    // name identifies which binding broke.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'mPhone'", AppCompatEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'mPassword'", AppCompatEditText.class);
    target.mGetCheck = Utils.findRequiredViewAsType(source, R.id.check_code, "field 'mGetCheck'", AppCompatTextView.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'mLogin'", TextView.class);
    target.mToast = Utils.findRequiredViewAsType(source, R.id.toast, "field 'mToast'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.mTarget;
    // A second unbind throws, because the first one already set mTarget to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mPhone = null;
    target.mPassword = null;
    target.mGetCheck = null;
    target.mLogin = null;
    target.mToast = null;
  }
}
