/*
 * Shows a bottom sheet that asks the user to bind a WeChat account before withdrawing. The sheet
 * shows an avatar loaded from the given URL and has cancel and bind buttons. Each button calls its
 * own listener if one was set and then closes the sheet through hideDialog. The two listeners are
 * registered through overloaded setCallBack methods. show displays the sheet and then starts the
 * inherited animation on the root layout.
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
import com.melvedor.util.imageloader.glide.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class WithdrawBindWechatDialog extends BaseDialog {
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;

    private Context context;
    private String mImgUrl;
    private CancelListener cancelListener;
    private SureListener sureListener;

    public WithdrawBindWechatDialog(@NonNull Activity context, String mImgUrl) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.mImgUrl = mImgUrl;
        setOwnerActivity(context);
    }

    /**
     * The two setCallBack overloads are told apart by parameter type. A bare null argument matches
     * both and does not compile, so a cast is needed to pick one.
     */
    public WithdrawBindWechatDialog setCallBack(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public WithdrawBindWechatDialog setCallBack(SureListener sureListener) {
        this.sureListener = sureListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_withdraw_bind_warrning);
        WindowManager.LayoutParams parames = getWindow().getAttributes();
        parames.gravity = Gravity.BOTTOM;
        parames.width = ViewGroup.LayoutParams.MATCH_PARENT;
        parames.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Window animations are set before the attributes are applied; both take effect when the
        // window is shown.
        getWindow().setWindowAnimations(R.style.share_dialog);
        getWindow().setAttributes(parames);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onViewCreated() {
        TextView cancel = findViewById(R.id.cancel);
        TextView bind = findViewById(R.id.bind);
        CircleImageView wechat_img = findViewById(R.id.wechat_img);
        // The loader receives mImgUrl together with a drawable resource for the avatar view.
        GlideImageLoader.with(wechat_img).load(mImgUrl, R.drawable.wechat_icon);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener is null-checked, so a button with no listener just closes the
                // sheet.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                hideDialog();
            }
        });

        // The bind button calls sureListener, not cancelListener, and then closes the sheet the
        // same way.
        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onSure();
                }
                hideDialog();
            }
        });
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface SureListener {
        void onSure();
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
