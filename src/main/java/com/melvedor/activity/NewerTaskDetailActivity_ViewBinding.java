/*
 * Connects NewerTaskDetailActivity's annotated fields and its onBack method to the views of its
 * layout. The constructor looks up each required view by id, casts it into the target's field and
 * installs a debouncing click listener that calls onBack. unbind nulls the same fields and
 * detaches the listener, and it can run only once.
 */
package com.melvedor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvedor.R;
import com.melvedor.view.CustomListView;

public class NewerTaskDetailActivity_ViewBinding implements Unbinder {
  private NewerTaskDetailActivity target;

  private View viewActionbarLeft;

  @UiThread
  public NewerTaskDetailActivity_ViewBinding(final NewerTaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a view missing from the layout
    // fails with a message pointing at them.
    view = Utils.findRequiredView(source, R.id.actionbar_left, "field 'backIcon' and method 'onBack'");
    target.backIcon = Utils.castView(view, R.id.actionbar_left, "field 'backIcon'", ImageView.class);
    // Kept so that unbind can remove the listener after the target's fields are cleared.
    viewActionbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.newer_task_listview, "field 'listView'", CustomListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewerTaskDetailActivity target = this.target;
    // A second unbind throws instead of touching the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIcon = null;
    target.listView = null;

    viewActionbarLeft.setOnClickListener(null);
    viewActionbarLeft = null;
  }
}
