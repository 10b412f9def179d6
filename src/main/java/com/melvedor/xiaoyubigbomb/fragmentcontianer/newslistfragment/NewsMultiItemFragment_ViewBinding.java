/*
 * Connects NewsMultiItemFragment to its inflated layout. The constructor finds the refresh layout,
 * the list and the empty view by id and writes them into the fragment's fields, and unbind writes
 * null back into those fields.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvedor.R;

public class NewsMultiItemFragment_ViewBinding implements Unbinder {
  private NewsMultiItemFragment target;

  @UiThread
  public NewsMultiItemFragment_ViewBinding(NewsMultiItemFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.multi_fragment_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRL = Utils.findRequiredViewAsType(source, R.id.multi_fragment_rl, "field 'mRL'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsMultiItemFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRL = null;
    target.mEmptyView = null;
  }
}
