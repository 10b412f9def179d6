/*
 * Looks up the views of a TaskDetaiFragment inside a root view and sends clicks on its three
 * buttons to the fragment's click method. It stores three description TextViews, a TextProgressBar
 * download button, two Buttons and three more TextViews into the fragment's fields. The
 * constructor must run on the UI thread once the layout exists. unbind() undoes this once: it
 * nulls every field, detaches the listeners, and throws on a second call.
 */
package com.melvedor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvedor.R;
import com.melvedor.view.TextProgressBar;

public class TaskDetaiFragment_ViewBinding implements Unbinder {
  private TaskDetaiFragment target;

  /**
   * Kept apart from target.downloadBtn so unbind() can still detach the listener after it has
   * nulled the fragment's fields.
   */
  private View downloadBtnView;

  private View openAppBtnView;

  private View getAwardBtnView;

  @UiThread
  public TaskDetaiFragment_ViewBinding(final TaskDetaiFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.taskDownloadDesId = Utils.findRequiredViewAsType(source, R.id.task_detail_id1, "field 'taskDownloadDesId'", TextView.class);
    target.taskOpenAppDesId = Utils.findRequiredViewAsType(source, R.id.task_detail_id2, "field 'taskOpenAppDesId'", TextView.class);
    target.taskAwardDesId = Utils.findRequiredViewAsType(source, R.id.task_detail_id3, "field 'taskAwardDesId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download_btn, "field 'downloadBtn' and method 'click'");
    target.downloadBtn = Utils.castView(view, R.id.download_btn, "field 'downloadBtn'", TextProgressBar.class);
    downloadBtnView = view;
    // All three buttons call the same target.click, so that method has to tell them apart by the
    // clicked view; the debouncing listener drops clicks that come too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_app_btn, "field 'openAppBtn' and method 'click'");
    target.openAppBtn = Utils.castView(view, R.id.open_app_btn, "field 'openAppBtn'", Button.class);
    openAppBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_award_btn, "field 'getAwardBtn' and method 'click'");
    target.getAwardBtn = Utils.castView(view, R.id.get_award_btn, "field 'getAwardBtn'", Button.class);
    getAwardBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.des1 = Utils.findRequiredViewAsType(source, R.id.des1, "field 'des1'", TextView.class);
    target.des2 = Utils.findRequiredViewAsType(source, R.id.des2, "field 'des2'", TextView.class);
    target.des3 = Utils.findRequiredViewAsType(source, R.id.des3, "field 'des3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetaiFragment target = this.target;
    // Clearing target first makes any later unbind() fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskDownloadDesId = null;
    target.taskOpenAppDesId = null;
    target.taskAwardDesId = null;
    target.downloadBtn = null;
    target.openAppBtn = null;
    target.getAwardBtn = null;
    target.des1 = null;
    target.des2 = null;
    target.des3 = null;

    // The saved views are used because the fragment's button fields were already set to null
    // above.
    downloadBtnView.setOnClickListener(null);
    downloadBtnView = null;
    openAppBtnView.setOnClickListener(null);
    openAppBtnView = null;
    getAwardBtnView.setOnClickListener(null);
    getAwardBtnView = null;
  }
}
