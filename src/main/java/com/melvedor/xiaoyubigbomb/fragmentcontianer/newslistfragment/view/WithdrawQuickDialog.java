/*
 * Shows a prompt near the top of the screen with a single continue-withdraw button. If a
 * ContinueWithdrawListener was registered, clicking the button calls it, and the dialog then
 * closes through hideDialog. show displays the dialog and then starts the inherited animation on
 * the root layout.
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

public class WithdrawQuickDialog extends BaseDialog {
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;

    private Context context;
    private ContinueWithdrawListener continueWithDrawListener;

    public WithdrawQuickDialog(@NonNull Activity context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        setOwnerActivity(context);
    }

    public interface ContinueWithdrawListener {
        void onContinue();
    }

    /**
     * Returns this so the listener can be chained after the constructor.
     */
    public WithdrawQuickDialog setCallBack(ContinueWithdrawListener continueWithDrawListener) {
        this.continueWithDrawListener = continueWithDrawListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_withdraw_quick);
        WindowManager.LayoutParams parames = getWindow().getAttributes();
        parames.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        parames.width = ViewGroup.LayoutParams.MATCH_PARENT;
        parames.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // This is a raw-pixel top offset of 180, so its physical size depends on screen density.
        getWindow().getDecorView().setPadding(0, 180, 0, 0);
        getWindow().setAttributes(parames);
        // An outside touch closes the dialog without calling the listener; only continue_withdraw
        // calls it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
        TextView continue_withdraw = findViewById(R.id.continue_withdraw);
        continue_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismissal, and a missing listener only skips the call.
                if (continueWithDrawListener != null) {
                    continueWithDrawListener.onContinue();
                }
                hideDialog();
            }
        });
    }

    /**
     * Dismissal is skipped while the owner Activity is finishing, and also when the dialog is not
     * showing.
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
        // The animation starts after super.show(), which creates the layout on first display.
        super.show();
        animation(500,relativelayout);
    }
}
