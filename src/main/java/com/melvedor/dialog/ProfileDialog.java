package com.melvedor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melvedor.R;
import com.melvedor.dialog.abstracts.BaseDialog;

/** 用户协议: the agreement text of the newbie red packet, closed with its OK button. */
public class ProfileDialog extends BaseDialog {

    public ProfileDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_profile);
    }

    @Override
    protected void onViewCreated() {
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
