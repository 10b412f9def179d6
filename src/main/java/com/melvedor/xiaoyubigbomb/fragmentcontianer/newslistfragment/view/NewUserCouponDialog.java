/*
 * A login prompt for new users, placed near the top of the screen with 150 px of padding, which
 * back press and outside touches cannot close. Button taps go to listeners set through the
 * chainable setmLoginToClick and setmCloseToClick. onViewCreated, the hook overridden from the
 * video-package BaseDialog, wires them up. Only the close button also hides the dialog, so after a
 * login tap the caller decides whether to close it. show() passes 500 and the bound relativelayout
 * to the base animation helper.
 */
package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.melvedor.R;

public class NewUserCouponDialog
        extends com.melvedor.xiaoyubigbomb.fragmentcontianer.videofragment.dialog.BaseDialog {

    private Context context;
    private LoginListener mLoginToClick;
    private CloseListener mCloseToClick;
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;

    public NewUserCouponDialog setmLoginToClick(LoginListener loginToClick) {
        this.mLoginToClick = loginToClick;
        return this;
    }

    public NewUserCouponDialog setmCloseToClick(CloseListener closeToClick) {
        this.mCloseToClick = closeToClick;
        return this;
    }

    public NewUserCouponDialog(@NonNull Activity activity) {
        super(activity, R.style.TransparentDialog);
        this.context     = activity;
        setOwnerActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_user);

        Window                 win    = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.width   = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height  = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.getDecorView().setPadding(0, 150, 0, 0);
        win.setAttributes(params);
        // Back press and outside taps are ignored, so inside the dialog only the close button
        // closes it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onViewCreated() {
        //设置观察点击
        AppCompatTextView loginBtn = (AppCompatTextView) findViewById(R.id.login_btn);
        AppCompatImageView closeBtn = (AppCompatImageView) findViewById(R.id.close_btn);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setmLoginToClick must come first. The dialog
                // stays open afterwards.
                mLoginToClick.onLogin();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before hideDialog, which skips dismissing while the owner
                // activity is finishing.
                mCloseToClick.onClose();
                hideDialog();
            }
        });

    }

    public interface CloseListener {
        void onClose();
    }

    public interface LoginListener {
        void onLogin();
    }

    /**
     * Does nothing if the dialog is not showing, so the close button and callers can both call it.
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
        animation(500,relativelayout);
    }
}
