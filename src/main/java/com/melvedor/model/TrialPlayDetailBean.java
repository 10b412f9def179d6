/*
 * Describes one trial task. It holds an int id, app details as Strings, a StatusBean, int running
 * and done flags, a remaining-seconds count, an action text, a download URL, tags, and a list of
 * TaskActBean steps. Each step has an event id, a description, a price and a day value. All
 * members are plain accessors with no logic. Some accessor names differ from their fields:
 * getDownload and setDownload use download_url, and TaskActBean.getPrice and setPrice use
 * price_app.
 */
package com.melvedor.model;

import java.util.List;

/**
 * Describe:试玩详情
 */

public class TrialPlayDetailBean {

    private int id;
    private String task_type;
    private String product;
    private String package_name;
    private String logo;
    /**
     * prices is a String, unlike the int id, so any sum or comparison needs parsing by the caller.
     */
    private String prices;
    private StatusBean status;
    /**
     * is_running and done_status are ints while StatusBean.running is a boolean; no code here
     * keeps the top-level values and the StatusBean values in step.
     */
    private int is_running;
    private int done_status;
    /**
     * less_sec exists both here and in StatusBean as separate fields, and setting one never
     * updates the other.
     */
    private int less_sec;
    private String action_desc;
    private String download_url;
    private List<String> tags;
    /**
     * Both lists are stored and returned by reference and stay null until set, so callers must
     * check before iterating.
     */
    private List<TaskActBean> task_act;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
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

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<TaskActBean> getTask_act() {
        return task_act;
    }

    public void setTask_act(List<TaskActBean> task_act) {
        this.task_act = task_act;
    }

    public int getIs_running() {
        return is_running;
    }

    public void setIs_running(int is_running) {
        this.is_running = is_running;
    }

    public int getDone_status() {
        return done_status;
    }

    public void setDone_status(int done_status) {
        this.done_status = done_status;
    }

    public int getLess_sec() {
        return less_sec;
    }

    public void setLess_sec(int less_sec) {
        this.less_sec = less_sec;
    }

    public String getAction_desc() {
        return action_desc;
    }

    public void setAction_desc(String action_desc) {
        this.action_desc = action_desc;
    }

    public String getDownload() {
        return download_url;
    }

    public void setDownload(String download_url) {
        this.download_url = download_url;
    }

    /**
     * Static nested, so instances can be created without an enclosing TrialPlayDetailBean.
     */
    public static class StatusBean {

        private boolean running;
        private int less_sec;

        public boolean isRunning() {
            return running;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        public int getLess_sec() {
            return less_sec;
        }

        public void setLess_sec(int less_sec) {
            this.less_sec = less_sec;
        }
    }

    /**
     * Static nested like StatusBean; all four values, including the price, are Strings, so numeric
     * use needs parsing.
     */
    public static class TaskActBean {

        private String event_id;
        private String desc;
        private String price_app;
        private String day_app;

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPrice() {
            return price_app;
        }

        public void setPrice(String price_app) {
            this.price_app = price_app;
        }

        public String getDay_app() {
            return day_app;
        }

        public void setDay_app(String day_app) {
            this.day_app = day_app;
        }
    }
}
