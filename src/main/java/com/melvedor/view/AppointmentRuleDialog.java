package com.melvedor.view;

import android.app.Dialog;
import android.content.Context;

import com.melvedor.R;

/**
 * 预约规则说明弹窗
 */
public class AppointmentRuleDialog extends Dialog {

    public AppointmentRuleDialog(Context context) {
        super(context, R.style.TransparentDialog);
        setContentView(R.layout.dialog_appointment_rule);
        findViewById(R.id.rule_ok).setOnClickListener(v -> dismiss());
    }
}
