/*
 * Connects an AddressBookFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it and stores it in the fragment's fields. It also routes taps on the discern
 * row to the fragment's click method. unbind undoes all of this, and a second call throws.
 */
package com.melvedor.mvp.ui.activity.invitation.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvedor.R;

public class AddressBookFragment_ViewBinding implements Unbinder {
  private AddressBookFragment target;

  private View discernView;

  @UiThread
  public AddressBookFragment_ViewBinding(final AddressBookFragment target, View source) {
    this.target = target;

    target.contractRv = Utils.findRequiredViewAsType(source, R.id.contract_rv, "field 'contractRv'", RecyclerView.class);
    View view;
    // Fails with the given description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.discern_relative, "field 'discernRelative' and method 'click'");
    target.discernRelative = Utils.castView(view, R.id.discern_relative, "field 'discernRelative'", RelativeLayout.class);
    // Kept so unbind can remove the click listener.
    discernView = view;
    // The debouncing listener merges rapid repeated taps before they are forwarded to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.contractShowll = Utils.findRequiredViewAsType(source, R.id.contract_show_ll, "field 'contractShowll'", LinearLayout.class);
    target.relativeMoneyCount = Utils.findRequiredViewAsType(source, R.id.relative_money_count, "field 'relativeMoneyCount'", TextView.class);
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'emptyImg'", RelativeLayout.class);
    target.newsDataEmpty = Utils.findRequiredViewAsType(source, R.id.news_data_empty, "field 'newsDataEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBookFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contractRv = null;
    target.discernRelative = null;
    target.contractShowll = null;
    target.relativeMoneyCount = null;
    target.emptyImg = null;
    target.newsDataEmpty = null;

    // Removes the listener so the view no longer points back to the fragment.
    discernView.setOnClickListener(null);
    discernView = null;
  }
}
