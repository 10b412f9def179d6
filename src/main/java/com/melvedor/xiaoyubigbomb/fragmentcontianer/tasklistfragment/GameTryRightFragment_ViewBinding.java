/*
 * Connects GameTryRightFragment's five view fields to the inflated layout and later releases them.
 * The constructor looks up each id in source and fails with the quoted field name if a view is
 * missing or has the wrong type. unbind nulls the same five fields and may run only once.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvedor.R;

public class GameTryRightFragment_ViewBinding implements Unbinder
{
    private GameTryRightFragment target;

    @UiThread
    public GameTryRightFragment_ViewBinding(GameTryRightFragment target, View source)
    {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_ge_task_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.task_list_empty_view, "field 'mEmptyView'");
        target.mNoNetworkView = Utils.findRequiredView(source, R.id.no_network_view, "field 'mNoNetworkView'");
        target.mRefreshBtn = Utils.findRequiredViewAsType(source, R.id.try_refresh_btn, "field 'mRefreshBtn'", AppCompatTextView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        GameTryRightFragment target = this.target;
        // A second call throws because target was cleared on the first call. Clearing target
        // before the fields keeps that guard in force.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's null check in hideLoading5 is what keeps refresh callbacks
        // away from views that are gone.
        target.recyclerView = null;
        target.mEmptyView = null;
        target.mNoNetworkView = null;
        target.mRefreshBtn = null;
        target.mRefresh = null;
    }
}
