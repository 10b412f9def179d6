/*
 * Binds GlodRecordActivity's views from a source view hierarchy by id, casting each to its
 * expected type and assigning the activity's fields directly. Five clickable views get
 * DebouncingOnClickListener instances that forward to the activity's single onClick, which drops
 * rapid repeated clicks. Those clickable views are kept in fields so that unbind can later detach
 * their listeners. unbind releases everything once: it nulls the activity's fields and listeners,
 * and it throws if called again.
 */
package com.melvedor.mvp.ui.activity.glodrecord.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvedor.R;

public class GlodRecordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private GlodRecordActivity target;

  /**
   * The clickable views are kept only so unbind can remove their click listeners.
   */
  private View allRecordView;

  private View getRecordView;

  private View conversionRecordView;

  private View backView;

  private View coinListInfoView;

  @UiThread
  public GlodRecordActivity_ViewBinding(final GlodRecordActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that message.
    target.glodRecordContainer = Utils.findRequiredViewAsType(source, R.id.glod_record_fl, "field 'glodRecordContainer'", FrameLayout.class);
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.all_record, "field 'allRecord' and method 'onClick'");
    target.allRecord = Utils.castView(view, R.id.all_record, "field 'allRecord'", TextView.class);
    allRecordView = view;
    // Each listener forwards to the activity's single onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.allRecordBg = Utils.findRequiredView(source, R.id.all_record_bg, "field 'allRecordBg'");
    view = Utils.findRequiredView(source, R.id.get_record, "field 'getRecord' and method 'onClick'");
    target.getRecord = Utils.castView(view, R.id.get_record, "field 'getRecord'", TextView.class);
    getRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.getRecordBg = Utils.findRequiredView(source, R.id.get_record_bg, "field 'getRecordBg'");
    view = Utils.findRequiredView(source, R.id.conversion_record, "field 'conversionRecord' and method 'onClick'");
    target.conversionRecord = Utils.castView(view, R.id.conversion_record, "field 'conversionRecord'", TextView.class);
    conversionRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.exchangeRecordBg = Utils.findRequiredView(source, R.id.exchange_record_bg, "field 'exchangeRecordBg'");
    target.coinNum = Utils.findRequiredViewAsType(source, R.id.coin_list_num, "field 'coinNum'", AppCompatTextView.class);
    target.grandGlod = Utils.findRequiredViewAsType(source, R.id.coin_list_addnum, "field 'grandGlod'", AppCompatTextView.class);
    target.mShowMain = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'mShowMain'", LinearLayout.class);
    // The back and info views are click targets only, so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.glod_record_bar_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_list_info, "method 'onClick'");
    coinListInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GlodRecordActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view hierarchy.
    target.glodRecordContainer = null;
    target.allRecord = null;
    target.allRecordBg = null;
    target.getRecord = null;
    target.getRecordBg = null;
    target.conversionRecord = null;
    target.exchangeRecordBg = null;
    target.coinNum = null;
    target.grandGlod = null;
    target.mShowMain = null;

    // Removing the listeners stops clicks from reaching an activity that is no longer bound.
    allRecordView.setOnClickListener(null);
    allRecordView = null;
    getRecordView.setOnClickListener(null);
    getRecordView = null;
    conversionRecordView.setOnClickListener(null);
    conversionRecordView = null;
    backView.setOnClickListener(null);
    backView = null;
    coinListInfoView.setOnClickListener(null);
    coinListInfoView = null;
  }
}
