// Stand-in for ShareSDK (not served by any registry): name of the WeChat-moments platform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
