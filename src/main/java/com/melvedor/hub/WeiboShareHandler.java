package com.melvedor.hub;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.melvedor.config.AppId;
import com.melvedor.util.ToastUtil;

/**
 * 未装微博客户端时的分享: 拿到授权(setToken)后把文字和图片发到微博, 授权取消时提示
 */
public class WeiboShareHandler implements WeiboAuthListener {
    private final Activity activity;
    private final Bitmap bitmap;
    private String content;

    public WeiboShareHandler(Activity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToken(Oauth2AccessToken token) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = new TextObject();
        message.textObject.text = content;
        message.imageObject = new ImageObject();
        message.imageObject.setImageObject(bitmap);
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        WeiboShareSDK.createWeiboAPI(activity, AppId.SINAID.getValue()).sendRequest(activity, request);
    }

    @Override
    public void onCancel() {
        ToastUtil.showToast("已取消微博授权");
    }
}
