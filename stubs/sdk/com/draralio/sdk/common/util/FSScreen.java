// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): screen width in pixels.
package com.draralio.sdk.common.util;

import android.content.Context;

public class FSScreen {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
