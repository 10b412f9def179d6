/*
 * Base for dialogs in the TransparentDialog style: setContentView binds ButterKnife fields, then
 * calls onViewCreated; the binding is released on window detach and restored on reattach.
 */
package com.melvedor.dialog.abstracts;

import android.app.Dialog;
import android.content.Context;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvedor.R;

public abstract class BaseDialog extends Dialog {
    private Unbinder unbinder;
    private boolean bindViews;

    public BaseDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }

    /**
     * Final so that every subclass goes through binding before its onViewCreated hook runs.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        unbinder = ButterKnife.bind(this);
        bindViews = true;

        onViewCreated();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Rebinds only if content was set earlier and the earlier binding was released on detach.
        if (bindViews && unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        super.onDetachedFromWindow();
    }

    protected abstract void onViewCreated();
}
