/*
 * Binds the list, empty view, refresh layout, no-network view and retry button of
 * GameTryLeftFragment by resource id, and nulls them again on unbind.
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

/** 遊戲試玩    left */
public class GameTryLeftFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a repeated unbind throw.
   */
  private GameTryLeftFragment target;

  @UiThread
  public GameTryLeftFragment_ViewBinding(GameTryLeftFragment target, View source) {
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
    GameTryLeftFragment target = this.target;
    // Checking before clearing means a second unbind fails loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppRegisterRl = null;
    target.mEmptyDataView = null;
    target.mRefresh = null;
    target.mNoNetworkView = null;
    target.mRefreshBtn = null;
  }
}
