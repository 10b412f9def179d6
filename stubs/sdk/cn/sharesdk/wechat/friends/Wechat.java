// Stand-in for ShareSDK (not served by any registry): name of the WeChat-friends platform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
