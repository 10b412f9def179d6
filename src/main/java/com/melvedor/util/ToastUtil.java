/*
 * Shows text toasts through one static Toast. Each new message cancels the one before, so only the
 * latest is visible. All toasts use the application context.
 */
package com.melvedor.util;

import android.view.Gravity;
import android.widget.Toast;

import com.melvedor.MyApp;

public class ToastUtil {
      private static Toast toast;

    /**
     * Shows nothing while LogUtil.isLogEnabled returns false.
     */
    public static void showDebugToast(String msg) {
        if (LogUtil.isLogEnabled()) {
            showBottomToast(msg);
        }
    }

    public static void showToastRes(int res) {
        showToast(MyApp.getContext().getString(res));
    }

    public static void showToast(String msg) {
        showToastAt(msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showBottomToast(String msg) {
        showToastAt(msg, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    public static void showLongToast(String msg) {
        showToastAt(msg, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    /**
     * Despite its name, lengthShort carries whichever duration the caller passes, short or long.
     */
    private static void showToastAt(String msg, int lengthShort, int gravity) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(MyApp.getContext(), msg, lengthShort);
        // The 100px y offset is measured from the gravity edge; with CENTER it moves the toast
        // 100px down from the middle.
        toast.setGravity(gravity, 0, 100);
        toast.show();
    }
}
