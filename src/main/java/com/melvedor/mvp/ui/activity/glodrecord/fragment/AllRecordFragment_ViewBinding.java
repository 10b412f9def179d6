/*
 * Connects an AllRecordFragment to its inflated layout. The constructor looks up the refresh
 * layout and the RecyclerView by id and stores them in the fragment's fields. unbind nulls them
 * again, which is what the fragment's null checks test for.
 */
package com.melvedor.mvp.ui.activity.glodrecord.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvedor.R;

public class AllRecordFragment_ViewBinding implements Unbinder {
  private AllRecordFragment target;

  @UiThread
  public AllRecordFragment_ViewBinding(AllRecordFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.allRecordRv = Utils.findRequiredViewAsType(source, R.id.all_record_ft, "field 'allRecordRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllRecordFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.allRecordRv = null;
  }
}
