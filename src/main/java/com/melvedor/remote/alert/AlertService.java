/*
 * Started service that shows the layout_msg view as a system-alert overlay window for as long as
 * the service lives. onCreate inflates the view and adds it to the WindowManager, and onDestroy
 * removes it again. Binding is refused by returning null.
 */
package com.melvedor.remote.alert;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.melvedor.R;

public class AlertService extends Service {

    private View content;

    public AlertService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WindowManager manager= (WindowManager)getSystemService(WINDOW_SERVICE);
        // Inflated with no parent, so the window parameters, not the root's own layout attributes,
        // decide its size.
        content= LayoutInflater.from(this).inflate(R.layout.layout_msg,null);
        WindowManager.LayoutParams params=new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        manager.addView(content,params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (content!=null)
        {
            WindowManager manager= (WindowManager)getSystemService(WINDOW_SERVICE);
            manager.removeView(content);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
