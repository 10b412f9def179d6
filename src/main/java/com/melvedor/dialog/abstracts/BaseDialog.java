package com.melvedor.dialog.abstracts;

import android.app.Dialog;
import android.content.Context;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvedor.R;

public abstract class BaseDialog extends Dialog {
    private Unbinder unbinder;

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
        unbinder.unbind();

        super.onDetachedFromWindow();
    }

    protected abstract void onViewCreated();
}
