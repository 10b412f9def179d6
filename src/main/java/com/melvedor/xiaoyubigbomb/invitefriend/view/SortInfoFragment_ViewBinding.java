/*
 * Binds SortInfoFragment's mListView to the RecyclerView with id invite_list under the source
 * view, and clears it in unbind. findRequiredViewAsType fails if that view is missing or is not a
 * RecyclerView. Calling unbind a second time throws IllegalStateException, because the first call
 * sets target to null.
 */
package com.melvedor.xiaoyubigbomb.invitefriend.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class SortInfoFragment_ViewBinding implements Unbinder {
    private SortInfoFragment target;

    @UiThread
    public SortInfoFragment_ViewBinding(SortInfoFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.invite_list, "field 'mListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SortInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
