/*
 * Stores independent integer counters, a coin amount and one nested BannerBean. The ints default
 * to 0, and adv_banner stays null until it is set.
 */
package com.melvedor.model;

public class CoinTakenBean {
    /**
     * Nothing in this class checks packet_do_num against packet_need_num.
     */
    private int packet_do_num;
    private int packet_need_num;
    private int is_packet;
    private BannerBean adv_banner;
    private int coin;
    private int pdd_num;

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

    /**
     * Kept as an int rather than a boolean, so any integer can be stored here, not just 0 and 1.
     */
    public int getIs_packet() {
        return is_packet;
    }

    public void setIs_packet(int is_packet) {
        this.is_packet = is_packet;
    }

    public BannerBean getAdv_banner() {
        return adv_banner;
    }

    public void setAdv_banner(BannerBean adv_banner) {
        this.adv_banner = adv_banner;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getPdd_num() {
        return pdd_num;
    }

    public void setPdd_num(int pdd_num) {
        this.pdd_num = pdd_num;
    }
}
