/*
 * Binds EWMDialog's relativelayout field to the view with id relativelayout under the source view,
 * and clears it in unbind. findRequiredViewAsType fails if that view is missing or of another
 * type. Calling unbind a second time throws IllegalStateException, because the first call sets
 * target to null.
 */
package com.melvedor.xiaoyubigbomb.invitefriend.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class EWMDialog_ViewBinding implements Unbinder {
    private EWMDialog target;

    @UiThread
    public EWMDialog_ViewBinding(EWMDialog target, View source) {
        this.target = target;

        target.relativelayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EWMDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativelayout = null;
    }
}
