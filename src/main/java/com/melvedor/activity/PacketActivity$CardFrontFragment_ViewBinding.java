/*
 * Connects a PacketActivity.CardFrontFragment to its inflated layout. The constructor looks up
 * four views, stores them in the fragment's fields, and gives three of them a debounced click
 * listener that forwards to the fragment's click method. unbind reverses this by nulling the
 * fragment's fields and removing the listeners, and it can be called only once per binding.
 */
package com.melvedor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvedor.R;

public class PacketActivity$CardFrontFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already cleared.
   */
  private PacketActivity.CardFrontFragment target;

  /**
   * The clickable views are kept here, apart from the fragment's fields, so unbind can still
   * remove their listeners after it clears those fields.
   */
  private View agreementView;

  private View agreeBtnView;

  private View packetView;

  @UiThread
  public PacketActivity$CardFrontFragment_ViewBinding(final PacketActivity.CardFrontFragment target,
      View source) {
    this.target = target;

    View view;
    // The description strings go into the error Butter Knife raises when a required view is
    // missing or has the wrong type.
    target.taskMoney = Utils.findRequiredViewAsType(source, R.id.task_money, "field 'taskMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Agreement, "field 'agreement' and method 'click'");
    target.agreement = Utils.castView(view, R.id.Agreement, "field 'agreement'", TextView.class);
    agreementView = view;
    // All three listeners call the same click method, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_btn, "field 'agreeBtn' and method 'click'");
    target.agreeBtn = Utils.castView(view, R.id.agree_btn, "field 'agreeBtn'", TextView.class);
    agreeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.packet, "field 'mUpdate' and method 'click'");
    target.mUpdate = Utils.castView(view, R.id.packet, "field 'mUpdate'", ImageView.class);
    packetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PacketActivity.CardFrontFragment target = this.target;
    // A second call to unbind throws here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskMoney = null;
    target.agreement = null;
    target.agreeBtn = null;
    target.mUpdate = null;

    agreementView.setOnClickListener(null);
    agreementView = null;
    agreeBtnView.setOnClickListener(null);
    agreeBtnView = null;
    packetView.setOnClickListener(null);
    packetView = null;
  }
}
