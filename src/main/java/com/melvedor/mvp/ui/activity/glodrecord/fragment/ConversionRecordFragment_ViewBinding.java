/*
 * Connects a ConversionRecordFragment to its layout. The constructor looks up the refresh layout
 * and the RecyclerView by id and assigns them to the fragment's fields. unbind sets those fields
 * back to null, which is the state the fragment's null checks test before closing the header or
 * footer.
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

public class ConversionRecordFragment_ViewBinding implements Unbinder {
  private ConversionRecordFragment target;

  @UiThread
  public ConversionRecordFragment_ViewBinding(ConversionRecordFragment target, View source) {
    this.target = target;

    target.recordConversionSwipLayout = Utils.findRequiredViewAsType(source, R.id.record_conversion, "field 'recordConversionSwipLayout'", SmartRefreshLayout.class);
    target.recordConversionRv = Utils.findRequiredViewAsType(source, R.id.record_conversion_rv, "field 'recordConversionRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversionRecordFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordConversionSwipLayout = null;
    target.recordConversionRv = null;
  }
}
