/*
 * Shows the `dialog_danger` layout with one confirm view. Tapping it dismisses the dialog and then
 * runs the `ConfirmCallback` passed to the constructor, if one was given. The layout is set in
 * `onCreate`, and the confirm view is looked up and wired in `onViewCreated`.
 */
package com.melvedor.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvedor.R;
import com.melvedor.mvp.ui.widget.ConfirmCallback;
import com.melvedor.dialog.abstracts.BaseDialog;

public class DangerDialog extends BaseDialog {

    private final Activity mActivity;
    private ConfirmCallback callback;
    private TextView ok;

    public DangerDialog(Activity mActivity, ConfirmCallback callback) {
        super(mActivity);
        this.mActivity = mActivity;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_danger);
    }

    @Override
    protected void onViewCreated() {
        ok = (TextView) findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs; with a null callback, the tap
                // only closes the dialog.
                DangerDialog.this.dismiss();
                if(DangerDialog.this.callback!=null){
                    DangerDialog.this.callback.onConfirm();
                }
            }
        });
    }
}
