// Stand-in for the old WeChat SDK (not served by any registry): a local image to share.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject {
    private String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }
}
