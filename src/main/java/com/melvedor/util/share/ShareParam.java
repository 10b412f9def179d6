package com.melvedor.util.share;

/**
 * 分享所需的一项图片素材: 名称与地址
 */
public class ShareParam {
    final String name;
    final String url;

    public ShareParam(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
