/*
 * Builds and shows alert dialogs with a title, a message and optional positive and negative
 * buttons, either under a given theme or the default one. It also shows a DangerDialog that
 * touches outside it do not dismiss.
 */
package com.melvedor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.melvedor.mvp.ui.dialog.DangerDialog;
import com.melvedor.mvp.ui.widget.ConfirmCallback;

public class DialogUtil {

    public static Dialog dialog;
    public static AlertDialog alertDialog;

    /**
     * 显示对话框(使用默认主题)
     *
     * @param context         上下文
     * @param title           标题
     * @param msg             提示内容
     * @param okStr           确定按钮字符串
     * @param cancelStr       取消按钮字符串
     * @param onClickListener 确定按钮监听
     */
    public static void showDialog(Context context, String title, String msg, String okStr,
                                  String cancelStr, DialogInterface.OnClickListener onClickListener){
        // Theme 0 makes showDialogWithTheme use the builder's default theme.
        showDialogWithTheme(context, 0, title, msg, okStr, cancelStr, onClickListener);
    }

    /**
     * 显示对话框(自定义主题)
     *
     * @param context         上下文
     * @param theme           自定义主题
     * @param title           标题
     * @param msg             提示内容
     * @param okStr           确定按钮字符串
     * @param cancelStr       取消按钮字符串
     * @param onClickListener 确定按钮监听
     */
    public static void showDialogWithTheme(Context context, int theme, String title, String msg,
                                           String okStr,
                                           String cancelStr, DialogInterface.OnClickListener onClickListener) {
        // Nothing is shown for an Activity that is finishing, since a dialog on a finishing window
        // can fail to show; contexts that aren't an Activity skip this check.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = theme == 0 ? new AlertDialog.Builder(context)
                : new AlertDialog.Builder(context, theme);
        builder.setTitle(title);
        builder.setMessage(msg);
        // A null label leaves that button out; the negative button gets no listener, so it only
        // dismisses the dialog.
        if (okStr != null) {
            builder.setPositiveButton(okStr, onClickListener);
        }
        if (cancelStr != null) {
            builder.setNegativeButton(cancelStr, null);
        }
        builder.show();
    }


    /**
     * 弹出删除对话框
     */
    public static void showDangerDialog(Activity activity, ConfirmCallback confirmCallback) {

        DangerDialog dialog = new DangerDialog(activity, confirmCallback);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
