package com.melvedor.mvp.ui.widget;

import com.melvedor.app.XiaoyuApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信分享
 */
public class BitmapUtils {

    public static boolean isWeChatInstalled() {
        return XiaoyuApplication.iwxapi != null && XiaoyuApplication.iwxapi.isWXAppInstalled();
    }

    /**
     * 分享网页到微信, scene 1 为朋友圈, 其他为好友
     */
    public static boolean shareToWeChat(String platform, String url, String text, IWXAPI api, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = text;
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = platform + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
