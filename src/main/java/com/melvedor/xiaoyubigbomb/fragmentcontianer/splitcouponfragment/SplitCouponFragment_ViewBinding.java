/*
 * Binds the split-coupon fragment's view fields to the views with matching ids inside a source
 * view, and clears them again on unbind. The constructor looks up each id with
 * Utils.findRequiredView or findRequiredViewAsType, which throws if the view is absent or, for the
 * typed form, of another class, and writes each result straight into a fragment field. unbind
 * nulls the same fields and drops the fragment reference. Because of that reference it can run
 * only once; a second call throws IllegalStateException.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.splitcouponfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class SplitCouponFragment_ViewBinding implements Unbinder {
  /**
   * Target of the bindings; null after unbind, and that null is how a repeated unbind is detected.
   */
  private SplitCouponFragment fragment;

  /**
   * Must run on the UI thread, and source must contain every id below, since each lookup is a
   * required one.
   */
  @UiThread
  public SplitCouponFragment_ViewBinding(SplitCouponFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mScrollerView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollerView'", NestedScrollView.class);
    fragment.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    fragment.mViewPagerPoints = Utils.findRequiredViewAsType(source, R.id.viewpager_point, "field 'mViewPagerPoints'", LinearLayout.class);
    fragment.mNoticeInfo = Utils.findRequiredViewAsType(source, R.id.notice_info, "field 'mNoticeInfo'", AppCompatTextView.class);
    fragment.mTaskRl = Utils.findRequiredViewAsType(source, R.id.task_rl, "field 'mTaskRl'", RecyclerView.class);
    fragment.mGaojiTitle = Utils.findRequiredViewAsType(source, R.id.title_gaoji, "field 'mGaojiTitle'", AppCompatTextView.class);
    fragment.mGaojiCoin = Utils.findRequiredViewAsType(source, R.id.coin_gaoji, "field 'mGaojiCoin'", AppCompatTextView.class);
    fragment.mFulisheTitleView = Utils.findRequiredViewAsType(source, R.id.fulishe_title, "field 'mFulisheTitleView'", AppCompatTextView.class);
    fragment.mFulisheRl = Utils.findRequiredViewAsType(source, R.id.fulishe_rl, "field 'mFulisheRl'", RecyclerView.class);
    fragment.mTaskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'mTaskTitle'", AppCompatTextView.class);
    // This view and mGaojiTaskView and mGaojiTakenView are kept as plain View, so no class check
    // is made on them.
    fragment.mTaskListView = Utils.findRequiredView(source, R.id.task_list_view, "field 'mTaskListView'");
    fragment.mGaojiTaskView = Utils.findRequiredView(source, R.id.gaoji_task_view, "field 'mGaojiTaskView'");
    fragment.mGaojiNotice = Utils.findRequiredViewAsType(source, R.id.gaoji_notice, "field 'mGaojiNotice'", AppCompatTextView.class);
    fragment.mGaojiTakenBtn = Utils.findRequiredViewAsType(source, R.id.taken_btn, "field 'mGaojiTakenBtn'", AppCompatTextView.class);
    fragment.mGaojiQipaoNotice = Utils.findRequiredViewAsType(source, R.id.qipao_num, "field 'mGaojiQipaoNotice'", AppCompatTextView.class);
    fragment.mGaojiTakenView = Utils.findRequiredView(source, R.id.taken_btn_view, "field 'mGaojiTakenView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SplitCouponFragment fragment = this.fragment;
    // The guard comes before any write, so a second unbind changes nothing on the fragment.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first; the local copy is still used to null the fields below.
    this.fragment = null;
    fragment.mScrollerView = null;
    fragment.mViewpager = null;
    fragment.mViewPagerPoints = null;
    fragment.mNoticeInfo = null;
    fragment.mTaskRl = null;
    fragment.mGaojiTitle = null;
    fragment.mGaojiCoin = null;
    fragment.mFulisheTitleView = null;
    fragment.mFulisheRl = null;
    fragment.mTaskTitle = null;
    fragment.mTaskListView = null;
    fragment.mGaojiTaskView = null;
    fragment.mGaojiNotice = null;
    fragment.mGaojiTakenBtn = null;
    fragment.mGaojiQipaoNotice = null;
    fragment.mGaojiTakenView = null;
  }
}
