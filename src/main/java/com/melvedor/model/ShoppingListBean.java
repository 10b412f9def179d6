package com.melvedor.model;

import java.util.ArrayList;

public class ShoppingListBean {
    private ArrayList<GoodList> goods_list;
    private String pdd_rules;

    public ArrayList<GoodList> getGoods_list() {
        return goods_list;
    }

    public String getPdd_rules() {
        return pdd_rules;
    }

    public static class GoodList {
        private long goods_id;
        private String goods_name;
        private String goods_thumbnail_url;
        private long sold_quantity;
        private long min_group_price;
        private long min_normal_price;
        private long coupon_discount;

        public long getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumbnail_url() {
            return goods_thumbnail_url;
        }

        public long getSold_quantity() {
            return sold_quantity;
        }

        public long getMin_group_price() {
            return min_group_price;
        }

        public long getMin_normal_price() {
            return min_normal_price;
        }

        public long getCoupon_discount() {
            return coupon_discount;
        }
    }
}
