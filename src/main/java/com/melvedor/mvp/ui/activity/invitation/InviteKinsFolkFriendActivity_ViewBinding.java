/*
 * Connects InviteKinsFolkFriendActivity's view fields and click handler to its layout. The
 * constructor looks up kins_rule, back, invite_view_pager, tab_layout and share_now, stores views
 * into the activity's fields, and sends all three buttons to click through debouncing listeners.
 * unbind reverses this by nulling the activity's fields and detaching each listener.
 */
package com.melvedor.mvp.ui.activity.invitation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvedor.R;

public class InviteKinsFolkFriendActivity_ViewBinding implements Unbinder {
    private InviteKinsFolkFriendActivity target;
    private View backView;
    private View shareNowView;
    private View kinsRuleView;

    @UiThread
    public InviteKinsFolkFriendActivity_ViewBinding(final InviteKinsFolkFriendActivity inviteKinsFolkFriendActivity, View view) {
        this.target = inviteKinsFolkFriendActivity;
        // kins_rule is both a field and a click target, so the one lookup is cast into the field
        // and also kept for detaching its listener later.
        View findRequiredView = Utils.findRequiredView(view, R.id.kins_rule, "field 'kins_rule' and method 'click'");
        // castView throws if the view is not an ImageView, and findRequiredView throws if the id
        // is absent; each puts the description in its message.
        inviteKinsFolkFriendActivity.kins_rule = Utils.castView(findRequiredView, R.id.kins_rule, "field 'kins_rule'", ImageView.class);
        this.kinsRuleView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                inviteKinsFolkFriendActivity.click(view2);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.back, "field 'back' and method 'click'");
        inviteKinsFolkFriendActivity.back = Utils.castView(findRequiredView2, R.id.back, "field 'back'", ImageView.class);
        this.backView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                inviteKinsFolkFriendActivity.click(view2);
            }
        });
        // findRequiredViewAsType combines the lookup and the type check for fields that have no
        // click handler.
        inviteKinsFolkFriendActivity.invitePager = Utils.findRequiredViewAsType(view, R.id.invite_view_pager, "field 'invitePager'", ViewPager.class);
        inviteKinsFolkFriendActivity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        // share_now only has a click handler, so no activity field is set for it.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.share_now, "method 'click'");
        this.shareNowView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                inviteKinsFolkFriendActivity.click(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteKinsFolkFriendActivity inviteKinsFolkFriendActivity = this.target;
        // A second call throws, because target is nulled by the first.
        if (inviteKinsFolkFriendActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clears the activity's fields so it no longer holds the views after unbind.
        inviteKinsFolkFriendActivity.kins_rule = null;
        inviteKinsFolkFriendActivity.back = null;
        inviteKinsFolkFriendActivity.invitePager = null;
        inviteKinsFolkFriendActivity.tabLayout = null;
        this.kinsRuleView.setOnClickListener(null);
        this.kinsRuleView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.shareNowView.setOnClickListener(null);
        this.shareNowView = null;
    }
}
