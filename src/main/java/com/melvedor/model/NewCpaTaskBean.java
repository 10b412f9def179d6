/*
 * Describes one task entry: identity, price text, a package name, limit, application and remaining
 * counts, status codes, a nested MarketBean and a tag list. Each field is a plain stored value
 * with a getter and setter. Nothing derives one value from another, so remain_nums is not computed
 * from limit_nums and apply_nums. toString renders the fields for logs.
 */
package com.melvedor.model;

import java.util.List;

public class NewCpaTaskBean {

    private int id;
    /**
     * Kept as text, so its number format is whatever was set; no arithmetic is done on it here.
     */
    private String price;
    private String keyword;
    private String package_name;
    private String logo;
    private int limit_nums;
    private int apply_nums;
    private String flow;
    private int remain_nums;
    private int apply_status;
    private MarketBean market;
    /**
     * A boxed Integer that starts at 1 rather than 0, so an object that never receives a value
     * reports 1. setIs_priority(null) can make it null, which throws if it is later unboxed into
     * an int.
     */
    private Integer is_priority = 1;
    private List<String> tags;
    private int subscribe_status;
    /**
     * start is text while time is an int; neither is parsed or compared here.
     */
    private String start;
    private int time;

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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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

    public int getLimit_nums() {
        return limit_nums;
    }

    public void setLimit_nums(int limit_nums) {
        this.limit_nums = limit_nums;
    }

    public int getApply_nums() {
        return apply_nums;
    }

    public void setApply_nums(int apply_nums) {
        this.apply_nums = apply_nums;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public int getRemain_nums() {
        return remain_nums;
    }

    public void setRemain_nums(int remain_nums) {
        this.remain_nums = remain_nums;
    }

    public int getApply_status() {
        return apply_status;
    }

    public void setApply_status(int apply_status) {
        this.apply_status = apply_status;
    }

    public MarketBean getMarket() {
        return market;
    }

    public void setMarket(MarketBean market) {
        this.market = market;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public Integer getIs_priority() {
        return is_priority;
    }

    public void setIs_priority(Integer is_priority) {
        this.is_priority = is_priority;
    }

    public int getSubscribe_status() {
        return subscribe_status;
    }

    public void setSubscribe_status(int subscribe_status) {
        this.subscribe_status = subscribe_status;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Quotes the String fields and prints market and tags through their own toString; time is not
     * included. A null price prints as price='null', and for example id 5 with price "1.5" begins
     * NewCpaTaskBean{id=5, price='1.5'.
     */
    @Override
    public String toString() {
        return "NewCpaTaskBean{" +
                "id=" + id +
                ", price='" + price + '\'' +
                ", keyword='" + keyword + '\'' +
                ", package_name='" + package_name + '\'' +
                ", logo='" + logo + '\'' +
                ", limit_nums=" + limit_nums +
                ", apply_nums=" + apply_nums +
                ", flow='" + flow + '\'' +
                ", remain_nums=" + remain_nums +
                ", apply_status=" + apply_status +
                ", market=" + market +
                ", is_priority=" + is_priority +
                ", tags=" + tags +
                ", subscribe_status=" + subscribe_status +
                ", start='" + start + '\'' +
                '}';
    }
}
