/*
 * Connects a GetRecordFragment to its layout. The constructor finds the RecyclerView and the
 * refresh layout by id and stores them in the fragment. unbind nulls both fields again, and the
 * fragment checks for exactly that before closing its header or footer.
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

public class GetRecordFragment_ViewBinding implements Unbinder {
  private GetRecordFragment target;

  @UiThread
  public GetRecordFragment_ViewBinding(GetRecordFragment target, View source) {
    this.target = target;

    target.allRecordGetRv = Utils.findRequiredViewAsType(source, R.id.all_record_get_rv, "field 'allRecordGetRv'", RecyclerView.class);
    target.allRecordGetSwipLayout = Utils.findRequiredViewAsType(source, R.id.all_record_get_swiplayout, "field 'allRecordGetSwipLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetRecordFragment target = this.target;
    // Because target is nulled before the fields, calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allRecordGetRv = null;
    target.allRecordGetSwipLayout = null;
  }
}
