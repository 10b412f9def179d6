/*
 * Mutable holder for an award result: two packet counters, a packet flag, a comment text, a coin
 * amount and a banner object. Each is exposed through a plain getter and setter, with no checks
 * and no derived values.
 */
package com.melvedor.model;

public class NewsAwardBean {
    /**
     * Int fields start at 0 and reference fields at null until a setter runs. Nothing in the class
     * ties the two packet counters together or keeps one below the other.
     */
    private int packet_do_num;
    private int packet_need_num;

    private int is_packet;
    private String award_comment;
    private int coin;
    private BannerBean adv_banner;


    public int getPacket_do_num() {
        return packet_do_num;
    }

    public void setPacket_do_num(int packet_do_num) {
        this.packet_do_num = packet_do_num;
    }

    public int getPacket_need_num() {
        return packet_need_num;
    }

    public void setPacket_need_num(int packet_need_num) {
        this.packet_need_num = packet_need_num;
    }

    public int getIs_packet() {
        return is_packet;
    }

    public void setIs_packet(int is_packet) {
        this.is_packet = is_packet;
    }

    public String getAward_comment() {
        return award_comment;
    }

    public void setAward_comment(String award_comment) {
        this.award_comment = award_comment;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public BannerBean getAdv_banner() {
        return adv_banner;
    }

    public void setAdv_banner(BannerBean adv_banner) {
        this.adv_banner = adv_banner;
    }
}
