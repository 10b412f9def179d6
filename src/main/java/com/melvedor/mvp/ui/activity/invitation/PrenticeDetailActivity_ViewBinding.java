/*
 * Binds PrenticeDetailActivity's prenticeRv and newsEmpty fields and routes back button clicks to
 * click through a debouncing listener. unbind clears the fields and the listener, and it throws if
 * called twice.
 */
package com.melvedor.mvp.ui.activity.invitation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvedor.R;

public class PrenticeDetailActivity_ViewBinding implements Unbinder {
    private PrenticeDetailActivity target;
    private View backView;

    @UiThread
    public PrenticeDetailActivity_ViewBinding(final PrenticeDetailActivity prenticeDetailActivity, View view) {
        this.target = prenticeDetailActivity;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type.
        prenticeDetailActivity.prenticeRv = Utils.findRequiredViewAsType(view, R.id.prentice_rv, "field 'prenticeRv'", RecyclerView.class);
        prenticeDetailActivity.newsEmpty = Utils.findRequiredViewAsType(view, R.id.news_data_empty, "field 'newsEmpty'", ImageView.class);
        // back only has a click handler, so the view is kept here just to detach its listener in
        // unbind.
        View findRequiredView = Utils.findRequiredView(view, R.id.back, "method 'click'");
        this.backView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                prenticeDetailActivity.click(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrenticeDetailActivity prenticeDetailActivity = this.target;
        if (prenticeDetailActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulls the activity's fields so it no longer holds the views after unbind.
        prenticeDetailActivity.prenticeRv = null;
        prenticeDetailActivity.newsEmpty = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
