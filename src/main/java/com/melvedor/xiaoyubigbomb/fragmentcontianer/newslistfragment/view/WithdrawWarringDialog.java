/*
 * Shows a popup pinned near the top of the screen with a cancel and a bind button and no data of
 * its own. Each button calls its own listener, set through one of the two setCallBack overloads,
 * and then closes the popup through hideDialog.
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

public class WithdrawWarringDialog extends BaseDialog {


    private Context context;

    /**
     * The Activity is both the owner and the context that hideDialog checks for finishing.
     */
    public WithdrawWarringDialog(@NonNull Activity context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        setOwnerActivity(context);
    }

    private CancelListener cancelListener;
    public interface CancelListener {
        void onConfirm();
    }

    public WithdrawWarringDialog setCallBack(CancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    private BindListener bindListener;
    public interface BindListener {
        void onConfirm();
    }

    /**
     * The overload is chosen by the listener's static type. Both interfaces have the same no-arg
     * onConfirm, so a lambda would match both and callers must pass a typed listener. Each
     * overload returns this for chaining.
     */
    public WithdrawWarringDialog setCallBack(BindListener listener) {
        this.bindListener = listener;
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_withdraw_warrning);
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

        p.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL; // 设置弹出位置
        p.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽度填满全屏
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度自适应content内容高度
        getWindow().getDecorView().setPadding(0, 180, 0, 0); // 设置弹出时顶部的距离
        getWindow().setAttributes(p); // 设置生效
        // A touch outside closes the popup without calling cancelListener, so the caller's cancel
        // logic runs only from the cancel button.
        setCanceledOnTouchOutside(true);  // 触摸外部可以关闭弹出

    }

    @Override
    protected void onViewCreated() {
        TextView tv_cancel = findViewById(R.id.cancel);
        TextView tv_bind = findViewById(R.id.bind);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onConfirm();
                }
                hideDialog();
            }
        });

        tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bindListener != null) {
                    bindListener.onConfirm();
                }
                hideDialog();
            }
        });

    }


    /**
     * Skips dismissal while the owning Activity is finishing; otherwise it dismisses only a
     * showing dialog, so a second call does nothing.
     */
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
        // relativelayout is filled only by WithdrawWarringDialog_ViewBinding, so it is null here
        // if that binding has not run.
        animation(500,relativelayout);
    }
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;
}
