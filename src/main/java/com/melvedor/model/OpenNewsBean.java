/*
 * Holds one int flag, is_notice, behind a getter and setter; it reads 0 until set.
 */
package com.melvedor.model;

/**
 * @ClassName: OpenNewsBean
 * @Description:资讯参数
 */
public class OpenNewsBean {
    private int is_notice;

    public int getIs_notice() {
        return is_notice;
    }

    public void setIs_notice(int is_notice) {
        this.is_notice = is_notice;
    }
}
