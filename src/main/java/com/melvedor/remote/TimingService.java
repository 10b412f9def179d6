/*
 * Bound service that keeps the TaskBean passed as the serializable extra named task when a client
 * binds, and returns a Binder subclass that exposes no methods. Only onBind reads the intent; the
 * other lifecycle methods log or defer to the base class.
 */
package com.melvedor.remote;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.melvedor.model.TaskBean;
import com.melvedor.util.LogUtil;

public class TimingService extends Service {

    private static final String TAG = TimingService.class.getCanonicalName();
    private TimingBinder binder = new TimingBinder();


    private TaskBean mTask = null;
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.debug("TimingService oncreate");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.debug(TAG+" onBind()");
        // Holds null if the binding intent carries no task extra; a different serializable type
        // under that key fails the cast.
        mTask = (TaskBean) intent.getSerializableExtra("task");
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    class TimingBinder extends Binder{

    }
}
