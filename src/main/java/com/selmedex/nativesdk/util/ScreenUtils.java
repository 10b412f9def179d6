package com.selmedex.nativesdk.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen width and dp conversion used to size the ad views.
 */
public class ScreenUtils {
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /** The width for an Activity's window; any other Context falls back to its display metrics. */
    public static int getScreenWidth(Context context) {
        return context instanceof Activity ? getScreenWidth((Activity) context)
                : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
