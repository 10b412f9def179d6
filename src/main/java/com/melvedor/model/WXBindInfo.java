/*
 * Holds binding status as three int flags (stop, need_identify and has_bind) plus two description
 * Strings, each behind a plain getter and setter.
 */
package com.melvedor.model;

public class WXBindInfo {

    /**
     * No code here defines what each int value means or relates each flag to its description; ints
     * read 0 until set.
     */
    private int stop;
    private int need_identify;
    private String stop_desc;
    private String identify_desc;
    private int has_bind;

    public int getStop() {
        return stop;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public int getNeed_identify() {
        return need_identify;
    }

    public void setNeed_identify(int need_identify) {
        this.need_identify = need_identify;
    }

    public String getStop_desc() {
        return stop_desc;
    }

    public void setStop_desc(String stop_desc) {
        this.stop_desc = stop_desc;
    }

    public String getIdentify_desc() {
        return identify_desc;
    }

    public void setIdentify_desc(String identify_desc) {
        this.identify_desc = identify_desc;
    }

    public int getHas_bind() {
        return has_bind;
    }

    public void setHas_bind(int has_bind) {
        this.has_bind = has_bind;
    }
}
