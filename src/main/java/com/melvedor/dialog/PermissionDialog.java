/*
 * Asks the user to open the system usage-access settings screen. The open view starts that
 * settings activity, and every click, including the close image, dismisses the dialog. Touches
 * outside the dialog do not cancel it.
 */
package com.melvedor.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvedor.R;
import com.melvedor.dialog.abstracts.BaseDialog;

public class PermissionDialog extends BaseDialog implements View.OnClickListener{
    private Activity mContext;
    private ImageView close;
    private TextView open;
    public PermissionDialog(Context context) {
        super(context);
        // The context must be an `Activity`, or this cast throws; it is used to start the settings
        // screen.
        this.mContext=(Activity)context;
        setContentView(R.layout.dialog_permission);
        initValue();
    }

    private void initValue() {

    }

    @Override
    protected void onViewCreated() {
        close=(ImageView)findViewById(R.id.close);
        close.setOnClickListener(this);
        open=(TextView)findViewById(R.id.open_permiss);
        open.setOnClickListener(this);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.open_permiss:
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                mContext.startActivity(intent);
                break;
        }
        // Runs for every click, so the close image needs no case of its own.
        this.dismiss();
    }
}
