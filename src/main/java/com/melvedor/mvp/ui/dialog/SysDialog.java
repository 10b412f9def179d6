/*
 * Asks the user to switch to the app with package com.tencent.mm. Confirm dismisses the dialog and
 * launches that app if it is installed, and otherwise shows a toast asking for it to be installed.
 * Cancel only dismisses.
 */
package com.melvedor.mvp.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melvedor.R;
import com.melvedor.mvp.ui.dialog.abstracts.BaseDialog;
import com.melvedor.util.AppUtil;
import com.melvedor.util.ToastUtil;

public class SysDialog extends BaseDialog {

    /**
     * Kept for launchApp, which starts the other app from this context.
     */
    private final Context mContext;
    private View ok;
    private View cancel;

    public SysDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WarnDialog uses the same layout and changes its buttons.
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
                // Installation is checked first, so launchApp is called only for an installed
                // package.
                if (AppUtil.isPackageInstalled("com.tencent.mm")) {
                    AppUtil.launchApp("com.tencent.mm",mContext);
                } else {
                    ToastUtil.showBottomToast("请安装微信");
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
