/*
 * Shows a full-screen promotion for one Extension passed in the launching intent under
 * "extension", and closes at once if that extra is missing. onCreate saves the open time, shows
 * the local picture and labels the action button by type. An idle handler then resizes the image
 * to fit the screen width. The back key is swallowed, so the user can leave only through the
 * install or ignore button, and each button logs an analytics event in onClick.
 */
package com.melvedor.activity;

import android.app.Activity;
import com.melvedor.util.CommonUtils;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.melvedor.R;
import com.melvedor.api.DeviceHelper;
import com.melvedor.model.Extension;
import com.melvedor.util.AppUtil;
import com.melvedor.util.BitmapUtils;
import com.melvedor.util.ImageLoaderUtil;
import com.melvedor.util.ScreenUtil;

import java.io.File;

public class ExtensionActivity extends Activity implements View.OnClickListener {
    /**
     * Set once in onCreate from the intent; when it stays null the activity finishes.
     */
    private Extension infor = null;
    private TextView install;
    private TextView ignore;
    private ImageView mImage;
    private View mBtns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension);
        // The timestamp is written before the extra is checked, so it is updated even when the
        // screen closes right away.
        DeviceHelper.getPreferences().edit().putLong("app_extensions_time_", System.currentTimeMillis()).apply();
        if (getIntent() != null && getIntent().hasExtra("extension"))
            infor = (Extension) getIntent().getSerializableExtra("extension");

        if (infor == null) {
            finish();
        } else {
            mBtns = findViewById(R.id.extension_btns);
            mImage = (ImageView) findViewById(R.id.extension_image);
            install = (TextView) findViewById(R.id.install);
            ignore = (TextView) findViewById(R.id.ignore);

            install.setOnClickListener(this);
            ignore.setOnClickListener(this);
            final File picFile = new File(infor.getPicPath());
            ImageLoader.getInstance().displayImage("file://" + picFile.getAbsolutePath(), mImage, ImageLoaderUtil.getDisplayOptions(0, false));
            // Types 1 and 2 each get their own button label; any other type keeps the label from
            // the layout.
            if (infor.getType() == 1)
                install.setText("立即下载");
            else if (infor.getType() == 2)
                install.setText("马上抢");
            // Runs once the main queue is idle, after the first layout pass; returning false
            // removes the handler, so the sizing happens only once.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    Point attr = BitmapUtils.getImageSize(picFile.getPath());
                    Point size = new Point();
                    // The width is the screen width minus a 30dp margin on each side, and the
                    // height keeps the picture's aspect ratio. For example, a 1080px screen where
                    // 30dp is 90px gives a 900px width, and a 600x400 picture scales by 1.5 to
                    // 600px high.
                    int width = ScreenUtil.getScreenWidth() - 2 * CommonUtils.dp2px(ExtensionActivity.this, 30.0F);
                    size.x = width;
                    double raido = width * 1.0 / attr.x;
                    size.y = (int) (raido * attr.y);

                    LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) mImage.getLayoutParams();
                    lparams.width = size.x;
                    lparams.height = size.y;
                    mImage.setLayoutParams(lparams);
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // For types 1 and 2 the download URL is opened through AppUtil.openUrl and the screen
        // closes. For any other type the screen stays open, yet the download event below is still
        // logged.
        case R.id.install:
            if (infor == null)
                finish();
            else if (infor.getType() == 1) {
                AppUtil.openUrl(this, infor.getDownUrl());
                finish();
            } else if (infor.getType() == 2) {
                AppUtil.openUrl(this, infor.getDownUrl());
                finish();
            }
            MobclickAgent.onEvent(this, "back_flow_download");
            break;
        case R.id.ignore:
            MobclickAgent.onEvent(this, "back_flow_ignore");
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen can be dismissed only with the
        // ignore or install button.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }
}
