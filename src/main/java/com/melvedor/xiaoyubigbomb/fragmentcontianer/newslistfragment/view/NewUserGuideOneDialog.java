package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.widget.RelativeLayout;

import com.melvedor.R;
import com.melvedor.model.NewHomeBean;

/**
 * 新人/回归用户红包引导弹窗：type 1 为回归用户（显示回归金币），其余为新用户（显示新人红包金额）
 */
public class NewUserGuideOneDialog
        extends com.melvedor.xiaoyubigbomb.fragmentcontianer.videofragment.dialog.BaseDialog {
    private int mType;
    private NewHomeBean mBean;
    private ToClickListener mClickTo;
    private CloseClickListener mClickClose;

    public NewUserGuideOneDialog(@NonNull Activity activity, int type, NewHomeBean bean) {
        super(activity, R.style.TransparentDialog);
        this.mType = type;
        this.mBean = bean;
        setOwnerActivity(activity);
    }

    public NewUserGuideOneDialog setClickTo(ToClickListener clickTo) {
        this.mClickTo = clickTo;
        return this;
    }

    public NewUserGuideOneDialog setClickClose(CloseClickListener clickClose) {
        this.mClickClose = clickClose;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_guide_one);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onViewCreated() {
        AppCompatTextView title = (AppCompatTextView) findViewById(R.id.guide_title);
        AppCompatTextView award = (AppCompatTextView) findViewById(R.id.guide_award);
        if (mType == 1) {
            title.setText("欢迎回来，回归奖励已到账");
            award.setText(mBean.getUser_back_coin() + "金币");
        } else {
            title.setText("新人红包已到账");
            award.setText(mBean.getAward_new_user_money() + "元");
        }
        findViewById(R.id.to_btn).setOnClickListener(v -> {
            dismiss();
            if (mClickTo != null) mClickTo.onClickTo();
        });
        findViewById(R.id.close_btn).setOnClickListener(v -> {
            dismiss();
            if (mClickClose != null) mClickClose.onClickClose();
        });
    }

    @Override
    public void show() {
        super.show();
        animation(500, (RelativeLayout) findViewById(R.id.relativelayout));
    }

    public interface ToClickListener {
        void onClickTo();
    }

    public interface CloseClickListener {
        void onClickClose();
    }
}
