// Stand-in for the Weibo SDK v3 (not served by any registry): the message of a share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
