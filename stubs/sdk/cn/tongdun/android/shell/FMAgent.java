// Stand-in for the Tongdun SDK (not served by any registry): no risk-control service stands behind it,
// so there is no device "black box" to hand out and onEvent answers null.
package cn.tongdun.android.shell;

import android.content.Context;

import cn.tongdun.android.shell.exception.FMException;

public class FMAgent {
    public static final String ENV_PRODUCTION = "production";

    public static void init(Context context, String env) throws FMException {
        if (context == null) throw new FMException("context is null");
    }

    public static String onEvent(Context context) {
        return null;
    }
}
