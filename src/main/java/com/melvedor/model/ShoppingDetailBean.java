/*
 * Holds a shopping detail result: a list of GoodDetail entries, a promotion URL and three int
 * counters. GoodDetail describes one product with its name, description, sales count, three long
 * price or discount values, a coupon flag and an array of gallery image URLs. Every member is a
 * plain accessor with no derived values, so nothing here computes a final price from the normal
 * price, group price and coupon discount.
 */
package com.melvedor.model;

import java.util.ArrayList;

public class ShoppingDetailBean {

    /**
     * Declared as ArrayList rather than List, so a setter caller must pass that concrete type; the
     * list is stored by reference and is null until set.
     */
    private ArrayList<GoodDetail> goods_details;
    private String pdd_promotion_url;
    /**
     * No code here checks reward_nums against limit_nums or reads has_award beyond its accessors.
     */
    private int reward_nums;
    private int limit_nums;
    private int has_award;

    public ArrayList<GoodDetail> getGoods_details() {
        return goods_details;
    }

    public void setGoods_details(ArrayList<GoodDetail> goods_details) {
        this.goods_details = goods_details;
    }

    public String getPdd_promotion_url() {
        return pdd_promotion_url;
    }

    public void setPdd_promotion_url(String pdd_promotion_url) {
        this.pdd_promotion_url = pdd_promotion_url;
    }

    public int getReward_nums() {
        return reward_nums;
    }

    public void setReward_nums(int reward_nums) {
        this.reward_nums = reward_nums;
    }

    public int getLimit_nums() {
        return limit_nums;
    }

    public void setLimit_nums(int limit_nums) {
        this.limit_nums = limit_nums;
    }

    public int getHas_award() {
        return has_award;
    }

    public void setHas_award(int has_award) {
        this.has_award = has_award;
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing ShoppingDetailBean
     * instance, as in outer.new GoodDetail().
     */
    public class GoodDetail {

        private String goods_desc;
        private String goods_name;
        private long sold_quantity;
        /**
         * Price fields are longs with no unit defined in this code, so callers apply whatever
         * scale they assume.
         */
        private long min_normal_price;
        private long min_group_price;
        private long coupon_discount;
        private boolean has_coupon;
        /**
         * The array itself is returned, not a copy, so writing to its elements changes this
         * object; it is null until set.
         */
        private String[] goods_gallery_urls;

        public String getGoods_desc() {
            return goods_desc;
        }

        public void setGoods_desc(String goods_desc) {
            this.goods_desc = goods_desc;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public long getSold_quantity() {
            return sold_quantity;
        }

        public void setSold_quantity(long sold_quantity) {
            this.sold_quantity = sold_quantity;
        }

        public long getMin_normal_price() {
            return min_normal_price;
        }

        public void setMin_normal_price(long min_normal_price) {
            this.min_normal_price = min_normal_price;
        }

        public long getMin_group_price() {
            return min_group_price;
        }

        public void setMin_group_price(long min_group_price) {
            this.min_group_price = min_group_price;
        }

        public long getCoupon_discount() {
            return coupon_discount;
        }

        public void setCoupon_discount(long coupon_discount) {
            this.coupon_discount = coupon_discount;
        }

        public boolean isHas_coupon() {
            return has_coupon;
        }

        public void setHas_coupon(boolean has_coupon) {
            this.has_coupon = has_coupon;
        }

        public String[] getGoods_gallery_urls() {
            return goods_gallery_urls;
        }

        public void setGoods_gallery_urls(String[] goods_gallery_urls) {
            this.goods_gallery_urls = goods_gallery_urls;
        }
    }
}
