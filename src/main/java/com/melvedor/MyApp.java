package com.melvedor;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.melvedor.tinker.XiaoyuApplicationLike;
import com.melvedor.util.UserSession;

/**
 * Base of the manifest's application (tinker.XiaoyuApplication), so getApplicationContext() can be
 * cast to it.
 */
public abstract class MyApp extends TinkerApplication {
    /**
     * Local broadcast sent by Logout; the old BaseActionBarActivity listens for it.
     */
    public static final String LOGOUT = "com.melvedor.LOGOUT";
    /**
     * Device key of the Shumeng SDK, which is not part of this app; while null, LoginFragment skips
     * the Shumeng report.
     */
    public String SHUMENG_KEY;

    protected MyApp(int tinkerFlags, String delegateClassName, String loaderClassName, boolean tinkerLoadVerifyFlag) {
        super(tinkerFlags, delegateClassName, loaderClassName, tinkerLoadVerifyFlag);
    }

    public static Context getContext() {
        return XiaoyuApplicationLike.getContext();
    }

    public static void Logout(Context context) {
        UserSession.logoutAndUnbindPush();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(LOGOUT));
    }
}
