/*
 * Base for dialogs that use the transparent style: calling setContentView(int) inflates the
 * layout, binds annotated views into the subclass, then calls onViewCreated, and detaching from
 * the window releases those bindings.
 */
package com.melvedor.mvp.ui.dialog.abstracts;

import android.app.Dialog;
import android.content.Context;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvedor.R;

public abstract class BaseDialog extends Dialog {

    private Unbinder unbinder;

    protected abstract void onViewCreated();

    public BaseDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);

        onViewCreated();
    }

    @Override
    public void onDetachedFromWindow() {
        // Needs setContentView(int) to have run first, because that call is the only place
        // unbinder is assigned.
        unbinder.unbind();
        super.onDetachedFromWindow();
    }
}
