/*
 * Connects RegisterFragmentContainer's radio group, its two buttons and the child container to the
 * inflated layout, and later releases them. Each lookup fails with the quoted field name if the
 * view is missing or has the wrong type. unbind nulls all four fields and throws on a second call.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvedor.R;

public class RegisterFragmentContainer_ViewBinding implements Unbinder
{
    private RegisterFragmentContainer target;

    @UiThread
    public RegisterFragmentContainer_ViewBinding(RegisterFragmentContainer target, View source)
    {
        this.target = target;

        target.mRg = Utils.findRequiredViewAsType(source, R.id.task_rg, "field 'mRg'", RadioGroup.class);
        target.mRb1 = Utils.findRequiredViewAsType(source, R.id.task_rb1, "field 'mRb1'", RadioButton.class);
        target.mRb2 = Utils.findRequiredViewAsType(source, R.id.task_rb2, "field 'mRb2'", RadioButton.class);
        target.mFL = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFL'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        RegisterFragmentContainer target = this.target;
        // target is cleared first, so the guard stops a repeated unbind before it reaches the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRg = null;
        target.mRb1 = null;
        target.mRb2 = null;
        target.mFL = null;
    }
}
