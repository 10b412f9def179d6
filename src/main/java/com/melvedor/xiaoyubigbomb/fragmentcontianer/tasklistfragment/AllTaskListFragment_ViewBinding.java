/*
 * Binds the fragment's five annotated view fields: the constructor looks each one up by id in the
 * inflated view and assigns it, and unbind sets them all back to null. A second unbind throws,
 * because the target reference is cleared on the first call.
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

public class AllTaskListFragment_ViewBinding implements Unbinder {
  private AllTaskListFragment target;

  @UiThread
  public AllTaskListFragment_ViewBinding(AllTaskListFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, and the message names the field.
    target.mAllListRl = Utils.findRequiredViewAsType(source, R.id.all_list_rl, "field 'mAllListRl'", RecyclerView.class);
    target.mEmptyDataView = Utils.findRequiredView(source, R.id.all_list_empty_view, "field 'mEmptyDataView'");
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mNoNetworkView = Utils.findRequiredView(source, R.id.no_network_view, "field 'mNoNetworkView'");
    target.mRefreshBtn = Utils.findRequiredViewAsType(source, R.id.try_refresh_btn, "field 'mRefreshBtn'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllTaskListFragment target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later unbind call fails fast.
    this.target = null;

    target.mAllListRl = null;
    target.mEmptyDataView = null;
    target.mRefresh = null;
    target.mNoNetworkView = null;
    target.mRefreshBtn = null;
  }
}
