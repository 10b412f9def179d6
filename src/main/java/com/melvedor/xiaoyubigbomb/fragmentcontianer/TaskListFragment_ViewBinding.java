/*
 * Assigns TaskListFragment's tab layout and pager fields from views found by id in the given root,
 * each lookup failing if its id is missing. unbind nulls both fields so the fragment keeps no
 * views after teardown, and it works once, because target is cleared and a repeat call throws.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.melvedor.R;

public class TaskListFragment_ViewBinding implements Unbinder {
  private TaskListFragment target;

  @UiThread
  public TaskListFragment_ViewBinding(TaskListFragment target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.task_fragment_tab, "field 'mTab'", XTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.task_fragment_vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws instead of clearing the
    // fields twice.
    this.target = null;

    target.mTab = null;
    target.mVp = null;
  }
}
