/*
 * Shows a notice popup pinned near the top of the screen, with its message and both button labels
 * taken from a WithdrawEntity. The left button only closes it. The right button runs the listener
 * set through setCallBack, if any, and then closes it.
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
import com.melvedor.model.WithdrawEntity;

public class WithdrawTakenDialog extends BaseDialog {


    private Context context;
    private WithdrawEntity mEntity;

    /**
     * The Activity is both the owner and the context that hideDialog checks for finishing.
     */
    public WithdrawTakenDialog(@NonNull Activity context, WithdrawEntity entity) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.mEntity = entity;
        setOwnerActivity(context);
    }

    private ClickRightListener clickRightListener;
    public interface ClickRightListener {
        void onConfirm();
    }

    public WithdrawTakenDialog setCallBack(ClickRightListener listener) {
        this.clickRightListener = listener;
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_withdraw_taken);
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

        p.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL; // 设置弹出位置
        p.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽度填满全屏
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度自适应content内容高度
        // Raw-pixel padding, so the 180 offset from the top changes with screen density.
        getWindow().getDecorView().setPadding(0, 180, 0, 0); // 设置弹出时顶部的距离
        getWindow().setAttributes(p); // 设置生效
        setCanceledOnTouchOutside(true);  // 触摸外部可以关闭弹出

    }

    @Override
    protected void onViewCreated() {
        TextView tv_content = findViewById(R.id.content);
        TextView leftBtn = findViewById(R.id.left_btn);
        TextView rightBtn = findViewById(R.id.right_btn);
        // mEntity and its notice_btn must be non-null by now, since both are read without checks.
        // txt_left labels the left button and txt_right the right one.
        tv_content.setText(mEntity.getNotice_msg());
        leftBtn.setText(mEntity.getNotice_btn().txt_left);
        rightBtn.setText(mEntity.getNotice_btn().txt_right);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickRightListener != null) {
                    clickRightListener.onConfirm();
                }
                hideDialog();
            }
        });

    }


    /**
     * Does nothing while the owning Activity is finishing; otherwise it dismisses only a dialog
     * that is showing, so repeated clicks close it once.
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
        // relativelayout comes from WithdrawTakenDialog_ViewBinding, so it is null here unless
        // that binding has already run.
        animation(500,relativelayout);
    }
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;
}
