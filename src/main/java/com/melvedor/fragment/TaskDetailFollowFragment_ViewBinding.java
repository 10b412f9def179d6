/*
 * Sets the empty-state image and the reward RecyclerView on TaskDetailFollowFragment, and throws
 * if either id is missing or has the wrong view type.
 */
package com.melvedor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class TaskDetailFollowFragment_ViewBinding implements Unbinder {
  private TaskDetailFollowFragment target;

  @UiThread
  public TaskDetailFollowFragment_ViewBinding(TaskDetailFollowFragment target, View source) {
    this.target = target;

    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'emptyIv'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.task_detail2_after_award_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind() throws above because target is already null here.
    this.target = null;

    target.emptyIv = null;
    target.recyclerView = null;
  }
}
