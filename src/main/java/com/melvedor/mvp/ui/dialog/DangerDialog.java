/*
 * Shows a fixed layout with a single confirm view. Tapping it closes the dialog and then notifies
 * the optional ConfirmCallback.
 */
package com.melvedor.mvp.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvedor.R;
import com.melvedor.mvp.ui.dialog.abstracts.BaseDialog;
import com.melvedor.mvp.ui.widget.ConfirmCallback;

public class DangerDialog extends BaseDialog {

    private final Activity mActivity;
    private ConfirmCallback callback;
    private TextView ok;

    public DangerDialog(Activity activity, ConfirmCallback callback) {
        super(activity);
        mActivity = activity;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated looks up R.id.ok in this layout, so the lookup only succeeds after this
        // call.
        setContentView(R.layout.dialog_danger);
    }

    @Override
    protected void onViewCreated() {
        ok = (TextView) findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the callback runs after the dialog has already closed.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }
}
