package com.melvedor.mvp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 以自定义View为内容的对话框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View contentView, int theme) {
        super(context, theme);
        setContentView(contentView);
    }
}
