/*
 * Holds withdrawal page data: a balance, several Strings, an int hide flag and a list of Strings,
 * each behind a plain getter and setter with no checks.
 */
package com.melvedor.model;

import java.util.List;

public class WithdrawBean {

    /**
     * The balance is a String, so any arithmetic needs parsing by the caller.
     */
    private String banlance;
    private String wechat_img;
    private String one_wechat;
    private String drawname;
    private int hide_one_wechat;
    /**
     * The list is kept by reference and is null until set.
     */
    private List<String> wetchat_level;

    public String getBanlance() {
        return banlance;
    }

    public void setBanlance(String banlance) {
        this.banlance = banlance;
    }

    public String getWechat_img() {
        return wechat_img;
    }

    public void setWechat_img(String wechat_img) {
        this.wechat_img = wechat_img;
    }

    public String getOne_wechat() {
        return one_wechat;
    }

    public void setOne_wechat(String one_wechat) {
        this.one_wechat = one_wechat;
    }

    public String getDrawname() {
        return drawname;
    }

    public void setDrawname(String drawname) {
        this.drawname = drawname;
    }

    public int getHide_one_wechat() {
        return hide_one_wechat;
    }

    public void setHide_one_wechat(int hide_one_wechat) {
        this.hide_one_wechat = hide_one_wechat;
    }

    public List<String> getWetchat_level() {
        return wetchat_level;
    }

    public void setWetchat_level(List<String> wetchat_level) {
        this.wetchat_level = wetchat_level;
    }
}
