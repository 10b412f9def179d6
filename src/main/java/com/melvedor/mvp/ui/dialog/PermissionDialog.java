/*
 * Offers to open the system usage-access settings screen. The constructor sets the layout
 * directly, and both controls route to onClick. onClick opens the settings for the open control on
 * API 21 and later, then dismisses the dialog after either control is tapped.
 */
package com.melvedor.mvp.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvedor.R;
import com.melvedor.mvp.ui.dialog.abstracts.BaseDialog;

public class PermissionDialog extends BaseDialog implements View.OnClickListener {

    private Activity mContext;
    private ImageView close;
    private TextView open;

    public PermissionDialog(Context context) {
        super(context);

        // The cast needs an Activity context; any other Context throws ClassCastException at
        // construction.
        mContext = (Activity) context;
        setContentView(R.layout.dialog_permission);
        initValue();
    }
    @Override
    protected void onViewCreated() {
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);

        open = (TextView)findViewById(R.id.open_permiss);
        open.setOnClickListener(this);

        //点击外围不关闭
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                break;
            case R.id.open_permiss:
                Intent intent=null;
                // The usage-access settings action is used only from API 21 (LOLLIPOP). Below
                // that, the intent stays null and nothing is launched, but the dialog still
                // closes.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
                    intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                }
                if (intent != null) {
                    mContext.startActivity(intent);
                }
                break;
        }
        // Runs after every click, including the close icon, whose case does nothing else.
        dismiss();
    }

    private void initValue() {


    }


}
