/*
 * Holds one home payload: balance and coin figures, several flags, and three lists of banners,
 * action entries and scroll items, with the last two types nested here. The class and both nested
 * classes implement Serializable, so the object can be written with Java serialization provided
 * BannerBean is serializable too. Accessors only store and return values; nothing is computed.
 */
package com.melvedor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewHomeBean implements Serializable {
    /**
     * balance is a String, unlike coin and add_coin, which are ints, so no arithmetic is done on
     * it here.
     */
    private String balance;
    /**
     * is_login and newest_tip are booleans, while flags such as hide_banlance, is_sign, is_pop and
     * is_back are ints that can hold values other than 0 and 1.
     */
    private boolean is_login;
    private int add_coin;
    private String add_up;
    private boolean newest_tip;
    private int hide_banlance;// 是否隐藏余额
    private int is_sign;
    /**
     * A float, while new_user_money and invite_relative_money are ints, so a fractional amount
     * such as 0.5 can be held here but not in those fields.
     */
    private float award_new_user_money;
    private int is_pop;
    private ArrayList<BannerBean> banner;
    /**
     * Exposed as getActionBeans and setActionBeans rather than through accessors named after the
     * field.
     */
    private ArrayList<ActionBean> action;
    private ArrayList<ScrollDate> scroll_datas;
    private int new_user_money;
    private int invite_relative_money;
    private String avatar;
    private int coin;
    private int packet_remain_time;
    private String upd_comment;
    private int user_back_coin;
    private int is_back;

    public int getIs_back() {
        return is_back;
    }

    public void setIs_back(int is_back) {
        this.is_back = is_back;
    }

    public int getUser_back_coin() {
        return user_back_coin;
    }

    public void setUser_back_coin(int user_back_coin) {
        this.user_back_coin = user_back_coin;
    }

    public String getUpd_comment() {
        return upd_comment;
    }

    public void setUpd_comment(String upd_comment) {
        this.upd_comment = upd_comment;
    }

    public float getAward_new_user_money() {
        return award_new_user_money;
    }

    public void setAward_new_user_money(float award_new_user_money) {
        this.award_new_user_money = award_new_user_money;
    }

    /**
     * The name applies the boolean "is" accessor prefix to the field name is_login, which gives
     * isIs_login.
     */
    public boolean isIs_login() {
        return is_login;
    }

    public void setIs_login(boolean is_login) {
        this.is_login = is_login;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public int getIs_pop() {
        return is_pop;
    }

    public void setIs_pop(int is_pop) {
        this.is_pop = is_pop;
    }

    public int getHide_banlance() {
        return hide_banlance;
    }

    public void setHide_banlance(int hide_banlance) {
        this.hide_banlance = hide_banlance;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getAdd_coin() {
        return add_coin;
    }

    public void setAdd_coin(int add_coin) {
        this.add_coin = add_coin;
    }

    public String getAdd_up() {
        return add_up;
    }

    public void setAdd_up(String add_up) {
        this.add_up = add_up;
    }

    public boolean isNewest_tip() {
        return newest_tip;
    }

    public void setNewest_tip(boolean newest_tip) {
        this.newest_tip = newest_tip;
    }

    public ArrayList<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<BannerBean> banner) {
        this.banner = banner;
    }

    public ArrayList<ActionBean> getActionBeans() {
        return action;
    }

    public void setActionBeans(ArrayList<ActionBean> action) {
        this.action = action;
    }

    public ArrayList<ScrollDate> getScroll_datas() {
        return scroll_datas;
    }

    public void setScroll_datas(ArrayList<ScrollDate> scroll_datas) {
        this.scroll_datas = scroll_datas;
    }

    public int getNew_user_money() {
        return new_user_money;
    }

    public void setNew_user_money(int new_user_money) {
        this.new_user_money = new_user_money;
    }

    public int getInvite_relative_money() {
        return invite_relative_money;
    }

    public void setInvite_relative_money(int invite_relative_money) {
        this.invite_relative_money = invite_relative_money;
    }

    public int getPacket_remain_time() {
        return packet_remain_time;
    }

    public void setPacket_remain_time(int packet_remain_time) {
        this.packet_remain_time = packet_remain_time;
    }

    /**
     * One scroll item: an avatar string and a content string, both null until set.
     */
    public static class ScrollDate implements Serializable {
        private String avatar;
        private String scroll_content;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getScroll_content() {
            return scroll_content;
        }

        public void setScroll_content(String scroll_content) {
            this.scroll_content = scroll_content;
        }
    }

    /**
     * One action entry with title, icon and background picture strings and an int is_hide flag. As
     * a static nested class it holds no reference to an enclosing NewHomeBean.
     */
    public static class ActionBean implements Serializable {
        private String title;
        private String icon;
        private String bg_pic;
        /**
         * Only stored; nothing in this class filters entries by this value.
         */
        private int is_hide;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBg_pic() {
            return bg_pic;
        }

        public void setBg_pic(String bg_pic) {
            this.bg_pic = bg_pic;
        }

        public int getIs_hide() {
            return is_hide;
        }

        public void setIs_hide(int is_hide) {
            this.is_hide = is_hide;
        }
    }
}
