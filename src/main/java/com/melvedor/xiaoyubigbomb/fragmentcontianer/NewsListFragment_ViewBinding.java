/*
 * Connects NewsListFragment's tab layout, add button and pager fields to views found by id in the
 * given root, and unbind sets them back to null. Each lookup is required, so a layout missing one
 * of these ids fails in the constructor, and a second unbind throws because target is already
 * cleared.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.melvedor.R;

public class NewsListFragment_ViewBinding implements Unbinder {
  private NewsListFragment target;

  @UiThread
  public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.news_fragment_tab, "field 'mTab'", XTabLayout.class);
    target.mAddBtn = Utils.findRequiredView(source, R.id.news_fragment_add_icon, "field 'mAddBtn'");
    target.mVp = Utils.findRequiredViewAsType(source, R.id.news_fragmeng_vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListFragment target = this.target;
    // Clearing target first makes the binding single-use: any later unbind call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mAddBtn = null;
    target.mVp = null;
  }
}
