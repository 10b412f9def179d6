// Stand-in for the old WeChat SDK (not served by any registry): the WeChat API handle.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    boolean registerApp(String appId);
    boolean sendReq(SendMessageToWX.Req req);
}
