package com.melvedor.util.share;

/**
 * 分享所需的一张图片：名称及地址
 */
public class ShareParam {

    final String key;
    final String path;

    public ShareParam(String key, String path) {
        this.key = key;
        this.path = path;
    }
}
