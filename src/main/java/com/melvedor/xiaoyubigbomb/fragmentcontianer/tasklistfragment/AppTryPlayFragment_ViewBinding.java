/*
 * Copies view references out of an inflated layout into the fields of AppTryPlayFragment, then
 * clears them again. The constructor looks up each view by resource id under source and assigns it
 * straight to the fragment's field. unbind nulls those same fields and the stored target. The
 * constructor has to run after the layout is inflated, and unbind may be called only once per
 * binding.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvedor.R;

/** 應用試玩 */
public class AppTryPlayFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; set to null by unbind, and a null value is what marks
   * the binding as cleared.
   */
  private AppTryPlayFragment target;

  /**
   * source must be the root of a layout that contains every id below, since each lookup here is a
   * required one.
   */
  @UiThread
  public AppTryPlayFragment_ViewBinding(AppTryPlayFragment target, View source) {
    this.target = target;

    // The quoted field name is only used in the exception message if the id is missing or the view
    // has the wrong type.
    target.mTaskList = Utils.findRequiredViewAsType(source, R.id.task_list_rl, "field 'mTaskList'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    // Plain findRequiredView does no type check, because these fields are declared as View.
    target.mTaskAll = Utils.findRequiredView(source, R.id.task_all, "field 'mTaskAll'");
    target.mTaskListEmpty = Utils.findRequiredView(source, R.id.app_task_empty, "field 'mTaskListEmpty'");
    target.mYugaoList = Utils.findRequiredViewAsType(source, R.id.task_yugao_list, "field 'mYugaoList'", RecyclerView.class);
    target.mYugaoListEmpty = Utils.findRequiredView(source, R.id.app_yuagao_task_empty, "field 'mYugaoListEmpty'");
    target.mNoNetworkView = Utils.findRequiredView(source, R.id.no_network_view, "field 'mNoNetworkView'");
    target.mTryRefreshBtn = Utils.findRequiredViewAsType(source, R.id.try_refresh_btn, "field 'mTryRefreshBtn'", AppCompatTextView.class);
    target.mFloatView = Utils.findRequiredView(source, R.id.float_view, "field 'mFloatView'");
    target.mFloatViewInner = Utils.findRequiredView(source, R.id.float_view_inner, "field 'mFloatViewInner'");
    target.mScroller = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroller'", NestedScrollView.class);
    target.mRegisterBigIcon = Utils.findRequiredViewAsType(source, R.id.register_icon_big, "field 'mRegisterBigIcon'", LinearLayout.class);
    target.mGameBigIcon = Utils.findRequiredViewAsType(source, R.id.game_icon_big, "field 'mGameBigIcon'", LinearLayout.class);
    target.mAppBigIcon = Utils.findRequiredViewAsType(source, R.id.app_icon_big, "field 'mAppBigIcon'", LinearLayout.class);
    target.mAppQuickIcon = Utils.findRequiredViewAsType(source, R.id.app_icon_quick, "field 'mAppQuickIcon'", LinearLayout.class);
    target.mRegisterSmallIcon = Utils.findRequiredViewAsType(source, R.id.register_icon_small, "field 'mRegisterSmallIcon'", TextView.class);
    target.mGameSmallIcon = Utils.findRequiredViewAsType(source, R.id.game_icon_small, "field 'mGameSmallIcon'", TextView.class);
    target.mAppSmallIcon = Utils.findRequiredViewAsType(source, R.id.app_icon_small, "field 'mAppSmallIcon'", TextView.class);
    target.app_quick_money = Utils.findRequiredViewAsType(source, R.id.app_quick_money, "field 'app_quick_money'", TextView.class);
    target.ll_sdk_task = Utils.findRequiredViewAsType(source, R.id.ll_sdk_task, "field 'll_sdk_task'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before any clearing, so a second unbind finds null
    // and throws instead of clearing twice.
    AppTryPlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the fragment outlive its view hierarchy without keeping those
    // views reachable.
    target.mTaskList = null;
    target.mRefresh = null;
    target.mTaskAll = null;
    target.mTaskListEmpty = null;
    target.mYugaoList = null;
    target.mYugaoListEmpty = null;
    target.mNoNetworkView = null;
    target.mTryRefreshBtn = null;
    target.mFloatView = null;
    target.mFloatViewInner = null;
    target.mScroller = null;
    target.mRegisterBigIcon = null;
    target.mGameBigIcon = null;
    target.mAppBigIcon = null;
    target.mAppQuickIcon = null;
    target.mRegisterSmallIcon = null;
    target.mGameSmallIcon = null;
    target.mAppSmallIcon = null;
    target.app_quick_money = null;
    target.ll_sdk_task = null;
  }
}
