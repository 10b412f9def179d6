/*
 * Connects RegisterLeftFragment to its inflated layout. The constructor finds each required view
 * in source by id, casts it to the field's type where one is given, and stores it in the fragment
 * field of the same name. The quoted field text passed with each lookup names that field in the
 * error raised when the view is absent. unbind sets the same five fields back to null.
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

public class RegisterLeftFragment_ViewBinding implements Unbinder {
  private RegisterLeftFragment target;

  @UiThread
  public RegisterLeftFragment_ViewBinding(RegisterLeftFragment target, View source) {
    // The target is kept so unbind can clear the same fragment's fields later.
    this.target = target;

    target.mAppRegisterRl = Utils.findRequiredViewAsType(source, R.id.task_list_rl, "field 'mAppRegisterRl'", RecyclerView.class);
    target.mEmptyDataView = Utils.findRequiredView(source, R.id.task_list_empty_view, "field 'mEmptyDataView'");
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mNoNetworkView = Utils.findRequiredView(source, R.id.no_network_view, "field 'mNoNetworkView'");
    target.mRefreshBtn = Utils.findRequiredViewAsType(source, R.id.try_refresh_btn, "field 'mRefreshBtn'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterLeftFragment target = this.target;
    // unbind works once; target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppRegisterRl = null;
    target.mEmptyDataView = null;
    target.mRefresh = null;
    target.mNoNetworkView = null;
    target.mRefreshBtn = null;
  }
}
