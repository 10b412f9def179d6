package com.melvedor.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.melvedor.R;
import com.melvedor.model.YugaoBean;
import com.melvedor.util.TimeFormatUtil;

/**
 * 预告任务的预约弹窗
 */
public class AppointmentDialog extends Dialog {

    public interface AppointmentClickListener {
        void onAppointment();
    }

    private AppointmentClickListener appointmentClick;

    public AppointmentDialog(Context context, YugaoBean bean) {
        super(context, R.style.TransparentDialog);
        setContentView(R.layout.dialog_appointment);
        ((TextView) findViewById(R.id.appointment_title)).setText(bean.getKeyword());
        ((TextView) findViewById(R.id.appointment_price)).setText("完成可领" + bean.getPrice() + "元");
        ((TextView) findViewById(R.id.appointment_time)).setText("开始时间：" + TimeFormatUtil.formatDate("MM-dd HH:mm", Long.parseLong(bean.getStart_date()) * 1000));
        ((TextView) findViewById(R.id.appointment_num)).setText("剩" + bean.getLimit_nums() + "份");
        findViewById(R.id.appointment_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.appointment_ok).setOnClickListener(v -> {
            if (appointmentClick != null) appointmentClick.onAppointment();
        });
    }

    public void setAppointmentClick(AppointmentClickListener listener) {
        this.appointmentClick = listener;
    }
}
