/*
 * Holds a single int share count behind a getter and setter; it reads 0 until set.
 */
package com.melvedor.model;

/**
 * @ClassName: NewsShareAwardBean
 * @Description:分享领取红包
 */
public class NewsShareAwardBean {
    private int share_count;

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }
}
