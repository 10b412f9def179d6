package com.melvedor.xiaoyubigbomb.common;

import android.content.Context;
import android.content.Intent;

/**
 * 把本应用带回前台
 */
public class AppJumper {

    public static void jump(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }
}
