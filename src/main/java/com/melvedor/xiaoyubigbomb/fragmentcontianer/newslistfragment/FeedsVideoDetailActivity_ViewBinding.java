/*
 * Binds the activity's back view, title, WebView, progress container and RoundProgressBar by id
 * from the source view. Each lookup fails when the view is missing or has the wrong type, and
 * unbind clears all of them.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;
import com.melvedor.xiaoyubigbomb.shopping.view.RoundProgressBar;

public class FeedsVideoDetailActivity_ViewBinding implements Unbinder {
  private FeedsVideoDetailActivity activity;

  @UiThread
  public FeedsVideoDetailActivity_ViewBinding(FeedsVideoDetailActivity target, View source) {
    this.activity = target;
    target.mBack = Utils.findRequiredView(source, R.id.feedsvideo_back, "field 'mBack'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.feedsvideo_title, "field 'mTitle'",
        AppCompatTextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.feedsvideo_webview, "field 'mWebView'",
        WebView.class);
    target.mProgressView = Utils
        .findRequiredView(source, R.id.feedsvideo_coupon_progress_view, "field 'mProgressView'");
    target.mRb = Utils.findRequiredViewAsType(source, R.id.feedsvideo_coupon_progress, "field 'mRb'",
        RoundProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws IllegalStateException. The first drops the target and nulls all five
    // view fields, which is why the countdown tick and the title callback check their views for
    // null.
    FeedsVideoDetailActivity target = this.activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.activity = null;
      target.mBack = null;
      target.mTitle = null;
      target.mWebView = null;
      target.mProgressView = null;
      target.mRb = null;
    }
  }
}
