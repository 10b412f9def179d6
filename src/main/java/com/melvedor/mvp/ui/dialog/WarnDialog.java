/*
 * Reuses the confirm/cancel layout as a one-button notice: the cancel view is hidden and the ok
 * text is replaced. Confirm closes the dialog and notifies the optional callback. It then finishes
 * the host activity unless that activity is MainActivity.
 */
package com.melvedor.mvp.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvedor.R;
import com.melvedor.mvp.ui.dialog.abstracts.BaseDialog;
import com.melvedor.mvp.ui.widget.ConfirmCallback;
import com.melvedor.xiaoyubigbomb.main.MainActivity;

public class WarnDialog extends BaseDialog {

    private final Activity mActivity;
    private ConfirmCallback callback;
    private TextView ok;
    private TextView message;
    private String mMessage;
    private TextView cancel;

    public WarnDialog(Activity activity, ConfirmCallback callback,String message) {
        super(activity);
        mActivity = activity;
        this.callback = callback;
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sys);
    }

    @Override
    protected void onViewCreated() {
        ok = (TextView) findViewById(R.id.ok);
        // The fixed confirm label replaces whatever text the shared layout gives the ok view.
        ok.setText("我知道了");
        cancel = (TextView)findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        message = (TextView) findViewById(R.id.warn_message);
        // A null or empty message falls back to a fixed default text.
        if(TextUtils.isEmpty(mMessage)){
            message.setText("试玩已暂停，去看看其他的吧");
        }else{
            message.setText(mMessage);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is dismiss, then the callback, then finishing the activity, so the
                // callback still runs while the activity is alive.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
                // MainActivity is never finished here, so the app stays on it. Any other non-null
                // host activity closes after the callback.
                if(mActivity!=null&&!(mActivity instanceof MainActivity)){
                    mActivity.finish();
                }
            }
        });
        // Cancel dismisses the dialog and reports onCancel without finishing the activity.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(callback!=null){
                    callback.onCancel();
                }
            }
        });
    }
}
