// Stand-in for PictureSelector 2.x (not served by any registry): base screen with the pick options and a wait dialog.
package com.luck.picture.lib;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureBaseActivity extends FragmentActivity {
    protected Context mContext;
    protected PictureSelectionConfig config;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        config = PictureSelectionConfig.getInstance();
    }

    protected void showPleaseDialog() {
        if (!isFinishing() && dialog == null) dialog = ProgressDialog.show(this, null, "请稍候...");
    }

    protected void closeActivity() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        finish();
    }

    /** Returns the chosen media to the caller, read there by PictureSelector.obtainMultipleResult. */
    protected void onResult(List<LocalMedia> images) {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PictureSelector.EXTRA_RESULT, new ArrayList<>(images)));
        closeActivity();
    }
}
