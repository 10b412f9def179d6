/*
 * Connects InviteFriendsActivity's annotated fields to views. The constructor looks up each view
 * in source by its id, checks its type and stores it in the activity. unbind clears those fields
 * and its own target, so the activity's views are no longer referenced from here.
 */
package com.melvedor.xiaoyubigbomb.invitefriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.melvedor.R;
import com.melvedor.mvp.ui.widget.view.CustomViewPager;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state marks the binding as already cleared.
   */
  private InviteFriendsActivity target;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is not found in source or the view is not of the
    // given class; the quoted field name appears in that failure message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.invite_back, "field 'mBack'", AppCompatImageView.class);
    target.mShareIcon = Utils.findRequiredViewAsType(source, R.id.invite_share, "field 'mShareIcon'", AppCompatImageView.class);
    target.mInviteBtn = Utils.findRequiredViewAsType(source, R.id.invite_btn, "field 'mInviteBtn'", AppCompatTextView.class);
    target.mCopy = Utils.findRequiredViewAsType(source, R.id.invite_copy, "field 'mCopy'", AppCompatTextView.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.invite_rg, "field 'mRg'", RadioGroup.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.invite_tab, "field 'mTab'", XTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.invite_fragment_container, "field 'mVp'", CustomViewPager.class);
    target.simpleMarqueeView = Utils.findRequiredViewAsType(source, R.id.simpleMarqueeView, "field 'simpleMarqueeView'", SimpleMarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mShareIcon = null;
    target.mInviteBtn = null;
    target.mCopy = null;
    target.mRg = null;
    target.mTab = null;
    target.mVp = null;
    target.simpleMarqueeView = null;
  }
}
