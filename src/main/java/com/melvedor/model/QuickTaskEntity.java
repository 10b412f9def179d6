/*
 * Mutable record for one quick task entry. The id, counters, type, status and sort value are ints,
 * while price, product, package name and logo are Strings, alongside a list of tags. Every member
 * is a plain getter or setter pair with no validation, so nothing links limit_num, active_num and
 * remain_num or keeps them in range.
 */
package com.melvedor.model;

import java.util.List;

public class QuickTaskEntity {

    private int id;
    /**
     * Price is kept as a String, so any arithmetic or comparison needs parsing by the caller.
     */
    private String price;
    private String product;
    private String package_name;
    private String logo;
    private int limit_num;
    private int active_num;
    private int type;
    private int remain_num;
    private int apply_status;
    /**
     * The tags list is stored and returned by reference, so changes made through either side show
     * up in this object; it stays null until set.
     */
    private List<String> tags;
    private int sort_value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(int limit_num) {
        this.limit_num = limit_num;
    }

    public int getActive_num() {
        return active_num;
    }

    public void setActive_num(int active_num) {
        this.active_num = active_num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRemain_num() {
        return remain_num;
    }

    public void setRemain_num(int remain_num) {
        this.remain_num = remain_num;
    }

    public int getApply_status() {
        return apply_status;
    }

    public void setApply_status(int apply_status) {
        this.apply_status = apply_status;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getSort_value() {
        return sort_value;
    }

    public void setSort_value(int sort_value) {
        this.sort_value = sort_value;
    }
}
