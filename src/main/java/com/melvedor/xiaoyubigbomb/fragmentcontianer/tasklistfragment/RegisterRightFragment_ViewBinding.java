/*
 * Connects RegisterRightFragment to its inflated layout. The constructor looks up each required
 * view in source by id, casts it where a type is given, and stores it in the fragment field of the
 * same name. The quoted field text names that field in the error raised when the view is missing.
 * unbind clears the same five fields and keeps no reference to the fragment.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvedor.R;

public class RegisterRightFragment_ViewBinding implements Unbinder {
  private RegisterRightFragment target;

  @UiThread
  public RegisterRightFragment_ViewBinding(RegisterRightFragment target, View source) {
    // The target is kept so unbind can clear the same fragment's fields later.
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_ge_task_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.task_list_empty_view, "field 'mEmptyView'");
    target.mNoNetworkView = Utils.findRequiredView(source, R.id.no_network_view, "field 'mNoNetworkView'");
    target.mRefreshBtn = Utils.findRequiredViewAsType(source, R.id.try_refresh_btn, "field 'mRefreshBtn'", AppCompatTextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterRightFragment target = this.target;
    // unbind works once; target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mEmptyView = null;
    target.mNoNetworkView = null;
    target.mRefreshBtn = null;
    target.mRefresh = null;
  }
}
