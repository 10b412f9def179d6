package com.melvedor.app;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Application-wide holders, set by tinker.XiaoyuApplicationLike.onCreate.
 */
public class XiaoyuApplication {
    public static Context context;
    public static IWXAPI iwxapi;
}
