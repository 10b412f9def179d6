/*
 * Wires GlodRuleActivity's custom_bar_back view to its click method and removes that wiring again
 * on unbind.
 */
package com.melvedor.mvp.ui.activity.glodrule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvedor.R;

public class GlodRuleActivity_ViewBinding implements Unbinder {
    private GlodRuleActivity target;
    private View customBarBackView;

    @UiThread
    public GlodRuleActivity_ViewBinding(final GlodRuleActivity glodRuleActivity, View view) {
        this.target = glodRuleActivity;
        // findRequiredView throws if the layout lacks custom_bar_back, and the description text is
        // used in that error message.
        View findRequiredView = Utils.findRequiredView(view, R.id.custom_bar_back, "method 'click'");
        this.customBarBackView = findRequiredView;
        // The debouncing listener filters rapid repeat clicks before calling click.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                glodRuleActivity.click(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because target is cleared by the first.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.customBarBackView.setOnClickListener(null);
        this.customBarBackView = null;
    }
}
