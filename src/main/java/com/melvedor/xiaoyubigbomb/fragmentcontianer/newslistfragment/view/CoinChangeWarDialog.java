/*
 * A coin-change notice dialog near the top of the screen, with two buttons that forward taps to
 * listeners set through the chainable toClose and toJump. It extends the video-package BaseDialog:
 * it overrides that class's onViewCreated hook to wire the buttons, and when shown it calls that
 * class's animation helper on the bound linearlayout. Neither button dismisses the dialog. A tap
 * outside does, and callers can use hideDialog.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.melvedor.R;

public class CoinChangeWarDialog
        extends com.melvedor.xiaoyubigbomb.fragmentcontianer.videofragment.dialog.BaseDialog {

    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    private Context context;
    private CloseListener mCloseCallBack;
    private JumpListener mTojumpClick;

    /**
     * Returns this for chaining. Set it before the to_intent button is tapped, because the click
     * calls it without a null check.
     */
    public CoinChangeWarDialog toJump(JumpListener toJumpClick) {
        this.mTojumpClick = toJumpClick;
        return this;
    }

    public CoinChangeWarDialog toClose(CloseListener closeCallBack) {
        this.mCloseCallBack = closeCallBack;
        return this;
    }

    public CoinChangeWarDialog(@NonNull Activity activity) {
        super(activity, R.style.TransparentDialog);
        this.context     = activity;
        setOwnerActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coin_change_info);

        Window                 win    = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.width   = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height  = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The 200 is pixels of padding on the decor view, which places the dialog below the top of
        // the screen.
        win.getDecorView().setPadding(0, 200, 0, 0);
        win.setAttributes(params);
        // setCancelable is left at the Dialog default, so back press also cancels.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
        //设置观察点击
        AppCompatTextView iKnowBtn   = (AppCompatTextView) findViewById(R.id.i_know_btn);
        AppCompatTextView toIntent   = (AppCompatTextView) findViewById(R.id.to_intent);

        iKnowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the close listener; the dialog stays open unless that listener
                // dismisses it.
                mCloseCallBack.onClose();
            }
        });

        toIntent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTojumpClick.onJump();
            }
        });
    }
    public interface CloseListener {
        void onClose();
    }

    public interface JumpListener {
        void onJump();
    }

    /**
     * Returns early while the owner activity is finishing, and dismisses only a dialog that is
     * showing.
     */
    public void hideDialog() {
        //判断该Activity是否已经被销毁
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if(isShowing()){
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        animation(500,linearlayout);
    }
}
