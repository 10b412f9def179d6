/*
 * Shows the loading layout with its spinner visible, then uses two delayed messages on one
 * handler: the first opens LoadingActivity and the second, 700 ms later, kills the current
 * process.
 */
package com.melvedor.activity.protect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.melvedor.R;
import com.melvedor.activity.LoadingActivity;

@Deprecated
public class ProtectActivity extends Activity implements Handler.Callback {
    /**
     * Built during field initialisation on the thread creating the activity (the main thread), so
     * handleMessage runs there.
     */
    private final Handler mHandler = new Handler(Looper.myLooper(), this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        View rotateView = findViewById(R.id.progressBar);
        rotateView.setVisibility(View.VISIBLE);
        // Both delays count from onCreate rather than from each other: message 0 fires at 800 ms
        // and message 1 at 1500 ms.
        mHandler.sendEmptyMessageDelayed(0, 800);
        mHandler.sendEmptyMessageDelayed(1, 1500);
    }

    /**
     * Message 0 opens the loading screen, any other message kills the process.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            Intent i = new Intent(this, LoadingActivity.class);
            startActivity(i);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return true;
    }
}
