package com.melvedor.xiaoyubigbomb.shopping.view;

import android.content.Context;

/**
 * 滚动距离的单位换算
 */
public class ScrollUtils {

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
