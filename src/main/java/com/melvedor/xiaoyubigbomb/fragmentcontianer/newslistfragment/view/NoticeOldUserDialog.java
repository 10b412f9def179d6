package com.melvedor.xiaoyubigbomb.fragmentcontianer.newslistfragment.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import com.melvedor.R;

/**
 * 老用户一次性提示弹窗，点“我知道了”关闭
 */
public class NoticeOldUserDialog extends BaseDialog {

    public NoticeOldUserDialog(@NonNull Activity activity) {
        super(activity, R.style.TransparentDialog);
        setOwnerActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice_old_user);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onViewCreated() {
        findViewById(R.id.notice_know_btn).setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        animation(500, (RelativeLayout) findViewById(R.id.relativelayout));
    }
}
