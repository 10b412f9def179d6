/*
 * Shows a popup pinned near the top of the screen after a withdrawal, with the amount, the account
 * and two buttons. The caller builds it with the Activity, amount and account name, sets either or
 * both listeners through the setCallBack overloads, then calls show. Each button runs its own
 * listener, if one is set, and then closes the popup through hideDialog.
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

public class WithdrawResultDialog extends BaseDialog {


    private Context context;
    private int mMoney;
    private String mAccontName;

    /**
     * The Activity is both the dialog's owner and the context that hideDialog checks for
     * finishing; money and accontName are only read when the views are filled.
     */
    public WithdrawResultDialog(@NonNull Activity context,int money,String accontName) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.mMoney = money;
        this.mAccontName = accontName;
        setOwnerActivity(context);
    }

    private ContinueWithdrawListener continueWithdrawListener;
    public interface ContinueWithdrawListener {
        void onConfirm();
    }

    public WithdrawResultDialog setCallBack(ContinueWithdrawListener listener) {
        this.continueWithdrawListener = listener;
        return this;
    }

    private ContinueGetListener continueGetListener;
    public interface ContinueGetListener {
        void onConfirm();
    }

    /**
     * The overload is picked by the listener's static type. Both interfaces declare the same
     * no-arg onConfirm, so a lambda would fit either one and callers must pass a typed listener.
     * Each overload returns this for chaining.
     */
    public WithdrawResultDialog setCallBack(ContinueGetListener listener) {
        this.continueGetListener = listener;
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_withdraw_result);
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

        p.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL; // 设置弹出位置
        p.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽度填满全屏
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度自适应content内容高度
        // Padding is in raw pixels, so the 180 offset from the top looks smaller on denser
        // screens.
        getWindow().getDecorView().setPadding(0, 180, 0, 0); // 设置弹出时顶部的距离
        getWindow().setAttributes(p); // 设置生效
        setCanceledOnTouchOutside(true);  // 触摸外部可以关闭弹出

    }

    @Override
    protected void onViewCreated() {
        TextView money = findViewById(R.id.money);
        TextView accountName = findViewById(R.id.account);
        TextView time = findViewById(R.id.time);
        TextView withdraw = findViewById(R.id.continue_withdraw);
        TextView get = findViewById(R.id.continue_get);
        // The amount is an int with no decimal formatting, so a money of 50 shows as 提现金额: 50元.
        money.setText("提现金额: "+mMoney+"元");
        accountName.setText("提现账号: "+mAccontName);
        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (continueWithdrawListener != null) {
                    continueWithdrawListener.onConfirm();
                }
                hideDialog();
            }
        });

        get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (continueGetListener != null) {
                    continueGetListener.onConfirm();
                }
                hideDialog();
            }
        });

    }


    /**
     * Returns without dismissing while the owning Activity is finishing; otherwise it dismisses
     * only if the dialog is showing, so a second call does nothing.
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
        // relativelayout is set only by WithdrawResultDialog_ViewBinding, so it is still null here
        // if that binding has not run.
        animation(500,relativelayout);
    }
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;
}
