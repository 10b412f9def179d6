package com.melvedor.mvp.ui.widget;

/**
 * 对话框确认/取消回调
 */
public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
