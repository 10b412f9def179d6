/*
 * Holds a notice with a title, a message, a Notice_btn carrying left and right button texts, and
 * an int wechat_type, all behind plain accessors.
 */
package com.melvedor.model;

public class WithdrawEntity {

    private String notice_title;
    private String notice_msg;
    private Notice_btn notice_btn;
    /**
     * Reads 0 until set; no code here defines its values.
     */
    private int wechat_type;

    public String getNotice_title() {
        return notice_title;
    }

    public void setNotice_title(String notice_title) {
        this.notice_title = notice_title;
    }

    public String getNotice_msg() {
        return notice_msg;
    }

    public void setNotice_msg(String notice_msg) {
        this.notice_msg = notice_msg;
    }

    public Notice_btn getNotice_btn() {

        return notice_btn;
    }

    public void setNotice_btn(Notice_btn notice_btn) {
        this.notice_btn = notice_btn;
    }

    public int getWechat_type() {
        return wechat_type;
    }

    public void setWechat_type(int wechat_type) {
        this.wechat_type = wechat_type;
    }

    /**
     * Non-static inner class, so building one in code needs an enclosing WithdrawEntity instance.
     */
    public class Notice_btn {

        /**
         * These fields are public as well as having accessors, so code can change them directly
         * without going through the setters.
         */
        public String txt_left;
        public String txt_right;

        public String getTxt_left() {
            return txt_left;
        }

        public void setTxt_left(String txt_left) {
            this.txt_left = txt_left;
        }

        public String getTxt_right() {
            return txt_right;
        }

        public void setTxt_right(String txt_right) {
            this.txt_right = txt_right;
        }
    }
}
