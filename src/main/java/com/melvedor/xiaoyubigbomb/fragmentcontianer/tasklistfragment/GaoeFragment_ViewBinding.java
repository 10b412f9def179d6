/*
 * Connects GaoeFragment's four view fields to the inflated layout and later releases them. Each
 * lookup fails with the quoted field name if the id is missing or the view has the wrong type.
 * unbind nulls the same fields and throws if it is called a second time.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class GaoeFragment_ViewBinding implements Unbinder
{
    private GaoeFragment target;

    @UiThread
    public GaoeFragment_ViewBinding(GaoeFragment target, View source)
    {
        this.target = target;

        target.mAppRegisterRl = Utils.findRequiredViewAsType(source, R.id.task_list_rl, "field 'mAppRegisterRl'", RecyclerView.class);
        target.mEmptyDataView = Utils.findRequiredView(source, R.id.task_list_empty_view, "field 'mEmptyDataView'");
        target.mNoNetworkView = Utils.findRequiredView(source, R.id.no_network_view, "field 'mNoNetworkView'");
        target.mRefreshBtn = Utils.findRequiredViewAsType(source, R.id.try_refresh_btn, "field 'mRefreshBtn'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        GaoeFragment target = this.target;
        // target is cleared before the fields are nulled, so a repeated unbind fails here instead
        // of touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppRegisterRl = null;
        target.mEmptyDataView = null;
        target.mNoNetworkView = null;
        target.mRefreshBtn = null;
    }
}
