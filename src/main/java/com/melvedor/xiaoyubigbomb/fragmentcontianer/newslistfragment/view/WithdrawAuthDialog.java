/*
 * Shows a withdrawal notice near the top of the screen, built from a WXBindInfo. onViewCreated
 * uses the bean's stop and need_identify flags to choose the message, the button label and the
 * type code. The button's click listener reads that type code later. Only type 3 calls the
 * registered WithdrawAuthCallback. Every click then closes the dialog through hideDialog, and show
 * starts the inherited animation after displaying.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvedor.R;
import com.melvedor.model.WXBindInfo;

public class WithdrawAuthDialog extends BaseDialog {
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;

    private Context context;
    private WXBindInfo mBean;
    private WithdrawAuthCallback clickBtnListener;
    private int type; //1表示禁用提现，2 表示仅提示，3 表示前往实名认证

    public WithdrawAuthDialog(@NonNull Activity context, WXBindInfo mBean) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.mBean = mBean;
        setOwnerActivity(context);
    }

    public interface WithdrawAuthCallback {
        void onAuth();
    }

    /**
     * Returns this for chaining; when it is never called, the button just closes the dialog.
     */
    public WithdrawAuthDialog setCallBack(WithdrawAuthCallback clickBtnListener) {
        this.clickBtnListener = clickBtnListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_to_auth);
        WindowManager.LayoutParams parames = getWindow().getAttributes();
        parames.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        parames.width = ViewGroup.LayoutParams.MATCH_PARENT;
        parames.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 180, 0, 0);
        getWindow().setAttributes(parames);
        // Outside touches close the dialog, and setCancelable is left at the Dialog default.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
        TextView content = findViewById(R.id.content);
        TextView info_text = findViewById(R.id.info_text);

        // The stop flag wins: when it is 1, need_identify is never read.
        if (mBean.getStop() == 1) { //禁用提现
            content.setText(mBean.getStop_desc());
            info_text.setText("我知道了");
            type = 1;
        } else { //未禁用提现
            content.setText(mBean.getIdentify_desc());
            if (mBean.getNeed_identify() == 1) {
                info_text.setText("我知道了");
                type = 2;
            } else if (mBean.getNeed_identify() == 2) {
                info_text.setText("前往实名认证");
                type = 3;
            }
        }

        info_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads type when the user clicks, so it always sees the value set in
                // onViewCreated.
                if (clickBtnListener != null && type == 3) {
                    clickBtnListener.onAuth();
                }
                hideDialog();
            }
        });
    }

    public void hideDialog() {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        animation(500, relativelayout);
    }
}
