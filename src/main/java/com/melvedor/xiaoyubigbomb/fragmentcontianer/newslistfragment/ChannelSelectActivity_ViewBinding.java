/*
 * Binds the activity's recycler view, back view and done text view by id from the source view,
 * failing when a required view is missing or has the wrong type; unbind clears them again.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class ChannelSelectActivity_ViewBinding implements Unbinder {
  private ChannelSelectActivity activity;

  @UiThread
  public ChannelSelectActivity_ViewBinding(ChannelSelectActivity target, View source) {
    this.activity = target;
    target.mRl = Utils.findRequiredViewAsType(source, R.id.select_channel_rl, "field 'mRl'", RecyclerView.class);
    target.mBack = Utils.findRequiredView(source, R.id.select_channel_back, "field 'mBack'");
    target.mDoneSelect = Utils.findRequiredViewAsType(source, R.id.select_channel_done, "field 'mDoneSelect'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds activity already null and throws IllegalStateException; the first
    // drops the target reference and nulls all three fields.
    ChannelSelectActivity target = this.activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.activity = null;
      target.mRl = null;
      target.mBack = null;
      target.mDoneSelect = null;
    }
  }
}
