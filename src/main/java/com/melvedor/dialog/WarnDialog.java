/*
 * Reuses the dialog_sys layout as a one-button notice: the cancel button is hidden, the ok button
 * gets fixed text, and the message shows the given text or a fixed default. Confirming dismisses
 * the dialog, notifies the callback and finishes the host activity unless it is MainActivity.
 */
package com.melvedor.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvedor.R;
import com.melvedor.xiaoyubigbomb.main.MainActivity;
import com.melvedor.mvp.ui.widget.ConfirmCallback;
import com.melvedor.dialog.abstracts.BaseDialog;

public class WarnDialog extends BaseDialog {
    private final Activity mActivity;

    private TextView ok, cancel, message;

    /**
     * May be null; both click handlers check it before calling it.
     */
    private ConfirmCallback callback;

    private String mMessage;

    public WarnDialog(Activity activity, ConfirmCallback callback, String message) {
        super(activity);
        mActivity = activity;
        this.callback = callback;
        this.mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sys);
    }

    @Override
    protected void onViewCreated() {
        ok = (TextView) findViewById(R.id.ok);
        ok.setText("\u6211\u77e5\u9053\u4e86");
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        message = (TextView) findViewById(R.id.warn_message);
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // fixed default message.
        if(TextUtils.isEmpty(mMessage)){
            message.setText("\u4efb\u52a1\u5df2\u6682\u505c\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u4efb\u52a1");
        }else{
            message.setText(mMessage);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
                // Finishing is skipped for MainActivity, so a notice over the main screen closes
                // only itself; any other host is closed after the callback has run.
                if (mActivity != null && !(mActivity instanceof MainActivity)) {
                    mActivity.finish();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
