// Stand-in for the old WeChat SDK (not served by any registry): a web page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    private final String webpageUrl;

    public WXWebpageObject(String url) {
        webpageUrl = url;
    }
}
