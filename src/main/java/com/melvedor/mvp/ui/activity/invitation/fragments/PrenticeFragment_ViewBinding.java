/*
 * ButterKnife-style binder: the constructor finds a RecyclerView and an ImageView in source by id
 * and stores them in fields of the given PrenticeFragment, and unbind sets those fields back to
 * null. Call unbind at most once per binder.
 */
package com.melvedor.mvp.ui.activity.invitation.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class PrenticeFragment_ViewBinding implements Unbinder {
  private PrenticeFragment target;

  @UiThread
  public PrenticeFragment_ViewBinding(PrenticeFragment target, View source) {
    this.target = target;

    target.prenticeRv = Utils.findRequiredViewAsType(source, R.id.prentice_rv, "field 'prenticeRv'", RecyclerView.class);
    target.news_data_empty = Utils.findRequiredViewAsType(source, R.id.news_data_empty, "field 'news_data_empty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrenticeFragment target = this.target;
    // A second unbind call finds target already cleared and throws here instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prenticeRv = null;
    target.news_data_empty = null;
  }
}
