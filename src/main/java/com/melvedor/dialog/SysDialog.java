/*
 * Shows the dialog_sys layout with two buttons: ok dismisses and launches the package named in the
 * literal when it is installed, otherwise it shows a fixed bottom toast; cancel only dismisses.
 */
package com.melvedor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melvedor.R;
import com.melvedor.dialog.abstracts.BaseDialog;
import com.melvedor.util.AppUtil;
import com.melvedor.util.ToastUtil;

public class SysDialog extends BaseDialog {
    private final Context mContext;

    private View ok, cancel;

    public SysDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseDialog.setContentView binds views and then calls onViewCreated, so the lookups there
        // run against this layout.
        setContentView(R.layout.dialog_sys);
    }

    @Override
    protected void onViewCreated() {
        ok = findViewById(R.id.ok);
        cancel = findViewById(R.id.cancel);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Checked before launching so that a missing package gets a message instead of a
                // launch attempt.
                if(AppUtil.isPackageInstalled("com.tencent.mm")){
                    AppUtil.launchApp("com.tencent.mm",mContext);
                }else{
                    ToastUtil.showBottomToast("\u8bf7\u5b89\u88c5\u5fae\u4fe1");
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
