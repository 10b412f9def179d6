/*
 * Connects the reward dialog to its layout. The constructor looks up each required view by id in
 * `source` and stores it in the dialog's package-private fields. It also routes clicks on the
 * close image to `close`. `unbind` reverses all of this once, clearing the fields and the click
 * listener.
 */
package com.melvedor.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvedor.R;

public class AwardNoticDialog_ViewBinding implements Unbinder {
  private AwardNoticDialog target;

  private View growthCloseView;

  @UiThread
  public AwardNoticDialog_ViewBinding(final AwardNoticDialog target, View source) {
    // Stored so that `unbind` can clear the target's fields; it becomes null once the bindings
    // have been cleared.
    this.target = target;

    View view;
    // This lookup throws if the id is missing or the view has a different type; the quoted text is
    // only used in that error message.
    target.bigMoney = Utils.findRequiredViewAsType(source, R.id.task_money, "field 'bigMoney'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    target.item1Money = Utils.findRequiredViewAsType(source, R.id.money_show_item1, "field 'item1Money'", TextView.class);
    target.item1Notic = Utils.findRequiredViewAsType(source, R.id.money_show_noti1, "field 'item1Notic'", TextView.class);
    target.item2Money = Utils.findRequiredViewAsType(source, R.id.money_show_item2, "field 'item2Money'", TextView.class);
    target.item2Notic = Utils.findRequiredViewAsType(source, R.id.money_show_noti2, "field 'item2Notic'", TextView.class);
    target.item3Money = Utils.findRequiredViewAsType(source, R.id.money_show_item3, "field 'item3Money'", TextView.class);
    target.item3Notic = Utils.findRequiredViewAsType(source, R.id.money_show_noti3, "field 'item3Notic'", TextView.class);
    // The close view is found once and kept in `growthCloseView`, so `unbind` can detach the
    // listener attached below.
    view = Utils.findRequiredView(source, R.id.growth_close, "field 'growthClose' and method 'close'");
    target.growthClose = Utils.castView(view, R.id.growth_close, "field 'growthClose'", ImageView.class);
    growthCloseView = view;
    // The debouncing listener ignores extra clicks that arrive in quick succession, so a double
    // tap calls `close` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardNoticDialog target = this.target;
    // Calling `unbind` a second time fails here, because the first call set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigMoney = null;
    target.notice = null;
    target.item1Money = null;
    target.item1Notic = null;
    target.item2Money = null;
    target.item2Notic = null;
    target.item3Money = null;
    target.item3Notic = null;
    target.growthClose = null;

    // Removing the listener drops the anonymous click handler, which still holds a reference to
    // the dialog.
    growthCloseView.setOnClickListener(null);
    growthCloseView = null;
  }
}
